package belrelia.engine.collision;

import belrelia.engine.core.Collidable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Tests pairs only at the current positions, with no time of impact, and caps each step at
 * maxStep.
 */
public class SimpleCollisionManager extends CollisionManager
{
   private float maxStep;
   
   public SimpleCollisionManager(float maxStep)
   {
      super();
      this.maxStep = maxStep;
   }

   /**
    * acceptZeroTime is ignored. For example, with maxStep 0.05, a delta of 0.2 gives 0.05 and a
    * delta of 0.01 gives 0.01.
    */
   public float findFirstCollision(float delta, boolean acceptZeroTime)
   {
      if (delta > maxStep)
         return maxStep;
      return delta;
   }
   
   /**
    * t is ignored. This tests the pair lists as last built by createCollisionPairs, so those must
    * be rebuilt after objects move between subspaces. Two objects that share several subspaces
    * have a pair in each, and only the first of those is handled.
    */
   public void handleCollisions(float t)
   {
      findAllCollisions();
      Collidable c1,c2;
      HashSet handled = new HashSet();
      for (Iterator spaceIter = subspaces.iterator(); spaceIter.hasNext();)
      {
         Subspace s = (Subspace)spaceIter.next();
         Grouping gi = s.getGrouping();
         ArrayList gicp = gi.getCollisionPairs();
         for (Iterator pairIter = gicp.iterator(); pairIter.hasNext();)
         {
            CollisionPair cpj = (CollisionPair)pairIter.next();
            if (cpj.getStatus() == CollisionPair.COLLISION)
            {
               c1 = cpj.getFirstElement();
               c2 = cpj.getSecondElement();
               HashSet both = new HashSet();
               both.add(c1);
               both.add(c2);
               if (!handled.add(both))
                  continue;
               
               // Only one side handles each pair: the higher priority one, or the first element on
               // a tie.
               if (c1.getCollisionHandlingPriority() >= c2.getCollisionHandlingPriority())
                  c1.handleCollision(c2);
               else
                  c2.handleCollision(c1);
            }
         }
      }
   }
   
   private void findAllCollisions()
   {
      // Aplica os filtros em cada par ate que algum decida o status do par
      for (Iterator spaceIter = subspaces.iterator(); spaceIter.hasNext();)
      {
         Subspace s = (Subspace)spaceIter.next();
         Grouping g = s.getGrouping();
         ArrayList gcp = g.getCollisionPairs();
         for (Iterator pairIter = gcp.iterator(); pairIter.hasNext();)
         {
            CollisionPair cp = (CollisionPair)pairIter.next();
            for (Iterator filterIter = collisionFilters.iterator(); filterIter.hasNext();)
            {
               CollisionFilter cf = (CollisionFilter)filterIter.next();
               // Delta 0 lets SimpleCollisionFilter settle non-overlapping pairs as NOTCOLLISION.
               // Filters after the deciding one are skipped.
               cf.testCollision(cp,0);
               if (cp.getStatus() != CollisionPair.MAYBECOLLISION)
                  break;
            }
         }
      }
   }
}
