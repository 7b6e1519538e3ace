/*
 * Base for anything tested for collisions: it carries an ObjectBounds and reacts when a detected
 * collision is passed to it.
 */
package belrelia.engine.core;

import belrelia.engine.collision.ObjectBounds;

public abstract class Collidable
{
   private ObjectBounds bd;
   
   public final ObjectBounds getBounds()
   {
      return bd;
   }
   
   public final void setBounds(ObjectBounds b)
   {
      bd = b;
   }
   
   /**
    * In a colliding pair, the side with the higher value handles the collision, and on a tie the
    * pair's first element does.
    */
   public abstract int getCollisionHandlingPriority();
   
   public abstract void handleCollision(Collidable other);

}
