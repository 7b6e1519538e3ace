package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.core.Collidable;

import javax.vecmath.Vector3d;

/**
 * Collider that stores the ID of whatever last hit it. The updaters poll collisionID and reset it
 * to -1.
 */
public class GeneralCollider extends Collidable{
	private int priority;
	private Vector3d v;
	private Vector3d pos;
	private int CollisionID;
	private int ID;
	
	public GeneralCollider(int priority, int id){
		this.priority=priority;
		this.setID(id);
		this.setV(new Vector3d());
		this.setPos(new Vector3d());
		// -1 means no pending collision.
		this.setCollisionID(-1);
	}

	public int getCollisionHandlingPriority() {
		return priority;
	}

	/**
	 * Only the latest hit is kept. The argument must be a GeneralCollider, or the cast throws
	 * ClassCastException.
	 */
	public void handleCollision(Collidable cl) {
		this.setCollisionID(((GeneralCollider)cl).getID());
	}

	/**
	 * @param v the v to set
	 */
	public void setV(Vector3d v) {
		this.v = v;
	}

	/**
	 * @return the v
	 */
	public Vector3d getV() {
		return v;
	}

	/**
	 * @param pos the pos to set
	 */
	public void setPos(Vector3d pos) {
		this.pos = pos;
	}

	/**
	 * @return the pos
	 */
	public Vector3d getPos() {
		return pos;
	}

	/**
	 * @param collisionID the collisionID to set
	 */
	public void setCollisionID(int collisionID) {
		CollisionID = collisionID;
	}

	/**
	 * @return the collisionID
	 */
	public int getCollisionID() {
		return CollisionID;
	}

	/**
	 * @param iD the iD to set
	 */
	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * @return the iD
	 */
	public int getID() {
		return ID;
	}
}
