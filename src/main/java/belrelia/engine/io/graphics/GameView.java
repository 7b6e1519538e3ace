package belrelia.engine.io.graphics;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.GraphicsConfiguration;

import javax.media.j3d.Canvas3D;

/**
 * The GameView class is used for storing a view for subwindows.
 */
public class GameView {
	
	/**
	 * The Java3D Canvas3D being wrapped by this class
	 */
	private OverlayCanvas canvas;
	
	public GameView()
	{
		GraphicsConfiguration gc;
		// This uses Java3D's preferred graphics configuration for the default screen.
		gc = SimpleUniverse.getPreferredConfiguration();
		
		canvas = new OverlayCanvas(gc);
		// The canvas is not focusable, so keyboard focus stays on the frame, where
		// setKeyListener() registers.
		canvas.setFocusable(false);
	}
	
	public void setCamera(Camera camera)
	{
		camera.setCanvas(canvas);
	}
	
	public Canvas3D getView()
	{
		return canvas;
	}
	
	public void setOverlay(Overlay overlay)
	{
		canvas.setOverlay(overlay);
	}

}
