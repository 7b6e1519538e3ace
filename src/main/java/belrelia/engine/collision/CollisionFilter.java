/*
 * Base for a test that decides a collision pair's status over a time step.
 */
package belrelia.engine.collision;

public abstract class CollisionFilter
{
   public abstract void testCollision(CollisionPair cp, double delta);
}
