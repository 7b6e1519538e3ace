/*
 * Moves a ball entity from three input actions on each update. It turns at 1.57 radians per time
 * unit and advances 5 units along its heading, scaled by delta. It then clamps x and z to the
 * range -10 to 10. Finally it casts a downward ray at the terrain to set y.
 */
package belrelia.engine.demo.pickterrain;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;
import belrelia.engine.demo.simple.SimpleEntity;
import belrelia.engine.io.input.InputAction;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

public class BallUpdater extends Updater {

	private SimpleEntity parent;
	private Terrain terrain;
	
	public InputAction turnLeft, turnRight, moveForward;
	
	public BallUpdater(SimpleEntity e, Terrain t) {
		parent=e;
		terrain=t;
		
		turnLeft=new InputAction(1, 0.0f, "left");
		turnRight=new InputAction(2, 0.0f, "right");
		moveForward=new InputAction(3, 0.0f, "move");
	}
	
	public void update(Game g, float delta) {
		float turnSpeed=0.0f;
		float moveSpeed=0.0f;
		
		if (turnLeft.getIntensity()>0.0f) turnSpeed=1.57f;
		// This test runs after the left one, so right wins when both keys are held.
		if (turnRight.getIntensity()>0.0f) turnSpeed=-1.57f;
		if (moveForward.getIntensity()>0.0f) moveSpeed=5.0f;
		
		// For example, delta 0.5 while turning left adds 0.785 radians.
		parent.rotation+=(turnSpeed*delta);
		// At rotation 0 the ball moves along +x; at pi/2 it moves toward -z, so z subtracts the
		// sine.
		parent.position.x+=(moveSpeed*Math.cos(parent.rotation))*delta;
		parent.position.z-=(moveSpeed*Math.sin(parent.rotation))*delta;
		
		// Check range for x and z
		if (parent.position.x<-10.0)
			parent.position.x=-10.0;
		else if (parent.position.x>10.0)
			parent.position.x=10.0;
			
		if (parent.position.z<-10.0)
			parent.position.z=-10.0;
		else if (parent.position.z>10.0)
			parent.position.z=10.0;
			
		// Find terrain height
		Point3d pick=terrain.getIntersection(parent.position.x, parent.position.y, parent.position.z, 0.0, -1.0, 0.0);
		// When the ray misses, y keeps its previous value.
		if (pick!=null) {
			// Adding 1.0 lifts the centre by the sphere's radius of 1, so the ball sits on the hit
			// point.
			parent.position.y=pick.y+1.0;
		}
		
		// Compose translation and rotation
		Transform3D t3d1=new Transform3D();
		t3d1.setTranslation(parent.position);
		
		Transform3D t3d2=new Transform3D();
		t3d2.rotY(parent.rotation);
		
		t3d1.mul(t3d2);
		
	
	}

}
