package app.shared.sdk.client.core.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Looks up the value for the owner's key, stores it in the shared reference
 * and wakes a thread waiting on that reference.
 */
public final class ResultWaiterTask implements Runnable {
  public final Request owner;
  public final AtomicReference result;

  public ResultWaiterTask(Request owner, AtomicReference result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public final void run() {
    // The finally block wakes the waiter even when the lookup throws, leaving the reference
    // unchanged; notify requires holding this monitor.
    synchronized (result) {
      try {
        result.set(owner.getStore().get(owner.getSettings().getKey()));
      } finally {
        result.notify();
      }
    }
  }
}
