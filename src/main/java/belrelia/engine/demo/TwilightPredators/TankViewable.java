/*
 * Loads a tank built from three OBJ parts (body, turret and gun) and nests them so that moving the
 * body carries the turret and gun with it. updateView reads the owning object's heading and
 * position on each call and rebuilds the body transform from them. The turret and gun transforms
 * inherit that transform and keep their own settings.
 */
package belrelia.engine.demo.TwilightPredators;

import com.sun.j3d.loaders.objectfile.ObjectFile;

import belrelia.engine.core.Viewable;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

/**
 * Loads the tank model and displays it.
 */
public class TankViewable extends Viewable
{
    private FighterObject obj; // Object this Viewable is for

    private BranchGroup root;
    private BranchGroup body;

    private BranchGroup turret;

    private BranchGroup gun;

    private TransformGroup bodyT;
    private TransformGroup turretT;
    private TransformGroup gunT;

    /**
     * Constructor.  Initializes required variables and creates proper hierarchy.
     */
    public TankViewable(FighterObject parent)
    {
        setRoot(new BranchGroup());
        setBodyT(new TransformGroup());
        // Java 3D lets a live node's transform be replaced only if this capability was set before
        // the node went live. That is why all three transform groups get it here, before any
        // rendering starts.
        getBodyT().setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        setTurretT(new TransformGroup());
        getTurretT().setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        setGunT(new TransformGroup());
        getGunT().setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        setObj(parent);
        ObjectFile loader = new ObjectFile();
        // If any of the three loads throws, the message is printed and construction continues.
        // Parts that failed keep their previous value, and the hierarchy below is still built.
        try
        {
            setBody(loader.load("Resources/TwilightPredators/predatorB.obj").getSceneGroup());
            setTurret(loader.load("Resources/TwilightPredators/predatorT.obj").getSceneGroup());
            setGun(loader.load("Resources/TwilightPredators/predatorG.obj").getSceneGroup());
        }
        catch (Exception e) { System.out.println("Invalid file name for tank's body, turret or gun."); }

        // The hierarchy is root → bodyT → {body, turretT → {turret, gunT → gun}}. Any transform on
        // bodyT therefore applies to all three parts.
        getRoot().addChild(getBodyT());
        getBodyT().addChild(getBody());
        getBodyT().addChild(getTurretT());
        getTurretT().addChild(getTurret());
        getTurretT().addChild(getGunT());
        getGunT().addChild(getGun());
    }

    /**
     * Updates the view of the TankViewable.
     */
    public void updateView(long delta)
    {
        Transform3D tb = new Transform3D();
        Transform3D tb2 = new Transform3D();
        // The model's axes are turned about X by about -90 degrees and then shrunk uniformly. For
        // example, a model vertex at (0,0,50) goes to (0,50,0) after the rotation and to (0,1,0)
        // after the 0.02 scale.
        tb.rotX(-1.57);
        tb.setScale(0.02);
        // The heading turns the model about the vertical Y axis, and the translation places it at
        // the object's current position.
        tb2.rotY(getObj().getAngleXZ());
        tb2.setTranslation(getObj().getPos());
        // Because tb is multiplied on the right, vertices get the X rotation and scale first, then
        // the Y heading, then the translation. Reversing the order would scale and tilt the world
        // position too.
        tb2.mul(tb);
        getBodyT().setTransform(tb2);
    }

    /**
     * Returns the root of all scene graphs for rendering.
     */
    public BranchGroup getView()
    {
        return getRoot();
    }

    void setObj(FighterObject obj)
    {
        this.obj = obj;
    }

    FighterObject getObj()
    {
        return obj;
    }

    void setRoot(BranchGroup root)
    {
        this.root = root;
    }

    BranchGroup getRoot()
    {
        return root;
    }

    void setBody(BranchGroup body)
    {
        this.body = body;
    }

    BranchGroup getBody()
    {
        return body;
    }

    void setTurret(BranchGroup turret)
    {
        this.turret = turret;
    }

    BranchGroup getTurret()
    {
        return turret;
    }

    void setGun(BranchGroup gun)
    {
        this.gun = gun;
    }

    BranchGroup getGun()
    {
        return gun;
    }

    void setBodyT(TransformGroup bodyT)
    {
        this.bodyT = bodyT;
    }

    TransformGroup getBodyT()
    {
        return bodyT;
    }

    void setTurretT(TransformGroup turretT)
    {
        this.turretT = turretT;
    }

    TransformGroup getTurretT()
    {
        return turretT;
    }

    void setGunT(TransformGroup gunT)
    {
        this.gunT = gunT;
    }

    TransformGroup getGunT()
    {
        return gunT;
    }
}
