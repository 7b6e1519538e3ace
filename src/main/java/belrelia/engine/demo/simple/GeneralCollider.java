package belrelia.engine.demo.simple;

import belrelia.engine.core.Collidable;

/**
 * Implementation of a Collidable interface used in the simple demo.
 * In terms of the collision handling, this collidable sets a hasCollided
 * flag on its parent object when a collision is registered.
 */
public class GeneralCollider extends Collidable {

	private SimpleEntity parent;
	/**
	 * The demo gives the player priority 2 and each NPC priority 1.
	 */
	private int priority;
	
	/**
	 * @param e Parent object whose collision flag is set.
	 * @param priority Priority this Collidable will have when handling collisions.
	 */
	public GeneralCollider(SimpleEntity e, int priority) {
		this.priority = priority;
		parent = e;
	}
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.Collidable#getCollisionHandlingPriority()
	 */
	public int getCollisionHandlingPriority() {
		return priority;
	}

	/**
	 * A collision is handled in this simple game by setting the hasCollided
	 * flag of its parent object to true.
	 * 
	 * @see belrelia.engine.core.Collidable#handleCollision(belrelia.engine.core.Collidable)
	 */
	public void handleCollision(Collidable cl) {
		// The other collidable is ignored. The parent's updater decides what the flag means and
		// clears it.
		parent.hasCollided = true;
	}

}
