/*
 * Takes a downscaled JPEG snapshot of the foreground activity and hands it to JavaScript as a
 * Base64 string. capture runs on the UI thread and searches the window's view tree for a visible
 * video SurfaceView. If it finds one, PixelCopy copies that surface; otherwise it copies the whole
 * window. The copy finishes asynchronously on the main looper, where the bitmap is encoded,
 * size-checked and then recycled.
 */
package club.renrerel.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

public final class MeceScreenPreviewPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new ScreenModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  private static final class ScreenModule extends ReactContextBaseJavaModule {
    ScreenModule(ReactApplicationContext reactContext) {
      super(reactContext);
    }

    @Override
    public String getName() {
      return "MeceScreenPreview";
    }

    /**
     * Depth-first search in child order that returns the first shown SurfaceView wider and taller
     * than 100 pixels; a subtree that is not shown is skipped whole, and smaller surfaces are
     * passed over.
     */
    private SurfaceView findVideoSurface(View view) {
      if (!view.isShown()) return null;
      if (view instanceof SurfaceView && view.getWidth() > 100 && view.getHeight() > 100) return (SurfaceView) view;
      if (!(view instanceof ViewGroup)) return null;
      ViewGroup group = (ViewGroup) view;
      for (int index = 0; index < group.getChildCount(); index += 1) {
        SurfaceView surface = findVideoSurface(group.getChildAt(index));
        if (surface != null) return surface;
      }
      return null;
    }

    @ReactMethod
    public void capture(Promise promise) {
      Activity activity = getCurrentActivity();
      // PixelCopy needs API 26, so older devices get the same rejection as having no activity.
      if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        promise.reject("unavailable", "No foreground screen");
        return;
      }
      // The view tree and its sizes are read on the UI thread.
      activity.runOnUiThread(() -> {
        try {
          View root = activity.getWindow().getDecorView();
          SurfaceView surface = findVideoSurface(root);
          int sourceWidth = surface == null ? root.getWidth() : surface.getWidth();
          int sourceHeight = surface == null ? root.getHeight() : surface.getHeight();
          // A zero size means layout has not happened yet, and createBitmap would throw on it.
          if (sourceWidth < 1 || sourceHeight < 1) {
            promise.reject("empty", "Screen not ready");
            return;
          }
          // Fits the longer side into 640 pixels and never upscales; for example, 1920x1080 gives
          // a scale of 640/1920 and a 640x360 bitmap, while 500x300 keeps a scale of 1.
          float scale = Math.min(1f, 640f / Math.max(sourceWidth, sourceHeight));
          Bitmap bitmap =
            Bitmap.createBitmap(
              Math.max(1, (int) (sourceWidth * scale)),
              Math.max(1, (int) (sourceHeight * scale)),
              Bitmap.Config.ARGB_8888
            );
          // The finally block recycles the bitmap on every path, including success, because the
          // JPEG bytes already exist by then.
          PixelCopy.OnPixelCopyFinishedListener done = result -> {
            try {
              if (result != PixelCopy.SUCCESS) {
                promise.reject("capture_failed", "Screen unavailable");
                return;
              }
              ByteArrayOutputStream out = new ByteArrayOutputStream();
              bitmap.compress(Bitmap.CompressFormat.JPEG, 65, out);
              // The limit applies to the raw JPEG bytes; the Base64 string sent to JavaScript is
              // about a third longer.
              if (out.size() > 225_000) {
                promise.reject("too_large", "Screen too large");
                return;
              }
              promise.resolve(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            } finally {
              bitmap.recycle();
            }
          };
          if (surface != null) {
            PixelCopy.request(surface, bitmap, done, new Handler(Looper.getMainLooper()));
          } else {
            PixelCopy.request(activity.getWindow(), bitmap, done, new Handler(Looper.getMainLooper()));
          }
        } catch (Exception ignored) {
          // An exception while setting up the copy gets the same code as a failed copy.
          promise.reject("capture_failed", "Screen unavailable");
        }
      });
    }
  }
}
