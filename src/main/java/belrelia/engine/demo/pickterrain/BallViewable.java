/*
 * Draws a ball entity as a unit sphere with a bearing arrow. Both hang under an inner rotation
 * group inside an outer position group. updateView copies the entity's rotation about y into the
 * inner group and its position into the outer one, so the ball turns in place before it is moved.
 */
package belrelia.engine.demo.pickterrain;

import com.sun.j3d.utils.geometry.Sphere;

import belrelia.engine.core.Viewable;
import belrelia.engine.demo.simple.SimpleEntity;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

public class BallViewable extends Viewable {

	private SimpleEntity parent;
	
	private BranchGroup root;
	private TransformGroup position;
	private TransformGroup rotation;
	
	private Transform3D temp;
	
	public BallViewable(SimpleEntity e) {
		parent=e;
		
		root=new BranchGroup();
		
		position=new TransformGroup();
		// Without write capability, setTransform could not change these groups once the scene is
		// live.
		position.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		rotation=new TransformGroup();
		rotation.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		rotation.addChild(new Sphere(1.0f));
		
		// Build a fixed line to see bearing
		LineArray l=new LineArray(6, LineArray.COORDINATES);
		// This holds three segments of two points each: a shaft from the origin to (5,0,0), and
		// two arrowhead strokes from there to (4,0,1) and (4,0,-1). The arrow points along local
		// +x, the direction BallUpdater moves at rotation 0.
		float lines[]={0.0f, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 4.0f, 0.0f, 1.0f, 5.0f, 0.0f, 0.0f, 4.0f, 0.0f, -1.0f};
		l.setCoordinates(0, lines);
		rotation.addChild(new Shape3D(l, null));
		
		position.addChild(rotation);
		root.addChild(position);
		
		// This single Transform3D is shared by both setTransform calls, and each use resets it
		// first.
		temp=new Transform3D();
	}
	public void updateView(long deltaMillis) {
		// Update position and rotation of the ball
		temp.setIdentity();
		temp.rotY(parent.rotation);
		rotation.setTransform(temp);
		
		temp.setIdentity();
		temp.setTranslation(parent.position);
		position.setTransform(temp);
	}
	
	public BranchGroup getView(){return root;}

}
