package belrelia.engine.demo.simple;

import belrelia.engine.core.GameObject;

import javax.vecmath.Vector3d;

/**
 * Simple entity class in that it just contains an (x,y,z) position and an
 * angle of rotation about the y-axis.  In this simple demo world, there is
 * no gravity so these 2 independent variables are all that is needed.
 * Additionally, a flag for collisions has been added to improve communication
 * between an entity's updating and collision responses.
 */
public class SimpleEntity extends GameObject {

	public Vector3d position;
	public double rotation; // about vertical y-axis, 0 faces (1.0,0,0)
	/**
	 * GeneralCollider sets this flag on a collision. PlayerUpdater reads and clears it, while
	 * LinearMover only clears it.
	 */
	public boolean hasCollided;
	
	public SimpleEntity() {
		super();
		position = new Vector3d();
		hasCollided = false;
		rotation = 0;
	}
}
