/*
 * Ties one region of space, given as a Java 3D Bounds, to the Grouping of collidables that overlap
 * it. The add and remove checks keep the grouping free of duplicates. They also report whether
 * they changed it, which the collision manager uses when refreshing memberships.
 */
package belrelia.engine.collision;

import belrelia.engine.core.Collidable;

import javax.media.j3d.Bounds;

public class Subspace
{
   private Bounds bd;
   private Grouping grouping;
   
   public Subspace(Bounds b)
   {
      bd = b;
      grouping = new Grouping();
   }
   
   public Bounds getSubspace()
   {
      return bd;
   }
   
   public final Grouping getGrouping()
   {
      return grouping;
   }

   /**
    * Returns false without any change when the object has no bounds or is already held. Otherwise
    * it adds the object only if its world bounds touch the region.
    */
   public final boolean addIfInside(Collidable cl)
   {
      ObjectBounds b = cl.getBounds();
      if (b != null)
      {
         if ((!grouping.getObjects().contains(cl))&&(b.intersect(bd)))
         {
            grouping.addObject(cl);
            return true;
         }
      }
      return false;
   }
   
   /**
    * Works as the mirror of addIfInside, and an object without bounds is never removed here.
    */
   public final boolean removeIfNotInside(Collidable cl)
   {
      ObjectBounds b = cl.getBounds();
      if (b != null)
      {
         if ((grouping.getObjects().contains(cl))&&(!b.intersect(bd)))
         {
            grouping.removeObject(cl);
            return true;
         }
      }
      return false;
   }
}
