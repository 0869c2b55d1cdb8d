package app.shared.sdk.client.core.internal;

/**
 * Holds the flag that the settings apply.
 */
public class PreferencesDelegate {
  public volatile boolean enabled;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
