/*
 * Builds the fixed "WINNER!" picture, a 30 by 30 square textured with Winner.jpg. The geometry
 * matches the title screen's. The constructor makes the graph once, getView returns that one root,
 * and updateView leaves it untouched.
 */
package belrelia.engine.demo.TwilightPredators;

import com.sun.j3d.utils.image.TextureLoader;

import belrelia.engine.core.Viewable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TriangleStripArray;

/**
 * Displays the "WINNER!" screen.
 */
public class TPWinnerViewable extends Viewable
{
    private BranchGroup root; // Root of all scene graphs

    /**
     * Constructor.  Creates the scene graph.
     */
    public TPWinnerViewable()
    {
        setRoot(new BranchGroup());
        int format = GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2;
        int[] strips = { 4 };
        // These are the same four corners as the title quad, in strip order, so one 4-vertex strip
        // gives two triangles that fill the square from (-15,-15) to (15,15).
        float[] coords = { -15, -15, 0, 15, -15, 0, -15, 15, 0, 15, 15, 0 };
        float[] tcoords = { 0, 0, 1, 0, 0, 1, 1, 1 };
        TriangleStripArray fan = new TriangleStripArray(4, format, strips);
        fan.setCoordinates(0, coords);
        fan.setTextureCoordinates(0, 0, tcoords);
        Appearance ap = new Appearance();
        // The path is relative, so it resolves against the working directory the game is started
        // from.
        TextureLoader tl = new TextureLoader("Resources/TwilightPredators/Winner.jpg", null);
        ap.setTexture(tl.getTexture());
        TextureAttributes ta = new TextureAttributes();
        ta.setTextureMode(TextureAttributes.DECAL);
        ap.setTextureAttributes(ta);
        Shape3D shape = new Shape3D(fan, ap);
        getRoot().addChild(shape);
    }

    /**
     * Required method from Viewable.
     */
    public void updateView(long delta) {}

    /**
     * Returns the scene graph for rendering.
     */
    public BranchGroup getView()
    {
        return getRoot();
    }

    void setRoot(BranchGroup root)
    {
        this.root = root;
    }

    BranchGroup getRoot()
    {
        return root;
    }
}
