/*
 * Builds one 30 by 30 textured square in the z = 0 plane, centred on the origin, as a four-vertex
 * triangle strip, and exposes it through getView; updateView changes nothing.
 */
package belrelia.engine.demo.TwilightPredators;

import com.sun.j3d.utils.image.TextureLoader;

import belrelia.engine.core.Viewable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TriangleStripArray;

/**
 * Loser state graphics
 *
 */
public class TPLooserViewable extends Viewable {


	private BranchGroup root;
	
	public TPLooserViewable() {
		setRoot(new BranchGroup());

        int format = TriangleStripArray.COORDINATES | TriangleStripArray.TEXTURE_COORDINATE_2;
        int[] strips = { 4 };  

        // Strip order bottom-left, bottom-right, top-left, top-right makes two triangles sharing a
        // diagonal that together cover the square.
        float[] coords = {
             -15.0f, -15.0f, 0.0f,
             15.0f, -15.0f, 0.0f,
             -15.0f, 15.0f, 0.0f,
             15.0f, 15.0f, 0.0f
        };

        // Each vertex maps to the matching image corner, so the whole image stretches once across
        // the square.
        float[] tcoords = {
                0.0f, 0.0f,           
                1f, 0,
                0f, 1.0f,
                1.0f, 1.0f
          };
  
        TriangleStripArray fan = new TriangleStripArray(4, format, strips);
        fan.setCoordinates(0, coords);
        fan.setTextureCoordinates(0, 0, tcoords);

        Appearance ap = new Appearance();
        TextureLoader tl = new TextureLoader("Resources/TwilightPredators/Boom.jpg", null);
        ap.setTexture(tl.getTexture());
	    TextureAttributes ta = new TextureAttributes();
        // DECAL mode shows the texture's own colours rather than combining them with the shape's
        // colour.
        ta.setTextureMode(TextureAttributes.DECAL);
        ap.setTextureAttributes(ta);
        Shape3D shape = new Shape3D(fan, ap);

        getRoot().addChild(shape);
	}
	
    public void updateView(long delta) {
    }

	@Override
	public BranchGroup getView() {
		return getRoot();
	}

	void setRoot(BranchGroup root) {
		this.root = root;
	}

	BranchGroup getRoot() {
		return root;
	}
}
