package belrelia.engine.framework;

import belrelia.engine.core.GameObject;

/**
 * This is the base class from which all players in the game inherit. Note that 
 * this class and its subclasses have no functional relevance, but only as descriptive 
 * of the objects that are acting in the game.
 */
public class Player extends GameObject {

}
