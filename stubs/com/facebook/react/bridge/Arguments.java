// Stand-in for React Native's Arguments: react-android is not served here.
package com.facebook.react.bridge;

import android.os.Bundle;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new WritableMap();
  }

  /** Every key of the bundle, a nested Bundle as a nested map. */
  public static WritableMap fromBundle(Bundle bundle) {
    WritableMap map = createMap();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      // Any value passes here; React Native's fromBundle throws on unconvertible types.
      map.put(key, value instanceof Bundle ? fromBundle((Bundle) value) : value);
    }
    return map;
  }
}
