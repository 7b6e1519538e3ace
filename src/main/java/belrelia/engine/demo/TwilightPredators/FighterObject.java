package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.core.GameObject;

import javax.vecmath.Vector3d;

/**
 * Fighter state: position, heading angleXZ in radians, speed v and its single cannon shot.
 */
public class FighterObject extends GameObject{
	private Vector3d pos;
	private double angleXZ;
	private double v;
	private CannonShotObj myCShot;
	
	public FighterObject(){
		this.setPos(new Vector3d());
		this.setAngleXZ(0.0);
		this.setV(0.0);
		// myCShot starts null. ChopperUpdater reads it every frame, so it must be set before the
		// first update.
		this.setMyCShot(null);
	}
	
	public FighterObject(float x0, float y0, float z0){
		this.setPos(new Vector3d(x0, y0, z0));
		this.setAngleXZ(0.0);
		this.setV(0.0);
		this.setMyCShot(null);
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
		// Returned live, and the updaters change its components in place.
		return pos;
	}

	/**
	 * @param angleXZ the angleXZ to set
	 */
	public void setAngleXZ(double angleXZ) {
		this.angleXZ = angleXZ;
	}

	/**
	 * @return the angleXZ
	 */
	public double getAngleXZ() {
		return angleXZ;
	}

	/**
	 * @param v the v to set
	 */
	public void setV(double v) {
		this.v = v;
	}

	/**
	 * @return the v
	 */
	public double getV() {
		return v;
	}

	/**
	 * @param myCShot the myCShot to set
	 */
	public void setMyCShot(CannonShotObj myCShot) {
		this.myCShot = myCShot;
	}

	/**
	 * @return the myCShot
	 */
	public CannonShotObj getMyCShot() {
		return myCShot;
	}
}
