package belrelia.engine.io.graphics;

import java.awt.Graphics2D;

/**
 * Interface that is implemented by classes that contain the basic graphics commands 
 * for drawing overlays
 */
public interface Overlay {

	/**
	 * The method that is called after Java3D has done its graphics drawing, to draw any 
	 * overlay mode graphics on the screen.
	 * @param g2d	The graphics2D used for drawing to the canvas
	 */
	public void draw(Graphics2D g2d);
	
}
