package app.shared.sdk.client.core.internal;

/**
 * Holds the manager that tasks work on.
 */
public class Holder {
  public final ListenerManager manager = new ListenerManager();
}
