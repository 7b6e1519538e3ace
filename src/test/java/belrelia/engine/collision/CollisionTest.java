/*
 * Drives a SimpleCollisionManager through subspaces, filters and collision handling, using Box
 * collidables: unit cubes placed along x by a translation on their bounds, each recording every
 * collidable it is asked to handle. Each test builds a manager, adds subspaces and boxes, then
 * calls createCollisionPairs and handleCollisions, or updateSubspaces, and checks the recorded
 * handling, the filter calls or the grouping contents. The last test checks ObjectBounds
 * intersection on its own.
 */
package belrelia.engine.collision;

import static org.junit.Assert.*;

import belrelia.engine.core.Collidable;

import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

/** Subspaces and groupings, pairs, filters in order, handling by priority and bounds. */
public class CollisionTest {

    /** Records whom it handled. */
    static class Box extends Collidable {
        /**
         * Returned as the handling priority and open to change between rounds:
         * filtersDecideInOrder raises it from 9 to 3 to lift its own filter's veto.
         */
        int priority;
        ArrayList handled = new ArrayList();

        Box(int priority, double x) {
            this.priority = priority;
            // The cube spans -1..1 on each axis, so two boxes overlap when their x positions
            // differ by less than 2. For example, boxes at 0 and 1 overlap, while a box at 50 is
            // far from all the others.
            setBounds(new ObjectBounds(new BoundingBox(new Point3d(-1, -1, -1), new Point3d(1, 1, 1))));
            moveTo(x);
        }

        /**
         * Replaces the whole transform rather than adding to it, so moving to 50 and then to 0
         * leaves the box at 0.
         */
        void moveTo(double x) {
            Transform3D t = new Transform3D();
            t.setTranslation(new Vector3d(x, 0, 0));
            getBounds().setTransform(t);
        }

        public int getCollisionHandlingPriority() {
            return priority;
        }

        public void handleCollision(Collidable other) {
            handled.add(other);
        }
    }

    /**
     * Spans from..to along x and -10..10 on y and z, so each unit cube placed on the x axis fits
     * inside it whenever its x range does.
     */
    private static BoundingBox region(double from, double to) {
        return new BoundingBox(new Point3d(from, -10, -10), new Point3d(to, 10, 10));
    }

    @Test
    public void collidingPairsAreHandledOnceByPriority() {
        SimpleCollisionManager manager = new SimpleCollisionManager(0.05f);
        manager.addCollisionFilter(new SimpleCollisionFilter());
        manager.addSubspace(new Subspace(region(-100, 100)));
        // low and high share this subspace too, so they have a pair in each, and meet once.
        manager.addSubspace(new Subspace(region(-100, 10)));
        // Only low (x 0) and high (x 1) overlap, and so do tieFirst (x 20) and tieSecond (x 21).
        // The box alone at 50 meets nothing.
        Box low = new Box(1, 0), high = new Box(2, 1), tieFirst = new Box(1, 20), tieSecond = new Box(1, 21);
        Box alone = new Box(5, 50);
        manager.addCollidable(low);
        manager.addCollidable(high);
        manager.addCollidable(tieFirst);
        manager.addCollidable(tieSecond);
        manager.addCollidable(alone);
        manager.createCollisionPairs();
        // All five boxes lie in -100..100, and 5·4/2 gives 10, so the first subspace holds a pair
        // for every two of its objects, whether or not they overlap.
        assertEquals(10, ((Subspace) manager.subspaces.get(0)).getGrouping().getCollisionPairs().size());
        manager.handleCollisions(0f);

        // High, with priority 2, handles low, and low handles nothing. In the equal-priority pair
        // only tieFirst, added first, handles the other.
        assertEquals(0, low.handled.size());
        assertEquals(1, high.handled.size());
        assertSame(low, high.handled.get(0));
        assertEquals(1, tieFirst.handled.size());
        assertEquals(0, tieSecond.handled.size());
        assertEquals(0, alone.handled.size());

        // The expected values show findFirstCollision returning the constructor's 0.05 when given
        // 0.2 and true, and returning 0.01 unchanged when given false.
        assertEquals(0.05f, manager.findFirstCollision(0.2f, true), 0f);
        assertEquals(0.01f, manager.findFirstCollision(0.01f, false), 0f);
    }

    @Test
    public void filtersDecideInOrder() {
        final ArrayList seen = new ArrayList();
        SimpleCollisionManager manager = new SimpleCollisionManager(1f);
        // Vetoes any pair whose first element has priority 9 by calling notCollided.
        manager.addCollisionFilter(new CollisionFilter() {
            public void testCollision(CollisionPair cp, double delta) {
                seen.add("first");
                if (((Box) cp.getFirstElement()).priority == 9)
                    cp.notCollided();
            }
        });
        manager.addCollisionFilter(new SimpleCollisionFilter());
        manager.addCollisionFilter(new CollisionFilter() {
            public void testCollision(CollisionPair cp, double delta) {
                seen.add("last");
            }
        });
        manager.addSubspace(new Subspace(region(-100, 100)));
        Box vetoed = new Box(9, 0), other = new Box(1, 0);
        manager.addCollidable(vetoed);
        manager.addCollidable(other);
        manager.createCollisionPairs();
        manager.handleCollisions(0f);
        // Only the first filter ran, so its decision ended the chain before the overlap filter and
        // the recording last filter.
        assertEquals("[first]", seen.toString());
        assertEquals(0, vetoed.handled.size() + other.handled.size());

        // Rebuilt pairs start undecided; the overlap filter settles this one, so the last filter
        // is never asked.
        vetoed.priority = 3;
        seen.clear();
        // Pairs are rebuilt after the priority change, so the veto from the last round is not
        // carried over.
        manager.createCollisionPairs();
        manager.handleCollisions(0f);
        assertEquals("[first]", seen.toString());
        assertEquals(1, vetoed.handled.size());
    }

    @Test
    public void subspacesFollowTheObjects() {
        SimpleCollisionManager manager = new SimpleCollisionManager(1f);
        // Left covers x -100..0 and right covers 0..100, so the two regions meet at the plane x =
        // 0.
        Subspace left = new Subspace(region(-100, 0)), right = new Subspace(region(0, 100));
        manager.addSubspace(left);
        Box box = new Box(1, -50), unbounded = new Box(1, 0);
        unbounded.setBounds(null);
        manager.addCollidable(box);
        manager.addCollidable(unbounded);
        // Right is added after the boxes, so it stays empty until initializeSubspaces sorts the
        // objects again.
        manager.addSubspace(right);
        assertTrue(left.getGrouping().getObjects().contains(box));
        assertEquals("a later subspace waits for initializeSubspaces", 0, right.getGrouping().getObjects().size());

        box.moveTo(50);
        // At x 50 the box lies wholly in right, so this update moves it out of left and into
        // right.
        manager.updateSubspaces();
        assertFalse(left.getGrouping().getObjects().contains(box));
        assertTrue(right.getGrouping().getObjects().contains(box));

        // At x 0 the cube spans -1..1 and so reaches into both regions.
        box.moveTo(0);
        manager.updateSubspaces();
        assertTrue("it stays on the right and joins the left", left.getGrouping().getObjects().contains(box));
        // A full re-sort puts the box in both groupings, and each grouping still holds it only
        // once.
        manager.initializeSubspaces();
        assertEquals("[on both sides]", 1, left.getGrouping().getObjects().size());
        assertEquals(1, right.getGrouping().getObjects().size());
        // The box with null bounds is never placed in any grouping.
        assertFalse(left.getGrouping().getObjects().contains(unbounded));

        // Removing the box takes it out of every subspace it was in.
        manager.removeCollidable(box);
        assertEquals(0, left.getGrouping().getObjects().size() + right.getGrouping().getObjects().size());
    }

    @Test
    public void boundsIntersectThroughTheirTransforms() {
        // Two cubes in one ObjectBounds, one around the origin and one around x 10.
        ObjectBounds two = new ObjectBounds(new Bounds[] {
                new BoundingBox(new Point3d(-1, -1, -1), new Point3d(1, 1, 1)),
                new BoundingBox(new Point3d(9, -1, -1), new Point3d(11, 1, 1)) });
        ObjectBounds one = new ObjectBounds(new BoundingBox(new Point3d(-1, -1, -1), new Point3d(1, 1, 1)));
        Transform3D t = new Transform3D();
        t.setTranslation(new Vector3d(10, 0, 0));
        one.setTransform(t);
        // Moved by 10, the single cube spans 9..11 and overlaps the second cube of two.
        assertTrue("the second box of two meets the moved one", two.intersect(one));
        t.setTranslation(new Vector3d(5, 0, 0));
        // Changing t after setTransform must not move one, which still sits at 10.
        assertTrue("the transform is copied", one.intersect(two));
        // At 5 the cube spans 4..6, in the gap between the two cubes of two.
        one.setTransform(t);
        assertFalse(two.intersect(one));
        assertFalse(one.intersect(two));
    }
}
