// Stand-in for React Native's Promise: react-android is not served here.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);
}
