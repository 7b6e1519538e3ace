package belrelia.engine.demo.xloader;

import belrelia.engine.core.Viewable;
import belrelia.engine.loaders.xloader.Loader;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/*
 * This class represents the view of the tiny character
 * It runs the animation and add elements relative to the
 * tiny Object
 */
public class MyView extends Viewable{

    private SimpleObject parent;
    private BranchGroup root;
    private BranchGroup tiny;
    private TransformGroup position;
    private TransformGroup rotation;

    //X FORMAT LOADER
    private Loader loader;

    public MyView(SimpleObject parent){

        this.parent = parent;

        root = new BranchGroup();
        position = new TransformGroup();
        // Java 3D rejects setTransform on a live graph without this capability. updateView writes
        // both transform groups.
        position.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        rotation = new TransformGroup();
        rotation.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        // Load the file [LOADING X FORMAT]
        loader = new Loader();

        // A load failure ends construction, with the loader's error as the cause.
        try{
            tiny = loader.load("resources/tiny/tiny.x");
        }catch(Exception e){throw new RuntimeException("Invalid file name.", e);};


        // rotation sits inside position, so the model turns about its own origin before it is
        // scaled and moved.
        rotation.addChild(tiny);
        position.addChild(rotation);

        root.addChild(position);
    }

    public void runAnimation(String anim,float time){
        loader.runAnimation(anim,time);
    }

    public void updateView(long timePassed){

        //Update translation
        Transform3D translation = new Transform3D();
        // Scales the model to 1/100. setTranslation keeps that scale and does not scale the
        // translation itself.
        translation.setScale(0.01);
        translation.setTranslation(parent.getPosition());

        position.setTransform(translation);

        //Update rotation
        Transform3D rot = new Transform3D();
        rot.rotY(parent.getRotation());

        rotation.setTransform(rot);
    }

    public BranchGroup getView()
    {
        return root;
    }





}
