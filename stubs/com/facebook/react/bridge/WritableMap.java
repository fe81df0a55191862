// Stand-in for React Native's WritableMap: react-android is not served here. Its values read back as a Map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * Here a LinkedHashMap; React Native's WritableMap is an interface.
 */
public class WritableMap extends LinkedHashMap<String, Object> {
  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public void putInt(String key, int value) {
    put(key, value);
  }
}
