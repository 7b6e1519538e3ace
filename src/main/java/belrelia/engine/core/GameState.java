/*
 * Hooks for one phase of the game, each given the running Game: setup and teardown around the
 * phase, plus calls before, during and after each fixed update step.
 */
package belrelia.engine.core;

public abstract class GameState
{
   public abstract void initialize(Game game);
   public abstract void cleanup(Game game);

   public abstract void preStep(Game game, long interval);
   public abstract void postStep(Game game, long interval);
   public abstract void update(Game game, float timeStep);
}
