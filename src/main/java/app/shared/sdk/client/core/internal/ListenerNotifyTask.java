package app.shared.sdk.client.core.internal;

/**
 * Clears the listener of the target's manager and then notifies it.
 */
public final class ListenerNotifyTask implements Runnable {
  public final Holder target;

  public ListenerNotifyTask(Holder target) {
    this.target = target;
  }

  @Override
  public final void run() {
    // Clearing comes first, so the notification runs with no listener set on the manager.
    ListenerUtil.setListener(target.manager, null);
    ListenerUtil.notifyListener(target.manager);
  }
}
