/*
 * Advances some per-object logic by one fixed time step of the running game.
 */
package belrelia.engine.core;

public abstract class Updater
{
   public abstract void update(Game game, float timeStep);
}
