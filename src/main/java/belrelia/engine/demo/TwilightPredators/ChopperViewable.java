/*
 * Builds and animates the helicopter's scene: a body model with a rotor model nested under it,
 * plus a point light. Each updateView spins the rotor, places and tilts the body from the
 * FighterObject's position, heading and speed, then moves the camera to chase from behind and puts
 * the light at the camera.
 */
package belrelia.engine.demo.TwilightPredators;

import com.sun.j3d.loaders.objectfile.ObjectFile;

import belrelia.engine.core.Viewable;
import belrelia.engine.io.graphics.Camera;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class ChopperViewable extends Viewable{
	
	private FighterObject obj;
	
	private BranchGroup root;
	private BranchGroup body;
	private BranchGroup blades;
	
	private TransformGroup bodyTransf;
	private TransformGroup bladesTransf;
	private Camera cam;
	private Vector3d camUp;
	
	private PointLight pl;
	
	//Data for animation.
	private double angleBlade;
	
	public ChopperViewable(FighterObject parent, Camera c){
		
		setRoot(new BranchGroup());	
		setBodyTransf(new TransformGroup());
		this.getBodyTransf().setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		setBladesTransf(new TransformGroup());
		this.getBladesTransf().setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		setObj(parent);
		setCam(c);
		setCamUp(new Vector3d(0.0,1.0,0.0));
		
		setAngleBlade(0.0);
		
		// Any load failure is rethrown unchecked, so construction fails when either model file is
		// missing or unreadable.
		ObjectFile loader=new ObjectFile(ObjectFile.REVERSE);
		
	    try{
	    	setBody(loader.load("Resources/TwilightPredators/ah64body.obj").getSceneGroup());
			setBlades(loader.load("Resources/TwilightPredators/ah64rotr.obj").getSceneGroup());

	    }
	    catch(Exception e){
	    	throw new RuntimeException("Invalid file name for chopper's body or blades.", e);
	    }
	    
		// Each model's first child is cast to Shape3D to take its appearance, so a model whose
		// first child is another node type fails with ClassCastException.
		Appearance ap=new Appearance();
		Material m=new Material();
		
		m.setDiffuseColor(0.1f,0.1f,0.25f);
	    ap.setMaterial(m);
	 
	    ((Shape3D)(getBody().getChild(0))).setAppearance(ap);
	    
	    this.getBodyTransf().addChild(getBody());
	    this.getRoot().addChild(this.getBodyTransf());
	    
	    ap=new Appearance();
		m=new Material();
		
		m.setDiffuseColor(0.25f,0.25f,0.25f);
	    ap.setMaterial(m);
	    
	    ((Shape3D)(getBlades().getChild(0))).setAppearance(ap);
	    
	    this.getBladesTransf().addChild(getBlades());
	    // Nesting the rotor's group under the body's transform makes the rotor inherit the body's
	    // position, heading, tilt and scale.
	    this.getBodyTransf().addChild(this.getBladesTransf());
	    
	    setPl(new PointLight());
	    this.getPl().setColor(new Color3f(0.4f,0.4f,0.4f));
	    
	    BoundingSphere b=new BoundingSphere();
	    // An infinite radius lets the light reach everything in the scene, and position write lets
	    // updateView move it.
	    b.setRadius(Double.POSITIVE_INFINITY);
	    
	    this.getPl().setInfluencingBounds(b);
	    this.getPl().setCapability(PointLight.ALLOW_POSITION_WRITE);
	    
	    this.getRoot().addChild(this.getPl());
	}

	public void updateView(long delta) {
		Transform3D t1=new Transform3D();
		Transform3D t2=new Transform3D();
		
		// delta is in milliseconds: 4π per 1000 gives two turns a second, so 16 ms adds about 0.2
		// radians.
		setAngleBlade(getAngleBlade()+4.0*Math.PI*delta/1000.0);
		
		t1.rotX(-1.57);
		
		t1.setTranslation(new Vector3f(0.0f, -2.2f, -1.2f));
		
		
		t2.rotY(getAngleBlade());
		// t1 times t2 spins the rotor about its own axis first, then applies the quarter turn
		// about x and the offset onto the body.
		t1.mul(t2);
		this.getBladesTransf().setTransform(t1);
		
		// rotX resets the whole matrix, so t1 can be reused; speed adds nose tilt, with 50 giving
		// 50π/360, about 0.44 radians.
		t1.rotX(-1.57-this.getObj().getV()*Math.PI/360.0);
		
		t1.setScale(0.2);
		
		t2.rotY(getObj().getAngleXZ());
		t2.setTranslation(getObj().getPos());
		
		// t2 times t1 applies the tilt and scale in model space before the heading and the world
		// position.
		t2.mul(t1);
		this.getBodyTransf().setTransform(t2);	
		
		Point3d camPos;
		// Motion runs along minus (sin, cos) of the heading, so adding 8 times that puts the
		// camera behind at a fixed height of 45, aimed at a point 8 ahead and 5 below the chopper.
		camPos=new Point3d(getObj().getPos().x+8.0*Math.sin(getObj().getAngleXZ()),45.0, getObj().getPos().z+8.0*Math.cos(getObj().getAngleXZ()));
		
		this.getCam().lookAt(camPos, new Point3d(getObj().getPos().x-8.0*Math.sin(getObj().getAngleXZ()),getObj().getPos().y-5.0, getObj().getPos().z-8.0*Math.cos(getObj().getAngleXZ())), this.getCamUp());
		this.getPl().setPosition(new Point3f(camPos));
	}

	public BranchGroup getView() {
		return getRoot();
	}
	

	void setObj(FighterObject obj) {
		this.obj = obj;
	}

	FighterObject getObj() {
		return obj;
	}

	void setRoot(BranchGroup root) {
		this.root = root;
	}

	BranchGroup getRoot() {
		return root;
	}

	void setBody(BranchGroup body) {
		this.body = body;
	}

	BranchGroup getBody() {
		return body;
	}

	void setBlades(BranchGroup blades) {
		this.blades = blades;
	}

	BranchGroup getBlades() {
		return blades;
	}

	void setBodyTransf(TransformGroup bodyTransf) {
		this.bodyTransf = bodyTransf;
	}

	TransformGroup getBodyTransf() {
		return bodyTransf;
	}

	void setBladesTransf(TransformGroup bladesTransf) {
		this.bladesTransf = bladesTransf;
	}

	TransformGroup getBladesTransf() {
		return bladesTransf;
	}

	void setCam(Camera cam) {
		this.cam = cam;
	}

	Camera getCam() {
		return cam;
	}

	void setCamUp(Vector3d camUp) {
		this.camUp = camUp;
	}

	Vector3d getCamUp() {
		return camUp;
	}

	void setPl(PointLight pl) {
		this.pl = pl;
	}

	PointLight getPl() {
		return pl;
	}

	void setAngleBlade(double angleBlade) {
		this.angleBlade = angleBlade;
	}

	double getAngleBlade() {
		return angleBlade;
	}

}
