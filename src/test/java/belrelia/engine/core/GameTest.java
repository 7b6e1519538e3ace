/*
 * Runs Game.mainLoop directly on the test thread with two helpers. RecordingGame logs init,
 * cleanup, update, post and each immediate add or remove. CountingState timestamps its updates and
 * ends the loop by changing to a null state after a set count. The tests check the fixed step
 * length and catching up after a slow step, the argument checks, where queued object changes land
 * between update and postStep, which timer TimerFactory returns, and UpdaterManager ordering.
 */
package belrelia.engine.core;

import static org.junit.Assert.*;

import belrelia.engine.timer.TimerFactory;
import belrelia.engine.update.UpdaterManager;

import com.sun.j3d.utils.timer.J3DTimer;

import java.util.ArrayList;

import org.junit.Test;

/** The fixed-step loop, the timer it runs on, and the updaters. */
public class GameTest {

    /** A Game that records what the loop calls, in order. */
    static class RecordingGame extends Game {
        /**
         * The hook log, in call order. preStep is not logged, so an update entry is followed
         * directly by any applied changes and then by post.
         */
        ArrayList calls = new ArrayList();

        protected void initializeState() {
            calls.add("init");
            // Each hook forwards to the current state, so CountingState sees every call the loop
            // makes.
            getState().initialize(this);
        }

        protected void cleanupState() {
            calls.add("cleanup");
            getState().cleanup(this);
        }

        protected void preStep(long interval) {
            getState().preStep(this, interval);
        }

        protected void postStep(long interval) {
            calls.add("post");
            getState().postStep(this, interval);
        }

        protected void update(float timeStep) {
            calls.add("update");
            getState().update(this, timeStep);
        }

        /**
         * Queued adds and removes end up here, so logging the object ID shows exactly when the
         * loop applies each one.
         */
        protected void addObjectNow(GameObject obj) {
            calls.add("add " + obj.getGameObjectID());
            gameObjects.add(obj);
        }

        protected void removeObjectNow(GameObject obj) {
            calls.add("remove " + obj.getGameObjectID());
            gameObjects.remove(obj);
        }
    }

    /** Runs a given number of steps, then ends the loop with a null next state. */
    static class CountingState extends GameState {
        /**
         * Steps counts updates. Last is the count at which the state ends the loop, and
         * Integer.MAX_VALUE is never reached within these tests.
         */
        int steps, last;
        ArrayList times = new ArrayList();
        float timeStep;

        CountingState(int last) {
            this.last = last;
        }

        public void initialize(Game game) {
        }

        public void cleanup(Game game) {
        }

        public void preStep(Game game, long interval) {
        }

        public void postStep(Game game, long interval) {
        }

        public void update(Game game, float timeStep) {
            this.timeStep = timeStep;
            // A nanoTime stamp per update lets the test measure the gaps between steps.
            times.add(new Long(System.nanoTime()));
            // Pre-increment, so with last 40 the fortieth update is the one that ends the loop.
            if (++steps == last)
                game.changeState(null);
        }
    }

    private static GameObject object(int id) {
        GameObject o = new GameObject();
        o.setGameObjectID(id);
        return o;
    }

    @Test
    public void fixedStepCatchesUpAfterASlowStep() {
        RecordingGame game = new RecordingGame();
        // The fifth update sleeps 200 ms, which is 20 intervals at a rate of 100.
        CountingState state = new CountingState(40) {
            public void update(Game game, float timeStep) {
                super.update(game, timeStep);
                if (steps == 5)
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
            }
        };
        game.mainLoop(100, state);
        // A rate of 100 gives 1/100 = 0.01 s per step.
        assertEquals(0.01f, state.timeStep, 0f);
        assertEquals(40, state.steps);
        // After the 200 ms step, the missed 10 ms steps run back to back.
        long[] t = new long[40];
        for (int i = 0; i < 40; i++)
            t[i] = ((Long) state.times.get(i)).longValue();
        // The slow step plus ten more must fit in 200 ms plus a 30 ms margin, and steps 6 to 15
        // together must take under 30 ms instead of the usual 100 ms.
        assertTrue(t[15] - t[5] < 200000000L + 30000000L);
        assertTrue(t[15] - t[6] < 30000000L);
        // Between regular steps the loop waits about one interval.
        assertTrue(t[39] - t[30] > 50000000L);
    }

    @Test
    public void ratesAreCheckedAndClamped() {
        RecordingGame game = new RecordingGame();
        try {
            // A zero rate and a null first state are both rejected, and changeState is rejected
            // when no loop is running.
            game.mainLoop(0, new CountingState(1));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            game.mainLoop(10, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            game.changeState(new CountingState(1));
            fail("outside the loop");
        } catch (IllegalStateException expected) {
        }
        CountingState state = new CountingState(3);
        // 5000 per second would give 0.0002 s per step, but the expected 0.001 shows that the step
        // never gets shorter than one millisecond.
        game.mainLoop(5000, state);
        assertEquals(0.001f, state.timeStep, 0f);
    }

    @Test
    public void queuedAddsAndRemovesApplyAfterTheUpdate() {
        final RecordingGame game = new RecordingGame();
        game.addObject(object(1));
        game.addObject(object(7));
        // A duplicate ID is accepted, giving three objects.
        game.addObject(object(7));
        assertEquals(3, game.numGameObjects());

        final GameObject both = object(2);
        // The second state clears all objects on its first update and ends the loop on its second.
        final CountingState second = new CountingState(2) {
            public void update(Game g, float timeStep) {
                super.update(g, timeStep);
                if (steps == 1)
                    g.removeAllObjects();
            }
        };
        CountingState first = new CountingState(Integer.MAX_VALUE) {
            public void update(Game g, float timeStep) {
                super.update(g, timeStep);
                if (steps == 1) {
                    // During the update these calls are only queued, so the count stays at 3. ID
                    // 99 matches no object.
                    g.addObject(both);
                    g.removeObject(both);
                    g.removeObjectbyID(7);
                    g.removeObjectbyID(99);
                    assertEquals(3, g.numGameObjects());
                }
                if (steps == 2)
                    g.changeState(second);
            }
        };
        game.mainLoop(100, first);

        // The log around "add 2" shows that queued changes run after update and before post, in
        // the order they were queued. It also shows that removeObjectbyID(7) removed only one of
        // the two objects with ID 7.
        int i = game.calls.indexOf("add 2");
        assertEquals("update", game.calls.get(i - 1));
        assertEquals("remove 2", game.calls.get(i + 1));
        assertEquals("remove 7", game.calls.get(i + 2));
        assertEquals("post", game.calls.get(i + 3));
        // The first state is cleaned up before the second is initialized.
        assertTrue(game.calls.indexOf("cleanup") < game.calls.lastIndexOf("init"));
        // The second state's removeAllObjects also took the objects with IDs 1 and 7 that were
        // still left.
        assertEquals(0, game.numGameObjects());

        game.addObject(object(5));
        game.addObject(object(5));
        game.removeObjectbyID(5);
        assertEquals("outside the loop at once, first match only", 1, game.numGameObjects());
        game.removeAllObjects();
        assertEquals(0, game.numGameObjects());
        // The loop ended by changing to null, so no state remains.
        assertSame(game.getState(), null);
    }

    @Test
    public void objectsRemovedInCleanupAreGoneWhenTheNextStateStarts() {
        final RecordingGame game = new RecordingGame();
        final GameObject old = object(3);
        game.addObject(old);
        final int[] seen = new int[1];
        final CountingState second = new CountingState(1) {
            public void initialize(Game g) {
                seen[0] = g.numGameObjects();
            }
        };
        // The first state switches on its first update and removes old during cleanup. Seeing 0 in
        // the next state's initialize shows that removals queued in cleanup are applied before
        // that call.
        CountingState first = new CountingState(Integer.MAX_VALUE) {
            public void update(Game g, float timeStep) {
                g.changeState(second);
            }

            public void cleanup(Game g) {
                g.removeObject(old);
            }
        };
        game.mainLoop(100, first);
        assertEquals(0, seen[0]);
    }

    @Test
    public void timerIsJava3DWhenAvailable() {
        // The Java3D timer must be usable here, and the factory must return the same Java3DTimer
        // on every call.
        assertTrue(J3DTimer.getResolution() > 0);
        assertEquals("Java3DTimer", TimerFactory.getTimer().getClass().getSimpleName());
        assertSame(TimerFactory.getTimer(), TimerFactory.getTimer());
    }

    @Test
    public void updatersRunInTheOrderAdded() {
        final ArrayList order = new ArrayList();
        UpdaterManager manager = new UpdaterManager();
        Updater[] u = new Updater[3];
        for (int i = 0; i < 3; i++) {
            final Integer n = new Integer(i);
            u[i] = new Updater() {
                public void update(Game game, float timeStep) {
                    order.add(n);
                }
            };
        }
        // U[0] is added twice, and the single remove takes out only its first entry. That leaves
        // u2, u1, u0, which run in that order.
        manager.addUpdater(u[2]);
        manager.addUpdater(u[0]);
        manager.addUpdater(u[1]);
        manager.addUpdater(u[0]);
        manager.removeUpdater(u[0]);
        manager.updateAllObjects(null, 0.1f);
        assertEquals("[2, 1, 0]", order.toString());

        // One added from inside an update runs from the next pass, and the pass goes on.
        order.clear();
        // This removes the remaining u[0], leaving u2, u1, the adder and u1 again. The adder's
        // u[0] is missing from the first pass, which gives [2, 1, 1]. It runs last in the next
        // pass, which gives 2, 1, 1, 0.
        manager.removeUpdater(u[0]);
        manager.addUpdater(new Updater() {
            public void update(Game game, float timeStep) {
                manager.addUpdater(u[0]);
            }
        });
        manager.addUpdater(u[1]);
        manager.updateAllObjects(null, 0.1f);
        assertEquals("[2, 1, 1]", order.toString());
        manager.updateAllObjects(null, 0.1f);
        assertEquals("[2, 1, 1, 2, 1, 1, 0]", order.toString());
    }
}
