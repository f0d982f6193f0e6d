package brisanor.prefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Prefs caches the Java API wrapper for accessing system preferences
 */
public class Prefs {

  /**
   * The node is named after this class, so every instance reads the same stored values but keeps
   * its own cache. A change made outside this instance is not seen once a key is cached.
   */
  final private java.util.prefs.Preferences preferences = java.util.prefs.Preferences.userRoot().node(this.getClass().getName());
  final private Map<String, String> cache = new HashMap<>();

  /**
   * Retrieve preference from system, and cache it.  The first time the value is retrieved,
   * subsequent times the cached value will be returned.
   */
  public String getPreference(
    PrefsCommon$Keys key
  ) {
    // A missing preference is cached as "", so callers test isEmpty rather than null.
    if (!cache.containsKey(key.key)) cache.put(key.key, preferences.get(key.key, ""));
    return cache.get(key.key);
  }

  /**
   * Set preference.  The cached value will be updated as well as system preferences.
   */
  public void setPreference(
    PrefsCommon$Keys key,
    String value
  ) {
    // The cache and the store are updated together, so the next get returns the new value without
    // a lookup.
    cache.put(key.key, value);
    preferences.put(key.key, value);
  }
  
}
