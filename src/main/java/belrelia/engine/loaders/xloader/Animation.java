package belrelia.engine.loaders.xloader;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Key frames of one animation set for one bone; the timming, rotation, scaling and translation
 * arrays are parallel and indexed by key number.
 */
public class Animation {
    //the timming in which this key frames must apply to the bone
    public int[] timming;

    //the name of the animation set. 
    private String animationName;

    //the rotation, scaling and translation key frames for this bone
    public Quat4f[] rotation;
    public Vector3d[] scaling;
    public Vector3f[] translation;

    //what bone will be animate with theses key frames
    private String boneName;

   //Constants to define the types of the animation
    public final int ROTATION = 0;
    public final int SCALING = 1;
    public final int TRANSLATION = 2;
    public final int MATRIXTRANS = 4;
    public final int MATRIXTRANS_OLD = 3;

    private boolean aux = false;

    /**
     * Only the first call allocates; later calls return at once, so the arrays keep their first
     * size and the keys already stored.
     */
    public void setNumberOfKeys(int numberOfKeys) {
        if (aux == false) {
            timming = new int[numberOfKeys];

            rotation = new Quat4f[numberOfKeys];
            translation = new Vector3f[numberOfKeys];
            scaling = new Vector3d[numberOfKeys];

            //Initialize the object for store the info
            for (int x = 0; x < numberOfKeys; x++) {
                rotation[x] = new Quat4f();
                translation[x] = new Vector3f();
                scaling[x] = new Vector3d();
            }
            aux = true;
        } else {
            return;
        }

    }

    /**
     * Stores the reference itself, so later changes to rot show up in this key; index must be
     * below the count given to setNumberOfKeys.
     */
    public void setAnimationRotation(int index, Quat4f rot) {
        rotation[index] = rot;
    }

    public void setAnimationScale(int index, Vector3d scale) {
        scaling[index] = scale;
    }

    public void setAnimationTranslation(int index, Vector3f trans) {
        translation[index] = trans;
    }

    /**
     * @return Returns the boneName.
     */
    public String getBoneName() {
        return boneName;
    }

    /**
     * @param boneName The boneName to set.
     */
    public void setBoneName(String boneName) {
        this.boneName = boneName;
    }

    /**
     * @return Returns the animationName.
     */
    public String getName() {
        return animationName;
    }

    /**
     * @param name The animationName to set.
     */
    public void setName(String name) {
        this.animationName = name;
    }
}
