/*
 * Starts the overlay demo with the mouse registered and sends one synthetic move to the first
 * view. It then draws that view's private overlay into an offscreen image and compares it pixel by
 * pixel with the same HUD drawn by hand.
 */
package belrelia.engine.demo.overlay;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import belrelia.engine.io.graphics.Overlay;
import belrelia.engine.io.input.Mouse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** A mouse move reaches the numbers the HUD overlay draws. */
public class OverlayDemoTest {

    @Test
    public void mouseMoveReachesTheOverlay() throws Exception {
        final Probe game = new Probe();
        game.setWindowParameters(640, 480, "Overlay Demo");
        game.setSplitScreen(false, false);
        game.initialize();
        game.getInput().registerDevice(Mouse.getInstance());
        loop(game, 25, new OverDemoState());
        // One object means the state has finished setting up.
        assertTrue(waitFor(() -> game.numGameObjects() == 1, 5000));

        // The event comes from the view's component at x 123, y 45, the values the overlay is
        // expected to show.
        Mouse.getInstance().mouseMoved(new MouseEvent(game.getView(0).getView(), MouseEvent.MOUSE_MOVED,
                System.currentTimeMillis(), 0, 123, 45, 0, false));

        // The overlay is a private field of the view, so it is read by reflection.
        Overlay overlay = (Overlay) field(game.getView(0).getView(), "overlay");
        BufferedImage drawn = new BufferedImage(300, 80, BufferedImage.TYPE_INT_ARGB);
        overlay.draw(drawn.createGraphics());

        // The reference uses the default font on a transparent image, so the overlay must draw
        // exactly these strings, colours and the 100×10 red bar at the same places.
        BufferedImage expected = new BufferedImage(300, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = expected.createGraphics();
        g.setColor(Color.WHITE);
        g.drawString("SCORE: 9999", 10, 20);
        g.drawString("Energy:", 10, 40);
        g.setColor(Color.RED);
        g.fillRect(60, 30, 100, 10);
        g.setColor(Color.BLUE);
        g.drawString("Mouse X:123 / Y: 45", 10, 60);
        // Every one of the 300×80 pixels must match.
        for (int y = 0; y < 80; y++)
            for (int x = 0; x < 300; x++)
                assertEquals("pixel " + x + "," + y, expected.getRGB(x, y), drawn.getRGB(x, y));
    }
}
