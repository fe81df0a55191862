/*
 * Drives MeceOperations.call through the host and checks the outcome with and without the agent
 * provider registered.
 */
package club.renrerel.player;

import static org.junit.Assert.assertEquals;

import club.renrerel.os.OperationsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public final class MeceOperationsTest {
  @Test
  public void callResolvesTheAgentsReplyAsAMap() throws Exception {
    // Registers the agent's provider; the second test leaves it out and so gets
    // operations_unavailable.
    Robolectric.setupContentProvider(OperationsAgent.class, OperationsAgent.AUTHORITY);
    ModuleCall call = ModuleCall.run("MeceOperations", "call", "restart", "{\"delay\":5}");
    // The agent echoes the method and arguments back, so this map shows both arrived unchanged.
    assertEquals(Map.of("method", "restart", "arguments", "{\"delay\":5}"), call.value);
  }

  @Test
  public void callRejectsWhenNoAgentAnswers() throws Exception {
    assertEquals("operations_unavailable", ModuleCall.run("MeceOperations", "call", "status", "{}").code);
  }
}
