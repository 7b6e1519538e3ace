/*
 * Checks the graphics layer: the Camera's platform transform keeps position and rotation apart,
 * and the GameDisplay singleton builds one window whose views, overlay, viewables, mouse listener
 * and fullscreen toggle are checked in turn. Each live check is polled through waitFor while the
 * window renders frames.
 */
package belrelia.engine.io.graphics;

import static belrelia.engine.TestSupport.waitFor;
import static org.junit.Assert.*;

import belrelia.engine.core.Viewable;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.Test;

/** The display, its window and views, the overlay, the camera and the per-frame behavior. */
public class GraphicsTest {

    /**
     * Reads the transform of the camera branch's first child, where the camera keeps its position
     * and rotation.
     */
    private static Transform3D platform(Camera camera) {
        Transform3D t = new Transform3D();
        ((TransformGroup) camera.getCameraBranch().getChild(0)).getTransform(t);
        return t;
    }

    @Test
    public void cameraPositionAndOrientationKeepEachOther() {
        Camera camera = new Camera();
        // Looking from (0,0,10) toward (10,0,10) turns the camera to face +x; that rotation is
        // kept to compare after moving.
        camera.lookAt(new Point3d(0, 0, 10), new Point3d(10, 0, 10), new Vector3d(0, 1, 0));
        Matrix3d turned = new Matrix3d();
        platform(camera).getRotationScale(turned);

        // Setting the position must change only the translation and keep the rotation lookAt gave.
        camera.setPosition(new Vector3f(1, 2, 3));
        Transform3D t = platform(camera);
        Vector3d pos = new Vector3d();
        t.get(pos);
        assertTrue(pos.epsilonEquals(new Vector3d(1, 2, 3), 1e-6));
        Matrix3d rot = new Matrix3d();
        t.getRotationScale(rot);
        assertTrue(rot.epsilonEquals(turned, 1e-6));

        // Angles (0, pi/2, 0) replace the rotation with a quarter turn about y while the position
        // stays (1,2,3).
        camera.setOrientation(new Vector3f(0, (float) (Math.PI / 2), 0));
        t = platform(camera);
        t.get(pos);
        assertTrue(pos.epsilonEquals(new Vector3d(1, 2, 3), 1e-6));
        Transform3D expected = new Transform3D();
        expected.rotY(Math.PI / 2);
        Matrix3d want = new Matrix3d();
        expected.getRotationScale(want);
        t.getRotationScale(rot);
        assertTrue(rot.epsilonEquals(want, 1e-6));
    }

    @Test
    public void windowViewsOverlayAndViewables() throws Exception {
        GameDisplay display = GameDisplay.getInstance();
        display.initialize();
        GameWindow window = display.createGameWindow(320, 240, "Graphics");
        // A second call returns the same window; the lone view's size checked below shows it took
        // the new 400x300 size.
        assertSame(window, display.createGameWindow(400, 300, "Other"));
        GameView left = window.createView(), right = window.createView();
        // Two views side by side, each half of the 320-wide window.
        window.setView(left, 0, 0, 160, 240);
        window.setView(right, 160, 0, 160, 240);
        Camera camera = new Camera();
        display.addCamera(camera);
        left.setCamera(camera);
        window.show();

        // The overlay is drawn after each rendered frame.
        final AtomicInteger drawn = new AtomicInteger();
        left.setOverlay(new Overlay() {
            public void draw(Graphics2D g2d) {
                drawn.incrementAndGet();
            }
        });
        assertTrue(waitFor(() -> drawn.get() > 2, 5000));

        // Every viewable is updated each frame until it is removed.
        final AtomicInteger updates = new AtomicInteger();
        final BranchGroup branch = new BranchGroup();
        Viewable viewable = new Viewable() {
            public void updateView(long interval) {
                updates.incrementAndGet();
            }

            public BranchGroup getView() {
                return branch;
            }
        };
        // Adding a viewable puts its branch in the live scene at once, before any frame runs.
        display.addViewable(viewable);
        assertTrue(branch.isLive());
        assertTrue(waitFor(() -> updates.get() > 2, 5000));
        display.removeViewable(viewable);
        assertFalse(branch.isLive());
        // The first sleep lets a frame under way finish, so the count after it must stay still.
        Thread.sleep(300);
        int after = updates.get();
        Thread.sleep(300);
        assertEquals(after, updates.get());

        // Mouse events over a view reach the window's listener.
        final AtomicInteger pressed = new AtomicInteger();
        window.setMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed.incrementAndGet();
            }
        });
        // The press is dispatched straight to the left view's component, so no real mouse is
        // needed.
        left.getView().dispatchEvent(new MouseEvent(left.getView(), MouseEvent.MOUSE_PRESSED, 0L,
                MouseEvent.BUTTON1_MASK, 5, 5, 1, false));
        assertEquals(1, pressed.get());

        // A lone view replaces the others; removal takes it out of the window.
        window.setView(right);
        // Setting one view detaches the other views' components from the window.
        assertNull(left.getView().getParent());
        // It fills the size the second createGameWindow gave.
        assertEquals(400, right.getView().getWidth());
        assertEquals(300, right.getView().getHeight());
        window.removeView(right);
        assertNull(right.getView().getParent());

        window.toggleFullscreen();
        Window full = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow();
        // The fullscreen window is the game's frame, still titled "Graphics", so the second
        // createGameWindow call did not retitle it.
        assertEquals("Graphics", ((JFrame) full).getTitle());
        window.toggleFullscreen();
        assertNull(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow());
    }
}
