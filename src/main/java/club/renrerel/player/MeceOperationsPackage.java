/*
 * Exposes one React Native module that passes a method name and an argument string from JavaScript
 * to the content provider at a fixed authority, and returns the provider's reply Bundle as a
 * JavaScript map. Each call runs on its own new thread, so the blocking provider call stays off
 * the JavaScript and UI threads.
 */
package club.renrerel.player;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public final class MeceOperationsPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new Module(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  private static final class Module extends ReactContextBaseJavaModule {
    Module(ReactApplicationContext reactContext) {
      super(reactContext);
    }

    @Override
    public String getName() {
      return "MeceOperations";
    }

    @ReactMethod
    public void call(String method, String arguments, Promise promise) {
      // Each call gets a fresh thread, so concurrent calls run in parallel and no order between
      // their replies is kept.
      new Thread(() -> {
        try {
          Bundle response =
            getReactApplicationContext()
              .getContentResolver()
              .call(Uri.parse("content://club.renrerel.os.operations"), method, arguments, null);
          // A null reply is treated like a thrown exception, so JavaScript gets the same rejection
          // code whether the provider is absent or returned nothing.
          if (response == null) throw new IllegalStateException();
          promise.resolve(Arguments.fromBundle(response));
        } catch (Exception ignored) {
          promise.reject("operations_unavailable", "MECE OS management agent unavailable");
        }
      }, "mece-operations").start();
    }
  }
}
