package belrelia.engine;

import belrelia.engine.core.Game;
import belrelia.engine.core.GameObject;
import belrelia.engine.core.GameState;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.Keyboard;

import java.awt.Label;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: keys delivered to the keyboard device as AWT delivers them, the game loop
 * on its own thread, and waiting for what the loop does.
 */
public final class TestSupport {

    private static final Label SOURCE = new Label();

    private TestSupport() {
    }

    /** A SinglePlayerGame whose object list the tests can read. */
    public static class Probe extends SinglePlayerGame {
        public Object[] objects() {
            return gameObjects.toArray();
        }

        /** The first object of the given class whose updater is of the given class. */
        public GameObject find(Class objectClass, Class updaterClass) {
            Object[] objects = objects();
            for (int i = 0; i < objects.length; i++) {
                GameObject o = (GameObject) objects[i];
                if (objectClass.isInstance(o) && o.getUpdater() != null && updaterClass.isInstance(o.getUpdater()))
                    return o;
            }
            return null;
        }
    }

    /** Builds and shows the game the way the demos' main methods do, with the keyboard registered. */
    public static Probe keyboardGame(int width, int height, String title) {
        Probe game = new Probe();
        game.setWindowParameters(width, height, title);
        game.setSplitScreen(false, false);
        game.initialize();
        game.getInput().registerDevice(Keyboard.getInstance());
        return game;
    }

    /** A private field's value, read the way the tests reach parts the program keeps to itself. */
    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    public static Thread loop(final Game game, final int rate, final GameState first) {
        Thread t = new Thread(() -> game.mainLoop(rate, first), "main loop");
        t.setDaemon(true);
        t.start();
        return t;
    }

    public static void press(int keyCode) {
        Keyboard.getInstance().keyPressed(key(KeyEvent.KEY_PRESSED, keyCode));
    }

    public static void release(int keyCode) {
        Keyboard.getInstance().keyReleased(key(KeyEvent.KEY_RELEASED, keyCode));
    }

    /** Holds the key until the condition holds or the time runs out; true if it held. */
    public static boolean hold(int keyCode, BooleanSupplier until, long millis) throws InterruptedException {
        press(keyCode);
        try {
            return waitFor(until, millis);
        } finally {
            release(keyCode);
        }
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static KeyEvent key(int id, int keyCode) {
        return new KeyEvent(SOURCE, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    }
}
