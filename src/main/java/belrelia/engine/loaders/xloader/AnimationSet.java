package belrelia.engine.loaders.xloader;

import java.util.Vector;

/**
 * A named set of animations, one Animation per bone, as read from an AnimationSet block.
 */
public class AnimationSet {
    //the Animation objects of this set, in the order they were read
    public Vector animations = new Vector();

    //the name of the set in the .x file, or its position when it has none
    private String name;

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
}
