package belrelia.engine.demo.simple;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;

import javax.media.j3d.Transform3D;

/**
 * Simple implementation of the Updater interface designed to move AI-controlled
 * entites in this simple demo.
 */
public class LinearMover extends Updater {

	private SimpleEntity parent;
	private double hspeed, vspeed;
	
	/**
	 * @param e Parent object.
	 * @param hspeed Initial horizontal (x-axis) speed.
	 * @param vspeed Initial vertical (z-axis) speed.
	 */
	public LinearMover(SimpleEntity e, double hspeed, double vspeed) {
		super();
		parent = e;
		this.hspeed = hspeed;
		this.vspeed = vspeed;
	}
	
	/**
	 * Simple movement routine.  If an AI-entity moves to the far end of the corridor,
	 * the entity turns around. The bounding object is moved along with the entity.
	 * 
	 * @see belrelia.engine.core.Updater#update(belrelia.engine.core.Game, float)
	 */
	public void update(Game g, float delta) {
		double x, z;
		x = parent.position.x;
		z = parent.position.z;
		x += delta*hspeed;
		// z is decreased by vspeed, so a positive vspeed moves the entity toward -z.
		z -= delta*vspeed;
		
		// Beyond 10 units from the centre the speed is reversed and the entity turned half a
		// circle. The position is not clamped, so the step that crosses the limit still goes
		// ahead.
		if(Math.abs(x) > 10) {
			hspeed = -hspeed;
			parent.rotation += Math.PI;
		}
		if(Math.abs(z) > 10) {
			vspeed = -vspeed;
			parent.rotation -= Math.PI;
		}
			
		parent.position.set(x,0,z);
		
		Transform3D t3d = new Transform3D();
		t3d.setTranslation(parent.position);
		// Only translation is applied to the bounds here, not rotation.
		parent.getCollidable().getBounds().setTransform(t3d);
		// The flag is cleared every step without being read, so collisions do not change NPC
		// movement.
		parent.hasCollided = false;
	}

}
