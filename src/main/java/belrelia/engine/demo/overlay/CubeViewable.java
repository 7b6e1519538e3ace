/*
 * Holds one fixed colour cube under a single branch root; updateView does nothing and getView
 * returns that same root on every call.
 */
package belrelia.engine.demo.overlay;

import com.sun.j3d.utils.geometry.ColorCube;

import belrelia.engine.core.Viewable;

import javax.media.j3d.BranchGroup;

/**
 * Good old cube
 * */

public class CubeViewable extends Viewable {

    private BranchGroup root=new BranchGroup();
    
    public CubeViewable() {
        root.addChild(new ColorCube());
    }
    
	public void updateView(long deltaMillis){}
	public BranchGroup getView() {return root;}

}
