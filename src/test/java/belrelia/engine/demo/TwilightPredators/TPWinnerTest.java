package belrelia.engine.demo.TwilightPredators;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * SPACE on the title reaches TPGame with the city, the chopper, its shot and six tanks; a shot
 * that falls on a tank destroys it, and with the last tank gone the winner screen (Winner.jpg,
 * green) shows.
 */
public class TPWinnerTest {

    @Test
    public void shotDestroysTheLastTankAndWins() throws Exception {
        final Probe game = keyboardGame(1024, 740, "Twilight Predators");
        final TPTitle title = new TPTitle();
        loop(game, 20, title);
        assertTrue(waitFor(() -> title.internalState == 2, 10000));

        assertTrue(hold(KeyEvent.VK_SPACE, () -> game.getState() instanceof TPGame, 5000));
        final TPGame tpg = (TPGame) game.getState();
        // 100 block colliders, the map, six tanks, the chopper and its shot
        assertTrue(waitFor(() -> game.numGameObjects() == 109, 5000));

        // A standing tank 30 units ahead of the chopper, in its street, where the shot comes down
        game.pauseSimulation(true);
        Thread.sleep(200);
        FighterObject chopper = (FighterObject) game.find(FighterObject.class, ChopperUpdater.class);
        FighterObject tank = tpg.tanks[3];
        tank.setV(0);
        tank.setAngleXZ(0);
        tank.getPos().set(chopper.getPos().x, 2.0, chopper.getPos().z - 30.0);
        tpg.nTanks = 1;
        game.pauseSimulation(false);

        final CannonShotObj shot = chopper.getMyCShot();
        assertTrue(hold(KeyEvent.VK_SPACE, () -> !shot.isNotFired(), 3000));
        assertTrue(waitFor(() -> game.getState() instanceof TPWinner, 5000));
        assertEquals(0, tpg.nTanks);
        assertTrue(shot.getExplodingScale() > 1.0);

        Frame[] frames = Frame.getFrames();
        Point p = null;
        for (int i = 0; i < frames.length; i++)
            if ("Twilight Predators".equals(frames[i].getTitle()))
                p = ((JFrame) frames[i]).getContentPane().getLocationOnScreen();
        final Point centre = new Point(p.x + 512, p.y + 370);
        final Robot robot = new Robot();
        assertTrue(waitFor(() -> robot.getPixelColor(centre.x, centre.y).getGreen() > 0x80, 5000));
    }
}
