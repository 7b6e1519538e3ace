/*
 * Builds a fixed title picture: a 30 by 30 square centred on the origin in the z = 0 plane,
 * textured with TPIntro.jpg. The constructor builds the whole scene graph once, getView returns
 * that same root on every call, and updateView does nothing, so the picture never changes.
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
 * Displays the title screen for the Twilight Predators demo.
 */
public class TPTitleViewable extends Viewable
{
    private BranchGroup root; // Root of all scene graphs

    /**
     * Constructor.  Creates the scene graph.
     */
    public TPTitleViewable()
    {
        setRoot(new BranchGroup());
        int format = GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2;
        int[] strips = { 4 };
        // The corners are in strip order: bottom-left, bottom-right, top-left, top-right. One
        // strip of 4 vertices gives the triangles (0,1,2) and (1,2,3), which together cover the
        // square.
        float[] coords = { -15, -15, 0, 15, -15, 0, -15, 15, 0, 15, 15, 0 };
        // Each pair puts a corner of the image on the matching corner of the square, so the
        // picture is stretched once across the whole square.
        float[] tcoords = { 0, 0, 1, 0, 0, 1, 1, 1 };
        TriangleStripArray fan = new TriangleStripArray(4, format, strips);
        fan.setCoordinates(0, coords);
        fan.setTextureCoordinates(0, 0, tcoords);
        Appearance ap = new Appearance();
        TextureLoader tl = new TextureLoader("Resources/TwilightPredators/TPIntro.jpg", null);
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
