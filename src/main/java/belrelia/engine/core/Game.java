/*
 * Runs a fixed-time-step loop over a sequence of game states and owns the list of game objects.
 * mainLoop initializes the current state, then runs as many whole update steps as the elapsed
 * timer time covers, and applies queued additions and removals after each step. A call to
 * changeState ends that inner loop, cleanupState runs, and the next state takes over, until that
 * next state is null. While the loop runs, object additions and removals are queued so the object
 * list does not change during a step. Outside the loop they take effect at once through the
 * subclass's addObjectNow and removeObjectNow.
 */
package belrelia.engine.core;

import belrelia.engine.timer.Timer;
import belrelia.engine.timer.TimerFactory;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class Game
{
   /**
    * Marked volatile because they are read across threads. isRunning decides whether object
    * changes are queued, and changeState stops the inner loop.
    */
   private volatile boolean isRunning;
   private volatile boolean changeState;
   protected ArrayList gameObjects;
   private GameState currentState;
   private GameState nextState;
   
   private LinkedList objectRemovalQueue;
   private LinkedList objectAdditionQueue;
      
   public Game()
   {
      objectRemovalQueue = new LinkedList();
      objectAdditionQueue = new LinkedList();
      gameObjects = new ArrayList();
      currentState = null;
   }

   // Executa o loop principal, avancando um passo a cada intervalo de atualizacao
   public final void mainLoop(int updateRate, GameState firstState)
   {
      // Rejects rates below 1, so the division 1000/updateRate never divides by zero.
      if (updateRate < 1)
         throw new IllegalArgumentException("Invalid update rate");
      if (firstState == null)
         throw new IllegalArgumentException("Initial Map cannot be null!");

      currentState = firstState;
      // Gives whole milliseconds per step. For example, 60 updates per second give 1000/60 = 16 ms
      // and a timeStep of 0.016 s, so about 62.5 steps run each second. Rates above 1000 would
      // give 0 and are clamped to 1 ms.
      long updateInterval = 1000L / updateRate;
      
      if (updateInterval < 1L)
         updateInterval = 1L;
      
      float timeStep = (float)updateInterval / 1000.0f;
      
      isRunning = true;
      Timer timer = TimerFactory.getTimer();
      // Taken once before the first state starts, so time spent in initializeState counts toward
      // the first catch-up steps.
      long prevTime = timer.currentTime();
      
      while (isRunning)
      {
         initializeState();
         
         changeState = false;
         while (!changeState)
         {
            long currTime = timer.currentTime(); 
            long delta = currTime - prevTime;
            // Runs one step per whole interval elapsed: with 16 ms steps and 40 ms elapsed, it
            // runs two steps and keeps 8 ms. All of these steps finish even if changeState is
            // called during one of them.
            while (delta >= updateInterval)
            {
               preStep(updateInterval);
               update(timeStep);
               // Additions are applied before removals, so an object queued for both in the same
               // step ends up removed.
               processAdditionQueues();
               processRemovalQueues();
               postStep(updateInterval);
               delta -= updateInterval;
            }
            // Moves prevTime back by the leftover, so the 8 ms remainder counts toward the next
            // step instead of being lost.
            prevTime = currTime - delta;
            Thread.yield();
         }
         // Removals queued during cleanup are applied before the next state is initialized, while
         // queued additions wait for the next step.
         cleanupState();
         processRemovalQueues();
         
         // nextState is not cleared, so it keeps the value from the last changeState call.
         currentState = nextState;
         
         // isRunning == false Ends program
         if (currentState == null)
            isRunning = false;
      }
      isRunning = false;
   }
   protected abstract void initializeState();
   protected abstract void cleanupState();

   protected abstract void preStep(long interval);
   protected abstract void postStep(long interval);
   protected abstract void update(float timeStep);


   public final int numGameObjects()
   {
      return gameObjects.size();
   }

   /**
    * Rejects null. While the loop runs, the object is queued and added after the current step's
    * update.
    */
   public final void addObject(GameObject obj)
   {
      if (obj == null)
         throw new IllegalArgumentException();
      if (isRunning)
         objectAdditionQueue.add(obj);
      else
         addObjectNow(obj);
   }

   public final void removeObject(GameObject obj)
   {
      if (obj == null)
         throw new IllegalArgumentException();
      if (isRunning)
         objectRemovalQueue.add(obj);
      else
         removeObjectNow(obj);
   }
   
   /**
    * Scans a snapshot array rather than the list itself, and acts only on the first object with a
    * matching ID. If no object matches, nothing happens.
    */
   public final void removeObjectbyID(int ID)
   {
      GameObject[] gameObject = (GameObject[])gameObjects.toArray(new GameObject[0]);
      for (int i = 0; i < gameObject.length; i++)
      {
         if (gameObject[i].getGameObjectID() == ID)
         {
            if (isRunning)
               objectRemovalQueue.add(gameObject[i]);
            else
               removeObjectNow(gameObject[i]);
            break;
         }
      }
   }

   /**
    * Queues or removes every object present at the time of the call.
    */
   public final void removeAllObjects()
   {
      Object[] gameObject = gameObjects.toArray();
      for (int i = 0; i < gameObject.length; i++)
      {
         if (isRunning)
            objectRemovalQueue.add(gameObject[i]);
         else
            removeObjectNow((GameObject)gameObject[i]);
      }
   }

   public final GameState getState() {
      return currentState;
   }

   /**
    * Takes effect only once the current batch of catch-up steps ends. Passing null stops mainLoop
    * after cleanup.
    */
   public final void changeState(GameState newState) {
      if (!isRunning)
         throw new IllegalStateException(
               "changeState should only be called inside the main loop.");
      nextState = newState;
      changeState = true;
   }

   private void processAdditionQueues() {
      while (!objectAdditionQueue.isEmpty()) {
         GameObject obj = (GameObject)objectAdditionQueue.removeFirst();
         addObjectNow(obj);
      }
   }

   private void processRemovalQueues() {
      while (!objectRemovalQueue.isEmpty()) {
         GameObject obj = (GameObject)objectRemovalQueue.removeFirst();
         removeObjectNow(obj);
      }
   }
   protected abstract void addObjectNow(GameObject obj);
   protected abstract void removeObjectNow(GameObject obj);
}
