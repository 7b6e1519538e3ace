package belrelia.engine.collision;

import belrelia.engine.core.Collidable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tracks every collidable and a list of subspaces. Each subspace's grouping holds the collidables
 * that overlap it, so one object can sit in several groupings.
 */
public abstract class CollisionManager
{
   protected ArrayList collidables;
   protected ArrayList subspaces;
   protected ArrayList collisionFilters;
   
   public CollisionManager()
   {
      collidables = new ArrayList();
      subspaces = new ArrayList();
      collisionFilters = new ArrayList();
   }
   
   /**
    * The object is offered only to subspaces already added; a later subspace sees it only after
    * initializeSubspaces or updateSubspaces.
    */
   public final void addCollidable(Collidable obj)
   {
      collidables.add(obj);
      addObjectToSubspaces(obj);
   }
   
   public final void removeCollidable(Collidable obj)
   {
      // This removes the object from groupings only. Pairs already built still reference it until
      // createCollisionPairs runs again.
      collidables.remove(obj);
      for (Iterator spaceIter = subspaces.iterator(); spaceIter.hasNext();)
      {
         Subspace sp = (Subspace)spaceIter.next();
         Grouping g = sp.getGrouping();
         g.removeObject(obj);
      }
   }
   
   public final void addCollisionFilter(CollisionFilter cf)
   {
      collisionFilters.add(cf);
   }
   
   public final void addSubspace(Subspace sp)
   {
      subspaces.add(sp);
   }
   
   /**
    * Empties and refills every grouping; addSubspace leaves a new subspace empty until this or
    * updateSubspaces runs.
    */
   public final void initializeSubspaces()
   {
      for (Iterator spaceIter = subspaces.iterator(); spaceIter.hasNext();)
      {
         Subspace sp = (Subspace)spaceIter.next();
         Grouping g = sp.getGrouping();
         g.removeAllObjects();
         for (Iterator objIter = collidables.iterator(); objIter.hasNext();)
         {
            Collidable cl = (Collidable)objIter.next();
            sp.addIfInside(cl);
         }
      }
   }
   
   public final void addObjectToSubspaces(Collidable cl)
   {
      for (Iterator spaceIter = subspaces.iterator(); spaceIter.hasNext();)
      {
         Subspace sp = (Subspace)spaceIter.next();
         sp.addIfInside(cl);
      }
   }
   
   public final void updateSubspaces()
   {
      for (Iterator spaceIter = subspaces.iterator(); spaceIter.hasNext();)
      {
         Subspace sp = (Subspace)spaceIter.next();
         for (Iterator objIter = collidables.iterator(); objIter.hasNext();)
         {
            Collidable cl = (Collidable)objIter.next();
            // Each subspace drops the objects that left it and takes those that now overlap it;
            // addIfInside skips one it already holds. Every subspace gets its own turn, so an
            // object that left one is not offered to the others here.
            if (sp.removeIfNotInside(cl))
               System.out.println("Removi um objeto de um subspace");
            else
               sp.addIfInside(cl);
         }
      }
   }
   
   /**
    * Pairs are built per grouping, so two objects sharing two subspaces get a pair in each.
    */
   public final void createCollisionPairs()
   {
      for (Iterator spaceIter = subspaces.iterator(); spaceIter.hasNext();)
      {
         Subspace s = (Subspace)spaceIter.next();
         s.getGrouping().createCollisionPairs();
      }
   }
   
   public abstract float findFirstCollision(float delta, boolean acceptZeroTime);
   
   public abstract void handleCollisions(float t);
}
