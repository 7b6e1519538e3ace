/*
 * Drives a SinglePlayerGame end to end: window settings lock once the game is initialized,
 * split-screen views are laid out and re-laid, and each part of an added object reaches its own
 * manager. Two overlapping objects built by complete share one Stage, whose preStep broadcasts a
 * Ping through the manager their messengers hand it. The callbacks raise static counters that the
 * test reads while the game runs. Pause, disabled collisions and removal are each judged by
 * comparing counters across a quiet interval.
 */
package belrelia.engine.framework;

import static belrelia.engine.TestSupport.*;
import static org.junit.Assert.*;

import belrelia.engine.collision.ObjectBounds;
import belrelia.engine.collision.Subspace;
import belrelia.engine.core.Collidable;
import belrelia.engine.core.Game;
import belrelia.engine.core.GameObject;
import belrelia.engine.core.GameState;
import belrelia.engine.core.Messenger;
import belrelia.engine.core.Updater;
import belrelia.engine.core.Viewable;
import belrelia.engine.message.InteractionMessage;
import belrelia.engine.message.MessageManager;

import java.awt.Component;
import java.nio.ByteBuffer;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.vecmath.Point3d;

import org.junit.Test;

/** Window, split screen, managers fed by added objects, pause and collisions, and message pumping. */
public class SinglePlayerGameTest {

    /**
     * Raised by the game's callbacks and read by the test thread as the game runs; volatile keeps
     * each write visible to the polling reads.
     */
    static volatile int updates, steps, collisions, messages, viewed;
    static volatile int messageStep;
    /**
     * Starts true and is only ever set false, by an updater that sees a message from outside its
     * own step's preStep.
     */
    static volatile boolean pumpedFirst = true;

    static class Ping extends InteractionMessage {
        public void writeExtraData(ByteBuffer buffer) {
        }

        public void readExtraData(ByteBuffer buffer) {
        }
    }

    /** Sends a broadcast in each preStep and counts the steps its state is updated. */
    static class Stage extends GameState {
        /**
         * Stays null until an added object's messenger hands over the manager, so preStep sends
         * nothing before then.
         */
        MessageManager manager;

        public void initialize(Game game) {
            // A sphere of infinite radius covers all space, so both objects fall in the single
            // subspace and can be paired.
            BoundingSphere all = new BoundingSphere();
            all.setRadius(Double.POSITIVE_INFINITY);
            ((SinglePlayerGame) game).getCollider().addSubspace(new Subspace(all));
        }

        public void cleanup(Game game) {
        }

        public void preStep(Game game, long interval) {
            if (manager != null)
                manager.sendMessage(new Ping());
        }

        public void postStep(Game game, long interval) {
        }

        public void update(Game game, float timeStep) {
            steps++;
        }
    }

    /**
     * Builds an object with all four parts, each counting its calls, so one object exercises every
     * manager the game feeds.
     */
    static GameObject complete(final Stage stage) {
        GameObject o = new GameObject();
        final BranchGroup branch = new BranchGroup();
        o.setViewable(new Viewable() {
            public void updateView(long interval) {
                viewed++;
            }

            public BranchGroup getView() {
                return branch;
            }
        });
        o.setUpdater(new Updater() {
            public void update(Game game, float timeStep) {
                // Example: the preStep ping arrives with steps at 4, so messageStep is 4; the
                // state's update makes steps 5, and 4 == 5 - 1 holds. A message handled after the
                // state's update would leave messageStep equal to steps.
                updates++;
                // The message of this step's preStep came before the state's update.
                if (messageStep != steps - 1)
                    pumpedFirst = false;
            }
        });
        Collidable c = new Collidable() {
            public int getCollisionHandlingPriority() {
                return 1;
            }

            public void handleCollision(Collidable other) {
                collisions++;
            }
        };
        // A default BoundingBox spans -1 to 1 on each axis, so both objects get the same box and
        // always overlap.
        c.setBounds(new ObjectBounds(new BoundingBox()));
        o.setCollidable(c);
        o.setMessenger(new Messenger() {
            public void setMessageManager(MessageManager messageManager) {
                stage.manager = messageManager;
            }

            public int getMessengerID() {
                return 1;
            }

            public void processMessage(InteractionMessage msg) {
                messages++;
                // Records the step count at arrival for the updater's order check.
                messageStep = steps;
            }
        });
        return o;
    }

    private static void assertRegion(Component c, int x, int y, int w, int h) {
        assertEquals(x, c.getX());
        assertEquals(y, c.getY());
        assertEquals(w, c.getWidth());
        assertEquals(h, c.getHeight());
    }

    @Test
    public void viewsObjectsPauseAndCollisions() throws Exception {
        final SinglePlayerGame game = new SinglePlayerGame();
        // Settings must be given before initialize; both calls below show they are refused
        // afterwards.
        game.setWindowParameters(400, 300, "Split");
        game.setSplitScreen(true, true);
        game.initialize();
        try {
            game.setWindowParameters(10, 10, "late");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            game.initialize();
            fail();
        } catch (IllegalStateException expected) {
        }

        // Four views row by row, then re-laid as the split changes.
        assertRegion(game.getView(3).getView(), 200, 150, 200, 150);
        // With both splits on a 400x300 window each view is 200x150, numbered row by row, so view
        // 1 is top right and view 3 bottom right.
        assertRegion(game.getView(1).getView(), 200, 0, 200, 150);
        assertNotNull(game.getCamera(3));
        game.setSplitScreen(false, true);
        // With only the second split on, two views are stacked, each the full 400 wide and 150
        // high.
        assertRegion(game.getView(1).getView(), 0, 150, 400, 150);
        game.setSplitScreen(false, false);
        assertRegion(game.getView(0).getView(), 0, 0, 400, 300);
        try {
            // With no split only one view and camera remain, so index 1 is out of bounds.
            game.getCamera(1);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }

        // Two overlapping objects: each part goes to its manager.
        final Stage stage = new Stage();
        game.addObject(complete(stage));
        final GameObject other = complete(stage);
        game.addObject(other);
        loop(game, 50, stage);
        // The thresholds need several steps of each kind; the message shows all four counts if the
        // wait fails.
        boolean all = waitFor(() -> updates > 10 && collisions > 5 && messages > 10 && viewed > 5, 5000);
        assertTrue("U " + updates + " C " + collisions + " M " + messages + " V " + viewed, all);

        assertTrue("messages are pumped in preStep, before the updaters", pumpedFirst);

        game.enableCollisions(false);
        // The first sleep lets a step already under way finish, so the snapshot and the later read
        // bracket only steps run after the change.
        Thread.sleep(100);
        int c = collisions, u = updates;
        Thread.sleep(300);
        assertEquals(c, collisions);
        assertTrue(updates > u);

        game.pauseSimulation(true);
        Thread.sleep(100);
        int s = steps, m = messages;
        u = updates;
        Thread.sleep(300);
        assertEquals(s, steps);
        assertEquals(u, updates);
        // Messages keep arriving while paused, because preStep still sends while steps and updates
        // stand still.
        assertTrue("preStep and its pump go on while paused", messages > m);
        game.pauseSimulation(false);
        game.enableCollisions(true);

        // Removal takes every part out of its manager.
        game.removeObject(other);
        // Removal may take effect on a later step, so the count is polled rather than read at
        // once.
        assertTrue(waitFor(() -> game.numGameObjects() == 1, 2000));
        assertFalse(other.getViewable().getView().isLive());
        Thread.sleep(100);
        c = collisions;
        m = messages;
        s = steps;
        Thread.sleep(300);
        assertEquals("no pair is left", c, collisions);
        // One messenger is left, so each step's ping can be handled at most once; the extra one
        // allows for a step that straddles a snapshot.
        assertTrue(messages - m <= steps - s + 1);
    }
}
