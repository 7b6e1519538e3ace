/*
 * Game object whose viewable is a TerrainViewable mesh of the given size. Ray queries pass
 * straight to that viewable, which returns its hit point or null.
 */
package belrelia.engine.demo.pickterrain;

import belrelia.engine.core.GameObject;

import javax.vecmath.Point3d;

public class Terrain extends GameObject {

	private TerrainViewable view;
	
	public Terrain(int width, int height) {
		view=new TerrainViewable(width, height);
		setViewable(view);
	}

	public Point3d getIntersection(double px, double py, double pz, double vx, double vy, double vz) {
		return view.getIntersection(px, py, pz, vx, vy, vz);
	}
}
