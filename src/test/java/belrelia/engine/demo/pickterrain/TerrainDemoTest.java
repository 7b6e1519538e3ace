/*
 * Runs the terrain demo with the keyboard, turns the ball and drives it forward. It then checks
 * the ball's height against the terrain's own downward ray at the same spot, and checks that ESC
 * ends the loop thread.
 */
package belrelia.engine.demo.pickterrain;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import belrelia.engine.demo.simple.SimpleEntity;

import java.awt.event.KeyEvent;

import javax.vecmath.Point3d;

import org.junit.Test;

/** The ball rides the terrain through the pick ray, and ESC ends the main loop. */
public class TerrainDemoTest {

    @Test
    public void ballFollowsTheTerrainAndEscapeEnds() throws Exception {
        final Probe game = keyboardGame(640, 480, "Terrain Demo");
        Thread loop = loop(game, 25, new TerrainDemoState());
        assertTrue(waitFor(() -> game.find(SimpleEntity.class, BallUpdater.class) != null, 5000));
        final SimpleEntity ball = (SimpleEntity) game.find(SimpleEntity.class, BallUpdater.class);
        // Takes whichever object is a Terrain, keeping the last match.
        Terrain terrain = null;
        Object[] objects = game.objects();
        for (int i = 0; i < objects.length; i++)
            if (objects[i] instanceof Terrain)
                terrain = (Terrain) objects[i];

        // Turning past 0.7 first means that moving forward changes x as well as z.
        assertTrue(hold(KeyEvent.VK_LEFT, () -> ball.rotation > 0.7, 5000));
        assertTrue(hold(KeyEvent.VK_UP, () -> ball.position.z < -3, 5000));
        // The short pause lets the ball settle after the key is released.
        Thread.sleep(200);
        double x = ball.position.x, z = ball.position.z;
        // A ray straight down from y 10 at the ball's x and z gives the ground height there.
        Point3d ground = terrain.getIntersection(x, 10, z, 0, -1, 0);
        // The ball sits about one unit above the ground, give or take 0.3.
        assertEquals(ground.y + 1.0, ball.position.y, 0.3);
        // The ground here is not at zero, so a flat plane at zero would not pass.
        assertTrue(Math.abs(ground.y) > 0.1);

        press(KeyEvent.VK_ESCAPE);
        // The loop thread must have ended within 5 s of ESC.
        loop.join(5000);
        assertFalse(loop.isAlive());
    }
}
