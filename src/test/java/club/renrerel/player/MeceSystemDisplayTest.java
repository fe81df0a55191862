/*
 * Tests MeceSystemDisplay against Robolectric's system settings. getState reads USER_ROTATION as
 * degrees, and setRotation writes the rotation and auto-rotation keys and the device id. When the
 * WRITE_SETTINGS app op is denied, getState reports unsupported and setRotation rejects.
 */
package club.renrerel.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public final class MeceSystemDisplayTest {
  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  private static Object state() throws Exception {
    return ModuleCall.run("MeceSystemDisplay", "getState").value;
  }

  @Test
  public void getStateReportsUserRotationInDegreesAndNoDeviceBeforeASave() throws Exception {
    // USER_ROTATION holds quarter turns, so 2 reads back as 2 x 90 = 180 degrees.
    Settings.System.putInt(resolver, Settings.System.USER_ROTATION, 2);
    // deviceId stays 0 until setRotation has saved one.
    assertEquals(Map.of("supported", true, "rotation", 180, "deviceId", 0), state());
    // 5 is outside Android's quarter-turn values 0 to 3, and the module reports it as 0.
    Settings.System.putInt(resolver, Settings.System.USER_ROTATION, 5);
    assertEquals(Map.of("supported", true, "rotation", 0, "deviceId", 0), state());
  }

  @Test
  public void withoutWriteSettingsGetStateIsUnsupportedAndSetRotationUnavailable() throws Exception {
    String packageName = RuntimeEnvironment.getApplication().getPackageName();
    AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
    // Denies the WRITE_SETTINGS app op for this package, which the module treats as lacking
    // permission to change settings.
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), packageName, AppOpsManager.MODE_ERRORED);
    assertEquals(false, ((Map<?, ?>) state()).get("supported"));
    assertEquals("unavailable", ModuleCall.run("MeceSystemDisplay", "setRotation", "90", "1").code);
  }

  @Test
  public void setRotationRejectsOtherAnglesAndDeviceIdsBelow1WritingNothing() throws Exception {
    // 45 is not a multiple of 90, and device id 0 is below 1, so each call is rejected.
    assertEquals("invalid_rotation", ModuleCall.run("MeceSystemDisplay", "setRotation", "45", "1").code);
    assertEquals("invalid_rotation", ModuleCall.run("MeceSystemDisplay", "setRotation", "90", "0").code);
    // The -1 defaults read back, so neither rejected call wrote either key.
    assertEquals(-1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
    assertEquals(-1, Settings.System.getInt(resolver, Settings.System.USER_ROTATION, -1));
  }

  @Test
  public void setRotationLocksAutoRotationAndSavesRotationAndDevice() throws Exception {
    // Auto-rotation starts on so the test can see setRotation turn it off.
    Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
    Object resolved = ModuleCall.run("MeceSystemDisplay", "setRotation", "270", "9").value;
    assertEquals(Map.of("supported", true, "rotation", 270, "deviceId", 9), resolved);
    assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
    // 270 degrees is stored as 270 / 90 = 3 quarter turns, and auto-rotation is 0 so the locked
    // angle holds.
    assertEquals(3, Settings.System.getInt(resolver, Settings.System.USER_ROTATION, -1));
  }
}
