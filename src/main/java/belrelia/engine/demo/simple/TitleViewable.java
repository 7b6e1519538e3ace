/*
 * Builds the title screen's fixed Java 3D branch: a 30-by-30 square in the z=0 plane, textured
 * with an image in decal mode. The whole graph is built once in the constructor, and updateView
 * changes nothing, so getView always returns the same root.
 */
package belrelia.engine.demo.simple;

import com.sun.j3d.utils.image.TextureLoader;

import belrelia.engine.core.Viewable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TriangleStripArray;

/**
 * Provides a textured trianglestrip that makes up the title screen.
 */
public class TitleViewable extends Viewable {

	private BranchGroup root;
	
	public TitleViewable() {
		super();
		root = new BranchGroup();
		int format = GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2;
		// One strip of 4 vertices gives two triangles, (0,1,2) and (1,2,3), which together cover
		// the square from -15 to 15.
		int[] strips = {4};
		float[] coords = new float[] {
				-15,-15, 0,
				15,-15, 0,
				-15,15, 0,
				15,15, 0
		};
		// Texture coordinates follow the vertex order, so image corner (0,0) lands on (-15,-15)
		// and (1,1) lands on (15,15).
		float[] tcoords = new float[] {
				0,0, 1,0, 0,1, 1,1
		};
		
		TriangleStripArray fan = new TriangleStripArray(4, format, strips);
		fan.setCoordinates(0, coords);
		fan.setTextureCoordinates(0, 0, tcoords);
		
		Appearance ap = new Appearance();
		TextureLoader tl = new TextureLoader("Resources/Simple/title.jpg",null);
		ap.setTexture(tl.getTexture());
		TextureAttributes ta = new TextureAttributes();
		ta.setTextureMode(TextureAttributes.DECAL);
		ap.setTextureAttributes(ta);
		
		Shape3D shape = new Shape3D(fan,ap);

		root.addChild(shape);
	}
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.Viewable#updateView(long)
	 */
	public void updateView(long delta) { }

	/* (non-Javadoc)
	 * @see belrelia.engine.core.Viewable#getView()
	 */
	public BranchGroup getView() {
		return root;
	}

}
