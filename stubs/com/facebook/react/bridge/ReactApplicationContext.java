// Stand-in for React Native's ReactApplicationContext: react-android is not served here.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
  private Activity currentActivity;

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  /** Makes the activity the current one, as React Native does when the app's activity resumes. */
  public void onHostResume(Activity activity) {
    // Only records the activity; React Native's also notifies registered lifecycle listeners.
    currentActivity = activity;
  }
}
