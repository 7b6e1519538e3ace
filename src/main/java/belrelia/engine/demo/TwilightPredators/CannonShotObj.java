package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.core.GameObject;

import javax.vecmath.Vector3d;

/**
 * State of one cannon shot. CannonShotUpdt moves it, CannonShotView draws it, and ChopperUpdater
 * arms and fires it.
 */
public class CannonShotObj extends GameObject{
	
	private Vector3d shotPos;
	private double shotV;
	private double shotAngle;
	private int shotCount;
	private boolean notFired;
	private double explodingScale;
	
	
	/**
	 * Starts idle: not fired, scale 1.0 (not exploding), and 75 as the horizontal speed that is
	 * multiplied by the frame delta.
	 */
	public CannonShotObj(){
		setShotPos(new Vector3d());
		setShotV(75.0);
		setShotAngle(0.0);
		setShotCount(0);
		setNotFired(true);
		setExplodingScale(1.0);
	}


	/**
	 * @param shotPos the shotPos to set
	 */
	public void setShotPos(Vector3d shotPos) {
		this.shotPos = shotPos;
	}


	/**
	 * @return the shotPos
	 */
	public Vector3d getShotPos() {
		// Returns the live vector, and callers write its components in place, so there is one
		// shared position.
		return shotPos;
	}


	/**
	 * @param shotV the shotV to set
	 */
	public void setShotV(double shotV) {
		this.shotV = shotV;
	}


	/**
	 * @return the shotV
	 */
	public double getShotV() {
		return shotV;
	}


	/**
	 * @param shotAngle the shotAngle to set
	 */
	public void setShotAngle(double shotAngle) {
		this.shotAngle = shotAngle;
	}


	/**
	 * @return the shotAngle
	 */
	public double getShotAngle() {
		return shotAngle;
	}


	/**
	 * @param shotCount the shotCount to set
	 */
	public void setShotCount(int shotCount) {
		this.shotCount = shotCount;
	}


	/**
	 * @return the shotCount
	 */
	public int getShotCount() {
		return shotCount;
	}


	/**
	 * @param notFired the notFired to set
	 */
	public void setNotFired(boolean notFired) {
		this.notFired = notFired;
	}


	/**
	 * @return the notFired
	 */
	public boolean isNotFired() {
		// True while the shot is idle and riding with its fighter. False from firing until flight
		// or explosion ends.
		return notFired;
	}


	/**
	 * @param explodingScale the explodingScale to set
	 */
	public void setExplodingScale(double explodingScale) {
		this.explodingScale = explodingScale;
	}


	/**
	 * @return the explodingScale
	 */
	public double getExplodingScale() {
		return explodingScale;
	}

}
