package belrelia.engine.io.graphics;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A working representation of a camera, which abstracts the graphical interactions of the 
 * engine into a simple virtual camera.
 */
public class Camera {
	
	/**
	 * The Java3D View object
	 */
	private View view;
	/**
	 * The ViewPlatform managed by the View
	 */
	private ViewPlatform viewPlatform;
	
	/**
	 * bg holds tg, which holds the view platform. GameDisplay.addCamera() attaches bg to the
	 * locale.
	 */
	private BranchGroup bg;
	private TransformGroup tg;
	private Transform3D t3d;
	
	public Camera()
	{
		// view platform and physical body
		view = new View();
		viewPlatform = new ViewPlatform();
		
		PhysicalBody pb = new PhysicalBody();
		view.setPhysicalBody(pb);
		
		PhysicalEnvironment pe = new PhysicalEnvironment();
		view.setPhysicalEnvironment(pe);
		
		// attach the ViewPlatform to the view
		bg = new BranchGroup();
		// Java3D only lets a live branch be removed if it can be detached, which
		// GameDisplay.removeCamera() relies on.
		bg.setCapability(BranchGroup.ALLOW_DETACH);
		tg = new TransformGroup();
		// This is needed so lookAt() can change the transform after the branch is live.
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		t3d = new Transform3D();
		tg.addChild(viewPlatform);
		bg.addChild(tg);
		
		view.attachViewPlatform(viewPlatform);
	}
	
	BranchGroup getCameraBranch()
	{
		return bg;
	}

	public void setPosition(Vector3f pos)
	{
		// t3d holds the platform transform last written, so its rotation is kept.
		t3d.setTranslation(pos);
		tg.setTransform(t3d);
	}
	
	public void setOrientation(Vector3f orient)
	{
		// setEuler clears the translation, so the position is read first and put back.
		Vector3d pos = new Vector3d();
		t3d.get(pos);
		t3d.setEuler(new Vector3d(orient));
		t3d.setTranslation(pos);
		tg.setTransform(t3d);
	}
	
	public void lookAt(Point3d from, Point3d target, Vector3d upVector)
	{
		// lookAt() builds a world-to-eye transform. Inverting it gives the eye's placement in the
		// world, which is what the platform's TransformGroup expects.
		t3d.lookAt(from, target, upVector);
		t3d.invert();
		tg.setTransform(t3d);
	}
	
	public void setFrontClipDistance(double d)
	{
		view.setFrontClipDistance(d);
	}
	
	public void setBackClipDistance(double d)
	{
		view.setBackClipDistance(d);
	}
	
	public void setCanvas(Canvas3D myCanvas)
	{
		view.addCanvas3D(myCanvas);
	}
	
}
