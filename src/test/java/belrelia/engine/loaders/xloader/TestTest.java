/*
 * Opens the xloader viewer window, waits until it shows, then polls screen captures of its content
 * pane until more than 1000 pixels are not black, and closes it.
 */
package belrelia.engine.loaders.xloader;

import static belrelia.engine.TestSupport.waitFor;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;



/** The viewer shows dauphin.x in its own window. */
public class TestTest {

    /**
     * The viewer class here is named Test, so JUnit's annotation is written in full.
     */
    @org.junit.Test
    public void viewerShowsTheModel() throws Exception {
        final Test win = new Test();
        win.initialize();
        win.setVisible(true);
        assertTrue(waitFor(() -> win.isShowing(), 5000));
        final Robot robot = new Robot();
        // Rendering starts after the window shows, so captures are polled for up to 10 seconds.
        assertTrue(waitFor(() -> lit(robot, win) > 1000, 10000));
        win.dispose();
    }

    /** Pixels of the window's content that are not black. */
    private static int lit(Robot robot, Test win) {
        // Captures only the content pane, in screen coordinates, leaving out the frame and title
        // bar.
        Point p = win.getContentPane().getLocationOnScreen();
        BufferedImage image = robot.createScreenCapture(new Rectangle(p, win.getContentPane().getSize()));
        int n = 0;
        // The mask drops the alpha byte, so only a pixel whose red, green and blue are all zero
        // counts as black.
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xffffff) != 0)
                    n++;
        return n;
    }
}
