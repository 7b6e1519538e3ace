package belrelia.engine.demo.simple;

import com.sun.j3d.utils.geometry.ColorCube;

import belrelia.engine.core.Viewable;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * Viewable object used as the player in the simple demo.  It renders itself
 * as a cube with a white line indicating the direction it is facing.
 */
public class PlayerViewable extends Viewable {

	private SimpleEntity parent;
	private BranchGroup root;
	private TransformGroup position;
	/**
	 * The position group holds the rotation group, so the shape is rotated about its own centre
	 * before it is translated.
	 */
	private TransformGroup rotation;
	
	// dummy Transform3D to work with
	private Transform3D temp;
	
	/**
	 * @param e Parent object that this Viewable represents.
	 */
	public PlayerViewable(SimpleEntity e) {
		super();
		parent = e;
		
		root = new BranchGroup();
		
		position = new TransformGroup();
		// Write capability is needed because updateView replaces these transforms every frame once
		// the graph is in use.
		position.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		rotation = new TransformGroup();
		rotation.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		rotation.addChild(new ColorCube());
		LineArray l = new LineArray(6, LineArray.COORDINATES);
		// There are three segments: a 5-unit line along +x, which is the facing at rotation 0, and
		// two strokes from its tip back to (4,0,1) and (4,0,-1) forming an arrow head.
		float[] lines = new float[]{0,0,0, 5,0,0, 5,0,0, 4,0,1, 5,0,0, 4,0,-1};
		l.setCoordinates(0, lines);
		rotation.addChild(new Shape3D(l, null));
		
		position.addChild(rotation);
		root.addChild(position);
		
		// This one transform is reused by every updateView call instead of creating a new one.
		temp = new Transform3D();
	}
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.Viewable#updateView(long)
	 */
	public void updateView(long delta) {
		// update local coordinates
		temp.setIdentity();
		temp.rotY(parent.rotation);
		rotation.setTransform(temp);
		
		// update root coordinates
		temp.setIdentity();
		temp.setTranslation(parent.position);
		position.setTransform(temp);
	}

	/* (non-Javadoc)
	 * @see belrelia.engine.core.Viewable#getView()
	 */
	public BranchGroup getView() {
		return root;
	}

}
