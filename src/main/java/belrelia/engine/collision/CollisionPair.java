/*
 * Holds two collidables to be tested against each other, plus the outcome of that test. A pair
 * starts as MAYBECOLLISION, and filters move it to COLLISION or NOTCOLLISION through collided or
 * notCollided. The collision manager reads getStatus to choose which pairs to pass to the objects'
 * handlers. A collision time and impact vectors can be stored with the status, but only the time
 * has a getter.
 */
package belrelia.engine.collision;

import belrelia.engine.core.Collidable;

import javax.vecmath.Vector3d;

public class CollisionPair
{
   private Collidable element1;
   private Collidable element2;
   
   /**
    * One of the three constants below. MAYBECOLLISION means no filter has decided yet, which lets
    * the next filter in the chain try.
    */
   protected int status;
   public static final int NOTCOLLISION = 0;
   public static final int COLLISION = 1;
   public static final int MAYBECOLLISION = 2;
   
   protected double collisionTime;
   protected Vector3d obj1PointOfImpact;
   protected Vector3d obj2PointOfImpact;
   protected Vector3d obj1DirectionOfImpact;
   protected Vector3d obj2DirectionOfImpact;
   
   public CollisionPair(Collidable cl1, Collidable cl2)
   {
      element1 = cl1;
      element2 = cl2;
      status = MAYBECOLLISION;
   }
   
   public Collidable getFirstElement()
   {
      return element1;
   }
   
   public Collidable getSecondElement()
   {
      return element2;
   }
   
   /**
    * Stores the given vectors by reference, not as copies, so later changes to those vectors show
    * through here.
    */
   public void collided(Vector3d poi1, Vector3d poi2, Vector3d doi1, Vector3d doi2)
   {
      status = COLLISION;
      obj1PointOfImpact = poi1;
      obj2PointOfImpact = poi2;
      obj1DirectionOfImpact = doi1;
      obj2DirectionOfImpact = doi2;
   }
   
   public void collided()
   {
      status = COLLISION;
   }
   
   public void notCollided()
   {
      status = NOTCOLLISION;
   }
   
   public int getStatus()
   {
      return status;
   }
   
   public void setCollisionTime(double t)
   {
      collisionTime = t;
   }
   
   public double getCollisionTime()
   {
      return collisionTime;
   }
}
