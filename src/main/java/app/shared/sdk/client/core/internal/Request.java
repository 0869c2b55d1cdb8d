package app.shared.sdk.client.core.internal;

import java.util.Map;

/**
 * A lookup: the settings whose key is looked up, and the store it is looked up in.
 */
public class Request {
  private final Map store;
  private final Preferences settings;

  public Request(Map store, Preferences settings) {
    this.store = store;
    this.settings = settings;
  }

  public Map getStore() {
    return store;
  }

  public Preferences getSettings() {
    return settings;
  }
}
