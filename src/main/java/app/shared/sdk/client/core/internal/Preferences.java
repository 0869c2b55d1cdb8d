package app.shared.sdk.client.core.internal;

/**
 * Settings of the SDK: a key, and the delegate that the settings apply through.
 */
public class Preferences {
  private final String key;
  private final PreferencesDelegate delegate;

  public Preferences(String key, PreferencesDelegate delegate) {
    this.key = key;
    this.delegate = delegate;
  }

  public static PreferencesDelegate getDelegate(Preferences settings) {
    return settings.delegate;
  }

  public String getKey() {
    return key;
  }
}
