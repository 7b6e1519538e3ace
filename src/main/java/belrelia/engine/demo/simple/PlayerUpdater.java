package belrelia.engine.demo.simple;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;
import belrelia.engine.io.input.InputAction;

import javax.media.j3d.Transform3D;

/**
 * Updater for the player object used in the simple demo.  This implementation
 * of Updater provides a means of tracking collisions by having its parent
 * object check a hasCollided flag.
 */
public class PlayerUpdater extends Updater {

	private SimpleEntity parent;
	/**
	 * These actions are public so that InGame can bind keys to them.
	 */
	public InputAction turnLeft, turnRight, moveForward;
	
	/**
	 * @param e Parent object used in this simple demo.
	 */
	public PlayerUpdater(SimpleEntity e) {
		super();
		parent = e;
		turnLeft = new InputAction(1, 0, "left");
		turnRight = new InputAction(2, 0, "right");
		moveForward = new InputAction(3, 0, "move");
	}
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.Updater#update(belrelia.engine.core.Game, float)
	 */
	public void update(Game g, float delta) {
		
		// A collision costs the player one whole step with no turning or movement. The flag is
		// then cleared, so the next step runs normally.
		if(parent.hasCollided) {
			// if we have collided, do nothing and reset flag
			System.out.println("collision!");
			parent.hasCollided = false;
			return;
		}
		
		float turnSpeed = 0;
		float moveSpeed = 0;
		
		if(turnLeft.getIntensity()>0) turnSpeed = 1.57f;
		// If both turn keys are held, right wins because it is checked last.
		if(turnRight.getIntensity()>0) turnSpeed = -1.57f;
		// The player turns about 1.57 rad (a quarter turn) and moves 5 units per unit of delta.
		if(moveForward.getIntensity()>0) moveSpeed = 5;
		
		parent.rotation += turnSpeed*delta;
		parent.position.x += moveSpeed*Math.cos(parent.rotation)*delta;
		parent.position.z -= moveSpeed*Math.sin(parent.rotation)*delta;
		
		Transform3D t3d1 = new Transform3D();
		t3d1.setTranslation(parent.position);
		Transform3D t3d2 = new Transform3D();
		t3d2.rotY(parent.rotation);
		// Translation is multiplied by rotation, so the bounds turn about the entity's own centre
		// and then move to its position.
		t3d1.mul(t3d2);
		parent.getCollidable().getBounds().setTransform(t3d1);
	}

}
