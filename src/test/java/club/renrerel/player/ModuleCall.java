/*
 * Lets tests call a module by name, as JavaScript would. run passes itself as the promise to the
 * host's call, then polls the main looper until resolve or reject settles it. foreground must run
 * first for modules that need a current activity.
 */
package club.renrerel.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Promise;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A call made through MainApplication's host as JavaScript would make it, and the promise's outcome. */
final class ModuleCall implements Promise {
  /**
   * Volatile because a module may settle the promise from another thread while run polls.
   */
  volatile boolean settled;
  volatile Object value;
  volatile String code;
  volatile String message;

  static ReactNativeHost host() {
    return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
  }

  /** Brings a plain activity to the foreground and hands it to the host, as the app's activity resuming does. */
  static Activity foreground() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Without this step the host has no current activity, which the rejection tests rely on.
    host().getReactApplicationContext().onHostResume(activity);
    return activity;
  }

  /** Makes the call and runs the main looper until its promise settles. */
  static ModuleCall run(String module, String method, String... arguments) throws Exception {
    ModuleCall call = new ModuleCall();
    host().call(module, method, call, arguments);
    // Idles the main looper every 5 ms so that work a module posts there runs. After 10 s with no
    // outcome, the call fails.
    for (long deadline = System.currentTimeMillis() + 10_000; !call.settled; Thread.sleep(5)) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError(module + "." + method + " never settled");
      shadowOf(Looper.getMainLooper()).idle();
    }
    return call;
  }

  @Override
  public void resolve(Object value) {
    this.value = value;
    settled = true;
  }

  @Override
  public void reject(String code, String message) {
    this.code = code;
    this.message = message;
    settled = true;
  }

  @Override
  public String toString() {
    // Only reject sets code, so a null code means the call resolved.
    return code == null ? "-> " + value : "rejected " + code + ": " + message;
  }
}
