/*
 * Checks the input devices: sensor lookup by code on the Keyboard and Mouse singletons, how bound
 * InputActions take the intensity of key, button, wheel and motion events, and how unbinding by
 * action, by sensor or all at once cuts those links. Keys are driven through TestSupport press and
 * release; mouse events are built here and fed to the Mouse's listener methods.
 */
package belrelia.engine.io.input;

import static belrelia.engine.TestSupport.press;
import static belrelia.engine.TestSupport.release;
import static org.junit.Assert.*;

import java.awt.Label;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Test;

/** InputManager bindings, the keyboard's fixed slots, the mouse's sensors and getSensor. */
public class InputTest {

    /**
     * Every event needs a non-null source component; a bare Label serves for all of them.
     */
    private static final Label SOURCE = new Label();

    private static MouseEvent button(int id, int modifiers) {
        return new MouseEvent(SOURCE, id, 0L, modifiers, 5, 5, 1, false);
    }

    @Test
    public void everyDeviceFindsItsSensorByCode() {
        Keyboard kb = Keyboard.getInstance();
        // The keyboard has 86 fixed slots; a key outside them, such as F24, has no sensor.
        assertEquals(86, kb.getSensors().length);
        assertEquals("ESC", kb.getSensor(KeyEvent.VK_ESCAPE).getDescription());
        assertNull(kb.getSensor(KeyEvent.VK_F24));

        InputDevice mouse = Mouse.getInstance();
        // Mouse sensors are found by their own constants or by the wheel event id, and a key code
        // finds none.
        assertEquals("Mouse Y Axis", mouse.getSensor(Mouse.MOUSE_Y).getDescription());
        assertEquals("Mouse Wheel", mouse.getSensor(MouseEvent.MOUSE_WHEEL).getDescription());
        assertNull(mouse.getSensor(KeyEvent.VK_ESCAPE));
    }

    @Test
    public void keysReachTheirOwnSlotsAndBoundActions() {
        Keyboard kb = Keyboard.getInstance();
        InputManager manager = new InputManager();
        kb.setInputManager(manager);
        InputAction w = new InputAction(1, 0, "w"), x = new InputAction(2, 0, "x"), y = new InputAction(3, 0, "y");
        manager.bind(kb.getSensor(KeyEvent.VK_W), w);
        manager.bind(kb.getSensor(KeyEvent.VK_X), x);
        manager.bind(kb.getSensor(KeyEvent.VK_Y), y);

        press(KeyEvent.VK_W);
        assertEquals(1f, w.getIntensity(), 0f);
        assertEquals(0f, x.getIntensity(), 0f);
        press(KeyEvent.VK_X);
        assertEquals(1f, x.getIntensity(), 0f);
        assertEquals(0f, y.getIntensity(), 0f);
        release(KeyEvent.VK_W);
        assertEquals(0f, w.getIntensity(), 0f);
        assertEquals(1f, x.getIntensity(), 0f);

        // Unbinding by action drops every sensor bound to it; a rebind replaces the action.
        manager.bind(kb.getSensor(KeyEvent.VK_Z), x);
        // After unbinding, releasing X and Z no longer reaches x, so its intensity stays at the
        // last value, 1.
        manager.unbind(x);
        release(KeyEvent.VK_X);
        release(KeyEvent.VK_Z);
        assertEquals(1f, x.getIntensity(), 0f);
        // Binding Y to w takes Y away from y, so pressing Y raises only w.
        manager.bind(kb.getSensor(KeyEvent.VK_Y), w);
        press(KeyEvent.VK_Y);
        assertEquals(1f, w.getIntensity(), 0f);
        assertEquals(0f, y.getIntensity(), 0f);

        manager.unbind(kb.getSensor(KeyEvent.VK_Y));
        release(KeyEvent.VK_Y);
        assertEquals(1f, w.getIntensity(), 0f);
        manager.bind(kb.getSensor(KeyEvent.VK_W), w);
        // After unbindAll the press and release of W reach no action, and w keeps its earlier 1.
        manager.unbindAll();
        press(KeyEvent.VK_W);
        release(KeyEvent.VK_W);
        assertEquals(1f, w.getIntensity(), 0f);
    }

    @Test
    public void mouseButtonsWheelAndAxes() {
        Mouse mouse = Mouse.getInstance();
        InputManager manager = new InputManager();
        mouse.setInputManager(manager);
        InputAction left = new InputAction(1, 0, "left"), wheel = new InputAction(2, 0, "wheel");
        InputAction ax = new InputAction(3, 0, "x"), ay = new InputAction(4, 0, "y");
        manager.bind(mouse.getSensor(MouseEvent.BUTTON1_MASK), left);
        manager.bind(mouse.getSensor(MouseEvent.MOUSE_WHEEL), wheel);
        manager.bind(mouse.getSensor(Mouse.MOUSE_X), ax);
        manager.bind(mouse.getSensor(Mouse.MOUSE_Y), ay);

        // Modifiers must equal the button mask exactly.
        mouse.mousePressed(button(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK));
        assertEquals(0f, left.getIntensity(), 0f);
        mouse.mousePressed(button(MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK));
        assertEquals(1f, left.getIntensity(), 0f);
        mouse.mouseReleased(button(MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK));
        assertEquals(0f, left.getIntensity(), 0f);

        // The event's scroll amount is 3 and its wheel rotation -2; the intensity takes the
        // rotation.
        mouse.mouseWheelMoved(new MouseWheelEvent(SOURCE, MouseEvent.MOUSE_WHEEL, 0L, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -2));
        assertEquals(-2f, wheel.getIntensity(), 0f);

        // The axes take the absolute pointer coordinates, 30 and 40, as intensities.
        mouse.mouseMoved(new MouseEvent(SOURCE, MouseEvent.MOUSE_MOVED, 0L, 0, 30, 40, 0, false));
        assertEquals(30f, ax.getIntensity(), 0f);
        assertEquals(40f, ay.getIntensity(), 0f);
        mouse.mouseDragged(new MouseEvent(SOURCE, MouseEvent.MOUSE_DRAGGED, 0L, InputEvent.BUTTON1_MASK, 70, 80, 0, false));
        assertEquals("drags leave the axes alone", 30f, ax.getIntensity(), 0f);
    }
}
