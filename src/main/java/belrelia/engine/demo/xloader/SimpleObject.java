/*
 * A game object that holds a position vector and a rotation angle about Y. MyUpdater writes these
 * fields directly, and the views read them through the getters.
 */
package belrelia.engine.demo.xloader;

import belrelia.engine.core.GameObject;

import javax.vecmath.Vector3d;

public class SimpleObject extends GameObject {

    public Vector3d position;
    public double rotation=0;

    public SimpleObject() {

        this.position = new Vector3d();
    }


    public Vector3d getPosition() {
        return position;
    }

    public double getRotation() {
        return rotation;
    }

    public void setPosition(Vector3d position) {
        this.position = position;
    }

    public void setRotation(double rotation){
        this.rotation=rotation;
    }


}
