package app.shared.sdk.client.core.internal;

/**
 * Applies the given flag to the delegate of the settings.
 */
public final class FlagApplyTask implements Runnable {
  public final Preferences settings;
  public final boolean enabled;

  public FlagApplyTask(Preferences settings, boolean enabled) {
    this.settings = settings;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    // The flag is fixed when the task is built, so later changes by the caller are not applied.
    Preferences.getDelegate(settings).setEnabled(enabled);
  }
}
