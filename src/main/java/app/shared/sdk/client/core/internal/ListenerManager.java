package app.shared.sdk.client.core.internal;

/**
 * Keeps a listener; threads wait on the manager's monitor for it to be notified.
 */
public class ListenerManager {
  public Object listener;
}
