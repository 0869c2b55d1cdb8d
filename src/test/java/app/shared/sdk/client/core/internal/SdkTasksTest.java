/*
 * Tests three SDK tasks over small state holders: FlagApplyTask must push its flag into the
 * settings' delegate, ListenerNotifyTask must clear the manager's listener and wake threads
 * waiting on the manager, and ResultWaiterTask must look the settings' key up in the request's
 * store, put the value into an AtomicReference and wake the thread waiting on that reference, even
 * when the lookup throws. Waiters are real threads, and every test checks that they wake within
 * five seconds.
 */
package app.shared.sdk.client.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class SdkTasksTest {

  @Test
  public void flagApplyTaskGivesTheDelegateTheFlagOfTheTask() {
    PreferencesDelegate delegate = new PreferencesDelegate();
    new FlagApplyTask(new Preferences("key", delegate), true).run();
    assertTrue(delegate.enabled);
  }

  @Test
  public void listenerNotifyTaskWakesWaitersWithTheListenerCleared() throws Exception {
    Holder holder = new Holder();
    holder.manager.listener = new Object();
    AtomicReference<Object> seen = new AtomicReference<>("not woken");
    // The waiter already holds the monitor when waitOn returns, so the task's notify blocks until
    // the waiter is in wait and cannot arrive too early.
    Thread waiter = waitOn(holder.manager, () -> seen.set(holder.manager.listener));
    new ListenerNotifyTask(holder).run();
    assertWoken(waiter);
    // The waiter read the listener after waking, so null shows it was cleared before the notify.
    assertNull(seen.get());
  }

  @Test
  public void resultWaiterTaskStoresTheValueForTheKeyAndWakesTheWaiter() throws Exception {
    AtomicReference<Object> result = new AtomicReference<>();
    Thread waiter = waitOn(result, () -> { });
    new ResultWaiterTask(new Request(Map.of("key", "value"), new Preferences("key", null)), result).run();
    assertWoken(waiter);
    assertEquals("value", result.get());
  }

  @Test
  public void resultWaiterTaskWakesTheWaiterWhenTheLookupThrows() throws Exception {
    AtomicReference<Object> result = new AtomicReference<>("before");
    Thread waiter = waitOn(result, () -> { });
    // A null key makes the lookup throw, since a Map.of map throws NullPointerException on
    // get(null); the waiter must still be woken and the reference left as it was.
    ResultWaiterTask task = new ResultWaiterTask(new Request(Map.of("key", "value"), new Preferences(null, null)), result);
    assertThrows(NullPointerException.class, task::run);
    assertWoken(waiter);
    assertEquals("before", result.get());
  }

  /** Starts a thread that waits on the monitor for up to a minute, then runs onWake; returns once it holds the monitor. */
  private static Thread waitOn(Object monitor, Runnable onWake) throws InterruptedException {
    CountDownLatch holding = new CountDownLatch(1);
    Thread thread = new Thread(() -> {
      synchronized (monitor) {
        holding.countDown();
        try {
          // A timed wait ends the thread after a minute if no notify comes, while assertWoken
          // fails after five seconds.
          monitor.wait(60_000);
        } catch (InterruptedException ignored) {
        }
        // Runs while holding the monitor again, so it sees what the notifying thread wrote before
        // notifying.
        onWake.run();
      }
    });
    thread.start();
    holding.await();
    return thread;
  }

  private static void assertWoken(Thread waiter) throws InterruptedException {
    // A thread still alive after five seconds was never notified.
    waiter.join(5_000);
    assertFalse(waiter.isAlive());
  }
}
