package belrelia.engine.demo.TwilightPredators;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** The chopper flies on along its street, and flying into a block shows the loser screen. */
public class TPLooserTest {

    @Test
    public void streetIsFreeButABlockEndsTheGame() throws Exception {
        final Probe game = keyboardGame(1024, 740, "Twilight Predators");
        final TPTitle title = new TPTitle();
        loop(game, 20, title);
        assertTrue(waitFor(() -> title.internalState == 2, 10000));
        assertTrue(hold(KeyEvent.VK_SPACE, () -> game.getState() instanceof TPGame, 5000));
        assertTrue(waitFor(() -> game.find(FighterObject.class, ChopperUpdater.class) != null, 5000));
        final FighterObject chopper = (FighterObject) game.find(FighterObject.class, ChopperUpdater.class);

        // Down the street at x=157, clear of the blocks on both sides
        assertTrue(hold(KeyEvent.VK_UP, () -> chopper.getPos().z < 200, 5000));
        assertTrue(game.getState() instanceof TPGame);

        // Below every roof, then a quarter turn left faces the block at x 130..152
        assertTrue(hold(KeyEvent.VK_DOWN, () -> chopper.getV() == 0, 5000));
        assertTrue(hold(KeyEvent.VK_CONTROL, () -> chopper.getPos().y < 11, 5000));
        assertTrue(hold(KeyEvent.VK_LEFT, () -> chopper.getAngleXZ() > 1.4, 5000));
        assertTrue(game.getState() instanceof TPGame);
        assertTrue(hold(KeyEvent.VK_UP, () -> game.getState() instanceof TPLooser, 3000));
    }
}
