package belrelia.engine.demo.pickterrain;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Stripifier;
import com.sun.j3d.utils.picking.PickIntersection;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.picking.PickTool;

import belrelia.engine.core.Viewable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * This Viewable builds a height map mesh. Also provides facilities for ray picking using low level picking API
 * */
public class TerrainViewable extends Viewable {

	private BranchGroup root;
	
	// The actual pick tool
	private PickTool pick;
	
	// The picking ray
	private Point3d rayOrigin;
	private Vector3d rayDirection;
	
	public TerrainViewable(int width, int depth) {
		root=buildMesh(width, depth);
		// Capabilities are set while the branch is not yet live, since Java 3D rejects capability
		// changes on live nodes.
		setPickCapabilities(root);
		initPickTool(root);
		
		rayOrigin=new Point3d();
		// Pick vertical by default
		rayDirection=new Vector3d(0.0, -1.0, 0.0);
	}
	
	/**
	 * Builds one quad per grid cell, four vertices of three floats each, so coords holds 12*w*h
	 * floats, e.g. 4800 for 20x20.
	 */
	private BranchGroup buildMesh(int w, int h) {
		BranchGroup bg=new BranchGroup();
		
		// Create an array to hold the vertices
		float coords[]=new float[4*3*w*h];
		
		int idx=0;
		
		double pi4=4.0*Math.PI;
		double pi3=3.0*Math.PI;
		
		// The grid is centred: z runs from -h/2 to h/2 and x from -w/2 to w/2, so an odd size
		// gives half-unit edges such as -10.5.
		float z=-h/2.0f;
		for (int i=0; i<h; i++) {
			float x=-w/2.0f;
			
			for (int j=0; j<w; j++) {
				
				// First vertex top left
				coords[idx]=x;
				idx++;
				// Height is 2*sin(4*pi*j/w)*cos(3*pi*i/h), which stays within -2..2. That is two
				// sine periods across x and one and a half cosine periods along z.
				coords[idx]=(float) (2.0*Math.sin(pi4*j/w)*Math.cos(pi3*i/h));
				idx++;
				
				coords[idx]=z;
				idx++;
				
				// Top right
				coords[idx]=x;
				idx++;
				// Shared edges use the same formula at the neighbour's indices, so adjacent quads
				// meet without gaps.
				coords[idx]=(float) (2.0*Math.sin(pi4*j/w)*Math.cos(pi3*(i+1)/h));
				idx++;
				
				coords[idx]=z+1.0f;
				idx++;
				
				// Bottom right
				coords[idx]=x+1.0f;
				idx++;
				coords[idx]=(float) (2.0*Math.sin(pi4*(j+1)/w)*Math.cos(pi3*(i+1)/h));
				idx++;
				
				coords[idx]=z+1.0f;
				idx++;
				
				// Bottom left
				coords[idx]=x+1.0f;
				idx++;
				coords[idx]=(float) (2.0*Math.sin(pi4*(j+1)/w)*Math.cos(pi3*i/h));
				idx++;
				
				coords[idx]=z;
				idx++;
				
				x+=1.0f;
			}
			
			z+=1.0f;
		}
		
		// Create the mesh
		GeometryInfo gi=new GeometryInfo(GeometryInfo.QUAD_ARRAY);
		gi.setCoordinates(coords);
		NormalGenerator ng=new NormalGenerator();
		// Normals must be generated before stripifying. The material lighting needs them.
		ng.generateNormals(gi);
		
		Stripifier st=new Stripifier();
		st.stripify(gi);
		
		GeometryArray ga=gi.getGeometryArray();
		
		Appearance ap=new Appearance();
		Material mat=new Material();
		mat.setDiffuseColor(0.75f, 0.7f, 0.2f);
		ap.setMaterial(mat);
		
		Shape3D s3d=new Shape3D(ga, ap);
		
		bg.addChild(s3d);
		
		// A simple, vertical light
		DirectionalLight dl=new DirectionalLight(true, new Color3f(1.0f,1.0f,1.0f), new Vector3f(0.0f, -1.0f, 0.0f));
		// Infinite bounds let the light reach the whole terrain at any distance.
		dl.setInfluencingBounds(new BoundingSphere(new Point3d(0, 0, 0), Double.POSITIVE_INFINITY));
		bg.addChild(dl);
		
		return bg;
	}
	
	private void initPickTool(BranchGroup bg) {
		pick=new PickTool(bg);
		// This mode is what makes the intersection details read in getIntersection available.
		pick.setMode(PickTool.GEOMETRY_INTERSECT_INFO);
	}
	
	/**
	 * This method build the capabilities we'll need to use the pick library
	 * @param n the Node were the capabilites will be created
	 * */
	private void setPickCapabilities(Node n) {
		// Recurses through groups. Only Shape3D leaves get pick capabilities, and other node types
		// are left as they are.
		if (n instanceof Shape3D) {
			// Full intersection information
			PickTool.setCapabilities(n, PickTool.INTERSECT_FULL);
			return;
		}
		
		if (n instanceof Group) {
			Group b=(Group) n;
			for (int i=0; i<b.numChildren();i++) setPickCapabilities(b.getChild(i));
			return;
		}
	}
	
	/**
	 * This method returns the intersected point (first intersection) of a ray and the terrain
	 * @param px ray origin x
	 * @param py ray origin y
	 * @param pz ray origin z
	 * @param vx ray direction x
	 * @param vy ray direction y
	 * @param vz ray direction z
	 * @return the first point intersected by the given ray, or null if none
	 * */
	public Point3d getIntersection(double px, double py, double pz, double vx, double vy, double vz) {
		Point3d ret=null;
		
		rayOrigin.set(px, py, pz);
		// The ray objects are reused on every call, so each call overwrites the previous ray.
		rayDirection.set(vx, vy, vz);
		
		pick.setShapeRay(rayOrigin, rayDirection);
		// pickAny yields one picked shape, and the closest intersection within it is taken. With a
		// single Shape3D here, that is the terrain's nearest point.
		PickResult pr=pick.pickAny();
		if (pr!=null) {
			PickIntersection pi=pr.getClosestIntersection(rayOrigin); // closest intersection to the ray origin
			ret=pi.getPointCoordinatesVW();	// its point in world coordinates
		}
		
		return ret;
	}
	
	public void updateView(long delta) {}
	public BranchGroup getView() {return root;}
}
