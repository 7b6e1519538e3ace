/*
 * Builds the static city scene for the game: a 10 by 10 grid of blocks on a 320 by 320 ground
 * square, each block holding four textured box buildings of random height, enclosed by four
 * textured sky walls. All geometry hangs under one BranchGroup that getView returns, and
 * updateView leaves it unchanged. While building, the constructor also adds one collidable
 * GameObject per block straight to the Game it receives, so those collision boxes are in the game
 * before the map's own GameObject is. DrawBuildings must run first because it creates the root
 * that DrawGround and DrawSky attach to.
 */
package belrelia.engine.demo.TwilightPredators;

import com.sun.j3d.utils.image.TextureLoader;

import belrelia.engine.collision.ObjectBounds;
import belrelia.engine.core.Game;
import belrelia.engine.core.GameObject;
import belrelia.engine.core.Viewable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * 3D environment graphic
 *
 */
public class MapViewable extends Viewable
{
	private BranchGroup root;
	/**
	 * Shared building geometries indexed by the height roll h from 0 to 10; molds[h] has 4+h
	 * floors, so every building of the same height reuses one QuadArray.
	 */
	private QuadArray[] molds = new QuadArray[11];
	/**
	 * One entry per building: 10 by 10 blocks times 4 buildings gives the 400 slots, indexed by k
	 * in DrawBuildings.
	 */
	private TransformGroup[] buildingTG = new TransformGroup[400];
	
	public MapViewable(Game g)
	{
		
		DrawBuildings(g);
		DrawGround();
		DrawSky();
	}
	
	public BranchGroup getView() {
		return root;
	}
	
	public void updateView(long delta) {
	}

	private void DrawBuildings(Game g)
	{
		//Buildings texture
		TextureLoader loaderB = new TextureLoader("Resources/TwilightPredators/highrise.jpg", null);
		Appearance appearB = new Appearance();
		appearB.setTexture(loaderB.getTexture());
		
		Vector3f bTrans = new Vector3f();
		Transform3D bT3D = new Transform3D(); 
		
		root = new BranchGroup();
		// Prebuilds the 11 molds once, so the 400 buildings need no geometry of their own.
		for(int i=0; i<11; i++)
			molds[i] = DrawBuilding(4+i);
		
		float tallest;
		int k;
		
		// Each (gx, gz) is one 32-unit block; tallest collects the largest half-height among its
		// four buildings for the block's collision box.
		for(int gx=0; gx<10; gx++)
			for(int gz=0; gz<10; gz++)
			{
				tallest = 0;
				for(int i=0; i<2; i++)
					for(int j=0; j<2; j++)
					{
						// Each term is 0 to 5 (5 only when the random value reaches 0.98), so h
						// runs 0 to 10 and always indexes a valid mold.
						int h = (int)(5*Math.random()+0.1) + (int)(5*Math.random()+0.1); //average 4
						// k is unique per building: j+2i gives 0 to 3 within a block, 4*gz steps
						// through 40 per gx, and 40*gx steps the rows, so the largest value is
						// 1+2+36+360 = 399.
						k = j+2*i + 4*gz + 40*gx;
						// Buildings sit 12 apart inside a block; for gx = 0 the x centres are 7
						// and 19, and with a half-width of 5 the block covers x 2 to 24, leaving a
						// gap before the next block starts at 34.
						bTrans.x = 7+gx*32+i*12;
						// The y offset equals the mold's half-height (4+h)*1.5, so each box's base
						// rests at y = 0; for h = 3 the box spans 0 to 21.
						bTrans.y = (h+4)*1.5f;
						bTrans.z = 13+gz*32+j*12;
						
						buildingTG[k] = new TransformGroup();
						bT3D.setTranslation(bTrans);
						buildingTG[k].setTransform(bT3D);	
						if (bTrans.y > tallest)
							tallest = bTrans.y;
						buildingTG[k].addChild(new Shape3D(molds[h], appearB));
						root.addChild(buildingTG[k]);	

					} 
				
				GameObject obj = new GameObject();
				GeneralCollider col = new GeneralCollider(0,0); //Category 3D object
				// Half-extents of 11 cover the block's 22-unit footprint, and ±tallest around a
				// centre at y = tallest spans from the ground to the top of the tallest building.
				ObjectBounds ob = new ObjectBounds(new BoundingBox(new Point3d(-11,-tallest,-11), new Point3d(11,tallest,11)));
				col.setBounds(ob);
				// The centre 13+32gx, 19+32gz is the midpoint of the four buildings, e.g. x
				// halfway between 7-5 and 19+5 for gx = 0.
				col.getPos().x = 13+gx*32;
				col.getPos().y = tallest;
				col.getPos().z = 19+gz*32;
				// Moves the bounding box to the collider position so it sits over the block rather
				// than at the origin.
				ob.getTransform().setTranslation(col.getPos());
				obj.setCollidable(col);
				// Added to the game here, not through the map's GameObject, so each block collides
				// as its own object.
				g.addObject(obj);			
			}
		
		
	}
		
	
	
	/**
	 * Lays one 320 by 320 quad at y = 0 under the whole grid; texture coordinates running to 10
	 * give one repeat of the ground image per 32-unit block. It adds to root, so DrawBuildings
	 * must have run first.
	 */
	private void DrawGround()
	{
		
		QuadArray plane = new QuadArray(4,
		        QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_2);

		
		Point3f p = new Point3f();
		p.set(0,0,0);
		plane.setCoordinate(0, p);
		p.set(0,0,320);
		plane.setCoordinate(1, p);
		p.set(320,0,320);
		plane.setCoordinate(2, p);
		p.set(320,0,0);
		plane.setCoordinate(3, p);
		
		TexCoord2f q = new TexCoord2f();
		q.set(0,0);
		plane.setTextureCoordinate(0,0, q);
		q.set(0,10);
		plane.setTextureCoordinate(0,1, q);
		q.set(10,10);
		plane.setTextureCoordinate(0,2, q);
		q.set(10,0);
		plane.setTextureCoordinate(0,3, q);
		

		TextureLoader loader = new TextureLoader("Resources/TwilightPredators/cityground.jpg", null);
		Appearance appearG = new Appearance();
		appearG.setTexture(loader.getTexture());
		
		root.addChild(new Shape3D(plane, appearG));
		
	}
		
	/**
	 * Builds four 64-unit-high walls, one quad each near z = 0, x = 319, z = 319 and x = 1,
	 * enclosing the city with no roof; each wall maps the whole sky image once, u 0 to 1 along it
	 * and v 0 to 1 up it.
	 */
	private void DrawSky()
	{
		Point3f pB = new Point3f();
		QuadArray myBox = new QuadArray(16,
		                  QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_2);

		pB.set(0,0,1);
		myBox.setCoordinate(0, pB);
		pB.set(320,0,0);
		myBox.setCoordinate(1, pB);
		pB.set(320,64,0);
		myBox.setCoordinate(2, pB);
		pB.set(0,64,0);
		myBox.setCoordinate(3, pB);

		pB.set(319,0,0);
		myBox.setCoordinate(4, pB);
		pB.set(319,0,320);
		myBox.setCoordinate(5, pB);
		pB.set(319,64,320);
		myBox.setCoordinate(6, pB);
		pB.set(319,64,0);
		myBox.setCoordinate(7, pB);

		pB.set(0,0,319);
		myBox.setCoordinate(8, pB);
		pB.set(0,64,319);
		myBox.setCoordinate(9, pB);
		pB.set(320,64,319);
		myBox.setCoordinate(10, pB);
		pB.set(320,0,319);
		myBox.setCoordinate(11, pB);

		pB.set(1,0,0);
		myBox.setCoordinate(12, pB);
		pB.set(1,64,0);
		myBox.setCoordinate(13, pB);
		pB.set(1,64,320);
		myBox.setCoordinate(14, pB);
		pB.set(1,0,320);
		myBox.setCoordinate(15, pB);
		
		TexCoord2f qB = new TexCoord2f();
		qB.set(0,0);
		myBox.setTextureCoordinate(0,0, qB);
		myBox.setTextureCoordinate(0,4, qB);
		myBox.setTextureCoordinate(0,8, qB);
		myBox.setTextureCoordinate(0,12, qB);

		qB.set(1,0);
		myBox.setTextureCoordinate(0,1, qB);
		myBox.setTextureCoordinate(0,5, qB);
		myBox.setTextureCoordinate(0,11, qB);
		myBox.setTextureCoordinate(0,15, qB);

		qB.set(1,1);
		myBox.setTextureCoordinate(0,2, qB);
		myBox.setTextureCoordinate(0,6, qB);
		myBox.setTextureCoordinate(0,10, qB);
		myBox.setTextureCoordinate(0,14, qB);

		qB.set(0,1);
		myBox.setTextureCoordinate(0,3, qB);
		myBox.setTextureCoordinate(0,7, qB);
		myBox.setTextureCoordinate(0,9, qB);
		myBox.setTextureCoordinate(0,13, qB);
		

		TextureLoader skyLoader = new TextureLoader("Resources/TwilightPredators/twilight2.jpg", null);
		Appearance backgroundApp = new Appearance();
		backgroundApp.setTexture(skyLoader.getTexture());
		
		Shape3D sky = new Shape3D(myBox, backgroundApp);

		root.addChild(sky);
		
	}
	

	/**
	 * Returns a 10 by 10 box centred on the origin and 2*hf = 3*floors tall, made of five quads:
	 * four sides and a top, with no bottom.
	 */
	private QuadArray DrawBuilding(int floors)
	{
		
		float hf = floors*1.5f;
		Point3f pB = new Point3f();
		QuadArray myBox = new QuadArray(20,
		                  QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_2);

		pB.set(-5,-hf,5);
		myBox.setCoordinate(0, pB);
		pB.set(5,-hf,5);
		myBox.setCoordinate(1, pB);
		pB.set(5,hf,5);
		myBox.setCoordinate(2, pB);
		pB.set(-5,hf,5);
		myBox.setCoordinate(3, pB);

		pB.set(5,-hf,5);
		myBox.setCoordinate(4, pB);
		pB.set(5,-hf,-5);
		myBox.setCoordinate(5, pB);
		pB.set(5,hf,-5);
		myBox.setCoordinate(6, pB);
		pB.set(5,hf,5);
		myBox.setCoordinate(7, pB);

		pB.set(-5,-hf,-5);
		myBox.setCoordinate(8, pB);
		pB.set(-5,hf,-5);
		myBox.setCoordinate(9, pB);
		pB.set(5,hf,-5);
		myBox.setCoordinate(10, pB);
		pB.set(5,-hf,-5);
		myBox.setCoordinate(11, pB);

		pB.set(-5,-hf,-5);
		myBox.setCoordinate(12, pB);
		pB.set(-5,-hf,5);
		myBox.setCoordinate(13, pB);
		pB.set(-5,hf,5);
		myBox.setCoordinate(14, pB);
		pB.set(-5,hf,-5);
		myBox.setCoordinate(15, pB);
		
		pB.set(-5,hf,-5);
		myBox.setCoordinate(16, pB);
		pB.set(-5,hf,5);
		myBox.setCoordinate(17, pB);
		pB.set(5,hf,5);
		myBox.setCoordinate(18, pB);
		pB.set(5,hf,-5);
		myBox.setCoordinate(19, pB);
		
		TexCoord2f qB = new TexCoord2f();
		qB.set(0,0);
		myBox.setTextureCoordinate(0,0, qB);
		myBox.setTextureCoordinate(0,4, qB);
		myBox.setTextureCoordinate(0,8, qB);
		myBox.setTextureCoordinate(0,12, qB);

		// Across each side u runs 0 to 2.1 and up it v runs 0 to floors, so the facade image
		// repeats once per 3-unit floor; floors = 7 gives v up to 7 over a height of 21.
		qB.set(2.1f,0);
		myBox.setTextureCoordinate(0,1, qB);
		myBox.setTextureCoordinate(0,5, qB);
		myBox.setTextureCoordinate(0,11, qB);
		myBox.setTextureCoordinate(0,13, qB);

		qB.set(2.1f,floors);
		myBox.setTextureCoordinate(0,2, qB);
		myBox.setTextureCoordinate(0,6, qB);
		myBox.setTextureCoordinate(0,10, qB);
		myBox.setTextureCoordinate(0,14, qB);

		qB.set(0,floors);
		myBox.setTextureCoordinate(0,3, qB);
		myBox.setTextureCoordinate(0,7, qB);
		myBox.setTextureCoordinate(0,9, qB);
		myBox.setTextureCoordinate(0,15, qB);
		
		// The top quad samples only a 0.1 by 0.1 corner of the image, giving the roof a small
		// near-uniform patch instead of a facade.
		qB.set(0,0);
		myBox.setTextureCoordinate(0,16, qB);
		qB.set(0,0.1f);
		myBox.setTextureCoordinate(0,17, qB);
		qB.set(0.1f,0.1f);
		myBox.setTextureCoordinate(0,18, qB);
		qB.set(0.1f,0f);
		myBox.setTextureCoordinate(0,19, qB);
		

		return myBox;
		
	}
}
