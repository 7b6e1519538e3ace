/*
 * Starts the simple demo on its title screen and holds SPACE until InGame runs. It then checks
 * that there are two views and cameras, and holds UP until the player has moved more than one unit
 * in the x-z plane.
 */
package belrelia.engine.demo.simple;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** SPACE leaves the title for the split-screen InGame, and UP moves the player. */
public class SimpleGameTest {

    @Test
    public void spaceStartsTheGameAndUpMovesThePlayer() throws Exception {
        final Probe game = keyboardGame(640, 480, "Simple Game");
        loop(game, 25, new TitleScreen());
        // The title screen with its single object is fully set up.
        assertTrue(waitFor(() -> game.getState() instanceof TitleScreen && game.numGameObjects() == 1, 5000));

        assertTrue(hold(KeyEvent.VK_SPACE, () -> game.getState() instanceof InGame, 5000));
        assertTrue(waitFor(() -> game.find(SimpleEntity.class, PlayerUpdater.class) != null, 5000));
        assertNotNull(game.getView(1));
        assertNotNull(game.getCamera(1));
        // Views are indexed 0 and 1, so index 2 falls outside the array.
        try {
            game.getView(2);
            fail("only two views");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }

        final SimpleEntity player = (SimpleEntity) game.find(SimpleEntity.class, PlayerUpdater.class);
        // The start point is captured so that UP can be judged by straight-line distance in x and
        // z.
        final double x = player.position.x, z = player.position.z;
        assertTrue(hold(KeyEvent.VK_UP, () -> Math.hypot(player.position.x - x, player.position.z - z) > 1, 5000));
    }
}
