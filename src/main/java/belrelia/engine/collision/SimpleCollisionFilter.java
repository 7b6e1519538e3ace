/*
 * Decides a pair from whether the two objects' bounds overlap at this moment.
 */
package belrelia.engine.collision;

public class SimpleCollisionFilter extends CollisionFilter
{
   public SimpleCollisionFilter()
   {
      super();
   }
   
   public void testCollision(CollisionPair cp, double delta)
   {
      ObjectBounds b1 = cp.getFirstElement().getBounds();
      ObjectBounds b2 = cp.getSecondElement().getBounds();
      // With a nonzero delta, a miss leaves the status unchanged, so the pair stays undecided for
      // later filters. With a delta of 0, a miss marks the pair as not colliding.
      if (b1.intersect(b2))
         cp.collided();
      else
         if (delta == 0.0)
            cp.notCollided();
   }
}
