/*
 * Lets JavaScript read and set a fixed screen rotation through system settings, together with a
 * device id stored by the last successful change. current builds every reply from three values:
 * whether the app may write system settings, USER_ROTATION converted to degrees, and the stored
 * id. setRotation first validates its input and checks permission. It then turns off accelerometer
 * rotation, writes the new rotation, stores the id and resolves with fresh state.
 */
package club.renrerel.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public final class MeceSystemDisplayPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new DisplayModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  private static final class DisplayModule extends ReactContextBaseJavaModule {
    /**
     * Private preferences file; it holds only the device id that setRotation saves and current
     * reads.
     */
    private final SharedPreferences state;

    DisplayModule(ReactApplicationContext reactContext) {
      super(reactContext);
      state = reactContext.getSharedPreferences("mece-system-display", Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
      return "MeceSystemDisplay";
    }

    private WritableMap current() {
      WritableMap result = Arguments.createMap();
      // An unset value reads as 0, the natural orientation.
      int value =
        Settings.System.getInt(getReactApplicationContext().getContentResolver(), Settings.System.USER_ROTATION, 0);
      result.putBoolean(
        "supported",
        Settings.System.canWrite(getReactApplicationContext())
      );
      // USER_ROTATION holds quarter turns from 0 to 3, so 3 is reported as 270; any other value is
      // reported as 0.
      result.putInt("rotation", value >= 0 && value <= 3 ? value * 90 : 0);
      // 0 means no id has been saved, because setRotation only accepts ids from 1 up.
      result.putInt("deviceId", state.getInt("device_id", 0));
      return result;
    }

    @ReactMethod
    public void getState(Promise promise) {
      promise.resolve(current());
    }

    @ReactMethod
    public void setRotation(int rotation, int deviceId, Promise promise) {
      // Only the four right-angle values are accepted, and the id must be positive; a rotation of
      // 45 or an id of 0 is rejected before any setting is touched.
      if ((rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) || deviceId < 1) {
        promise.reject("invalid_rotation", "Invalid display orientation");
        return;
      }
      try {
        if (!Settings.System.canWrite(getReactApplicationContext())) {
          promise.reject("unavailable", "System display permission unavailable");
          return;
        }
        // Lock auto-rotation first, then store the fixed rotation
        boolean saved =
          Settings.System.putInt(
            getReactApplicationContext().getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION,
            0
          ) &&
          Settings.System.putInt(
            getReactApplicationContext().getContentResolver(),
            Settings.System.USER_ROTATION,
            rotation / 90
          );
        // Because && short-circuits, a failed auto-rotation write skips the rotation write, and a
        // failed rotation write leaves auto-rotation already off; a rotation of 180 is stored as
        // 2.
        if (!saved) {
          promise.reject("not_saved", "Display orientation was not saved");
          return;
        }
        // The id is saved only after both settings were written, so a rejected call keeps the
        // previous id; apply updates the in-memory preferences at once, so current sees the new
        // id.
        state.edit().putInt("device_id", deviceId).apply();
        promise.resolve(current());
      } catch (RuntimeException ignored) {
        // Runtime exceptions from the settings calls become a single rejection code instead of
        // reaching the bridge.
        promise.reject("rotation_failed", "Could not rotate the display");
      }
    }
  }
}
