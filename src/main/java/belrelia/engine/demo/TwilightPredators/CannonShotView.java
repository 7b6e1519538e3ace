/*
 * Draws a cannon shot as a small orange sphere under one transform group, hidden until the shot is
 * fired. Each updateView reads the shared CannonShotObj to set visibility from notFired and to
 * place and scale the sphere at the shot position.
 */
package belrelia.engine.demo.TwilightPredators;

import com.sun.j3d.utils.geometry.Sphere;

import belrelia.engine.core.Viewable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;

public class CannonShotView extends Viewable{
	private BranchGroup root;	
	private TransformGroup shotTransf;
	private RenderingAttributes renderingAttributes;
	private CannonShotObj obj;
	
	public CannonShotView(CannonShotObj parent){
		setObj(parent);
		setRoot(new BranchGroup());
		
		setShotTransf(new TransformGroup());
		// Write capability lets updateView replace the transform after the scene graph is live.
		this.getShotTransf().setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		setRenderingAttributes(new RenderingAttributes());
		// Visibility is toggled on every view update, so it needs write capability; it starts
		// hidden to match a new, unfired shot.
		this.getRenderingAttributes().setCapability(RenderingAttributes.ALLOW_VISIBLE_WRITE);
		this.getRenderingAttributes().setVisible(false);
		
		Appearance ap;
		ap=new Appearance();
		ap.setRenderingAttributes(getRenderingAttributes());
		Material m=new Material();
		m.setDiffuseColor(new Color3f(1.0f,0.5f,0.0f));
		ap.setMaterial(m);
		
		Sphere s=new Sphere(0.15f, ap);
		this.getShotTransf().addChild(s);
		
		this.getRoot().addChild(this.getShotTransf());
	}

	public void updateView(long delta) {
		if(getObj().isNotFired()){
			this.getRenderingAttributes().setVisible(false);
		}
		else{
			this.getRenderingAttributes().setVisible(true);
		}
		
		Transform3D t1=new Transform3D();
		
		// During an explosion notFired stays false, so the sphere stays visible and grows: scale
		// 15 gives radius 2.25, scale 25 gives 3.75.
		t1.setScale(getObj().getExplodingScale());
		// setTranslation replaces only the translation, keeping the scale just set.
		t1.setTranslation(getObj().getShotPos());
		
		this.getShotTransf().setTransform(t1);
		
	}

	public BranchGroup getView() {
		return getRoot();
	}
	

	void setRoot(BranchGroup root) {
		this.root = root;
	}

	BranchGroup getRoot() {
		return root;
	}

	void setShotTransf(TransformGroup shotTransf) {
		this.shotTransf = shotTransf;
	}

	TransformGroup getShotTransf() {
		return shotTransf;
	}

	void setRenderingAttributes(RenderingAttributes renderingAttributes) {
		this.renderingAttributes = renderingAttributes;
	}

	RenderingAttributes getRenderingAttributes() {
		return renderingAttributes;
	}

	void setObj(CannonShotObj obj) {
		this.obj = obj;
	}

	CannonShotObj getObj() {
		return obj;
	}

}
