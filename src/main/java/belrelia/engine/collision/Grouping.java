/*
 * Keeps the objects found inside one subspace and a list of every unordered pair among them. The
 * subspace and the manager add and remove objects one at a time. The pair list is rebuilt only in
 * createCollisionPairs, so that method must run again after the membership changes.
 */
package belrelia.engine.collision;

import belrelia.engine.core.Collidable;

import java.util.ArrayList;

public class Grouping
{
   private ArrayList objects;
   private ArrayList collisionPairs;
   
   public Grouping()
   {
      objects = new ArrayList();
      collisionPairs = new ArrayList();
   }

   public final void addObject(Collidable cl)
   {
      objects.add(cl);
   }
   
   public final void removeObject(Collidable cl)
   {
      objects.remove(cl);
   }
   
   public final void removeAllObjects()
   {
      objects.clear();
   }
   
   /**
    * Discards the old pairs and builds a fresh MAYBECOLLISION pair for each i<j, so four objects
    * give six pairs.
    */
   public final void createCollisionPairs()
   {
      collisionPairs.clear();
      for (int i = 0; i < objects.size(); i++)
         for (int j = i+1; j < objects.size(); j++)
         {
            CollisionPair cP = new CollisionPair((Collidable)objects.get(i), (Collidable)objects.get(j));
            collisionPairs.add(cP);
         }
   }
   
   /**
    * Returns the live list, not a copy, and Subspace uses it for its membership checks.
    */
   public final ArrayList getObjects()
   {
      return objects;
   }
   
   public final ArrayList getCollisionPairs()
   {
      return collisionPairs;
   }
}
