/*
 * Writes and signals a ListenerManager only inside blocks synchronized on it, since notifyAll
 * throws unless the caller holds the monitor that waiters wait on.
 */
package app.shared.sdk.client.core.internal;

public final class ListenerUtil {

  public static void setListener(ListenerManager manager, Object listener) {
    synchronized (manager) {
      manager.listener = listener;
    }
  }

  /** Wakes every thread waiting on the manager. */
  public static void notifyListener(ListenerManager manager) {
    synchronized (manager) {
      manager.notifyAll();
    }
  }
}
