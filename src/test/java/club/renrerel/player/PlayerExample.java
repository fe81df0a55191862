/*
 * Runs a list of module calls, taken from the calls system property or a default. The agent is
 * registered first, and a foreground activity shows the list as text. Each call's outcome is
 * printed.
 */
package club.renrerel.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import club.renrerel.os.OperationsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The start: mvn -q test -Dtest=PlayerExample -Dcalls='MeceSystemDisplay.getState; MeceOperations.call status {}'.
 * Calls are separated by ';', each Module.method followed by its arguments separated by spaces.
 */
@RunWith(RobolectricTestRunner.class)
public final class PlayerExample {
  @Test
  public void run() throws Exception {
    String calls =
      System.getProperty(
        "calls",
        "MeceOperations.call status {}; MeceScreenPreview.capture; MeceSystemDisplay.setRotation 90 1; MeceSystemDisplay.getState"
      );
    Robolectric.setupContentProvider(OperationsAgent.class, OperationsAgent.AUTHORITY);
    // The foreground activity and its text view give capture a window to draw.
    Activity activity = ModuleCall.foreground();
    TextView text = new TextView(activity);
    text.setText(calls);
    activity.setContentView(text);
    shadowOf(Looper.getMainLooper()).idle();
    for (String call : calls.split(";")) {
      // A call is split on runs of spaces: the first word is Module.method and the rest are its
      // arguments, so 'MeceSystemDisplay.setRotation 90 1' passes two.
      String[] words = call.trim().split(" +");
      String[] name = words[0].split("\\.");
      System.out.println(words[0] + " " + ModuleCall.run(name[0], name[1], Arrays.copyOfRange(words, 1, words.length)));
    }
  }
}
