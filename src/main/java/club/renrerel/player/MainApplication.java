/*
 * Gives the app one ReactNativeHost, built with the application, whose modules come from three
 * packages. Every getReactNativeHost call returns that same host, so its context and modules are
 * shared.
 */
package club.renrerel.player;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

public final class MainApplication extends Application implements ReactApplication {
  private final ReactNativeHost reactNativeHost =
    new ReactNativeHost(this) {
      @Override
      protected List<ReactPackage> getPackages() {
        return Arrays.asList(new MeceOperationsPackage(), new MeceScreenPreviewPackage(), new MeceSystemDisplayPackage());
      }
    };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }
}
