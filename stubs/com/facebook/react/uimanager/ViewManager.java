// Stand-in for React Native's ViewManager: react-android is not served here.
package com.facebook.react.uimanager;

public abstract class ViewManager {}
