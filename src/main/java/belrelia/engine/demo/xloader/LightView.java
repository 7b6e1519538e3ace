package belrelia.engine.demo.xloader;

import belrelia.engine.core.Viewable;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * This class represents the View of the light for the xloader demo.
 * The class shows using AmbientLight class.
 */
public class LightView extends Viewable{

    private BranchGroup root = new BranchGroup();
    private SimpleObject parent = new SimpleObject();
    private TransformGroup position = new TransformGroup();

    public LightView(SimpleObject o){

        parent = o;

        AmbientLight al = new AmbientLight();
        BoundingSphere bs = new BoundingSphere();

        // The default sphere has radius 1 around the origin. An infinite radius lets the light
        // reach every object wherever it is.
        bs.setRadius(Double.POSITIVE_INFINITY);
        al.setInfluencingBounds(bs);
        al.setEnable(true);

        // Java 3D rejects setTransform on a live graph unless this capability is set, and
        // updateView writes the transform every frame.
        position.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        position.addChild(al);

        root.addChild(position);
    }

    //Updates the state of the object
    public void updateView(long timePassed){

        // The light follows parent's position. Ambient light has no direction, so only the
        // translation is copied.
        Transform3D transformPosition = new Transform3D();
        transformPosition.setTranslation(parent.getPosition());

        position.setTransform(transformPosition);
    }

    //This class is an unique object that you must know only the
    //root group to the engine, and all of your object must be added
    //to this root in the form of one bonch of Branch Group
    //Your state do not need to know this class too, because it is part
    //of the engine so only the Viewable class must return it
    public BranchGroup getView(){
        return root;
    }

}
