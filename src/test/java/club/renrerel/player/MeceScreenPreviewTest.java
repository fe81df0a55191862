/*
 * Tests MeceScreenPreview.capture, which resolves with a Base64 JPEG. Each test decodes the image
 * and checks its size against the foreground window or a surface, and one test checks the
 * rejection when no activity has been handed to the host.
 */
package club.renrerel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public final class MeceScreenPreviewTest {
  private static Bitmap capture() throws Exception {
    ModuleCall call = ModuleCall.run("MeceScreenPreview", "capture");
    // A rejection fails here, with the rejection code as the failure message.
    assertNull(call.message, call.code);
    byte[] jpeg = Base64.decode((String) call.value, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
  }

  private static void surface(LinearLayout parent, int width, int height, int visibility) {
    SurfaceView surface = new SurfaceView(parent.getContext());
    surface.setVisibility(visibility);
    parent.addView(surface, width, height);
  }

  @Test
  public void captureRejectsWithoutAForegroundActivity() throws Exception {
    assertEquals("unavailable", ModuleCall.run("MeceScreenPreview", "capture").code);
  }

  @Test
  @Config(qualifiers = "w1280dp-h800dp-mdpi")
  public void captureScalesTheWindowToALongerSideOf640() throws Exception {
    // With mdpi, 1280 dp equals 1280 px, so the decor view is 1280 px wide.
    View root = ModuleCall.foreground().getWindow().getDecorView();
    assertEquals(1280, root.getWidth());
    Bitmap image = capture();
    // 640 over 1280 halves both sides, so a window of 1280 by H comes back as 640 by H/2.
    assertEquals(640, image.getWidth());
    assertEquals(root.getHeight() / 2, image.getHeight());
  }

  @Test
  public void captureCopiesTheFirstShownSurfaceOver100PxWithoutUpscaling() throws Exception {
    Activity activity = ModuleCall.foreground();
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    // The first surface, 100 px wide, is not over 100, and the second is not shown, so only the
    // third qualifies.
    surface(layout, 100, 120, View.VISIBLE);
    surface(layout, 250, 150, View.INVISIBLE);
    surface(layout, 300, 140, View.VISIBLE);
    activity.setContentView(layout);
    // Runs the layout pass so the surfaces have their sizes before the capture.
    shadowOf(Looper.getMainLooper()).idle();
    Bitmap image = capture();
    // 300 is under 640, so the surface keeps its size instead of being scaled up.
    assertEquals(300, image.getWidth());
    assertEquals(140, image.getHeight());
  }
}
