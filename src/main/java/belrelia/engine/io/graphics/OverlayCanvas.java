/*
 * A Java 3D canvas that forwards its mouse, motion and wheel events to its parent container and,
 * after each rendered frame, draws an optional Overlay over the 3D image. postRender keeps one
 * ARGB image the size of the canvas, clears it to transparent, lets the overlay paint into it and
 * flushes it through the canvas's 2D graphics.
 */
package belrelia.engine.io.graphics;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.J3DGraphics2D;

/**
 * This class extends Java3D's Canvas3D so that it can also overlay objects 
 * on the display window (mainly, for drawing the GUI)
 */
public class OverlayCanvas extends Canvas3D 
{
	private static final long serialVersionUID = 1L;
	
	private static final Color	TRANSPARENT_BACK	= new Color(0, 0, 0, 0);	// transparent background

	private	BufferedImage		bgImage;
	private	Graphics2D	g2d;
	private	J3DGraphics2D	j3dg2d;
	private	int				lastW, lastH;
	
	private Overlay overlay				= null;

	public OverlayCanvas(GraphicsConfiguration gc)
	{
		super(gc);

		bgImage = null;
		lastW	= lastH	= 0;
		g2d		= null;
		j3dg2d = this.getGraphics2D();
		
		long mask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK;
		// enableEvents makes AWT call the process methods below even when no listener is
		// registered on the canvas.
		this.enableEvents(mask);
	}
	
	protected void processMouseEvent(MouseEvent e)
	{
		// Forwarding lets listeners on the containing pane, such as those GameWindow adds to its
		// content pane, see events over the canvas.
		this.getParent().dispatchEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		this.getParent().dispatchEvent(e);
	}
	
	protected void processMouseWheelEvent(MouseWheelEvent e)
	{
		this.getParent().dispatchEvent(e);
	}
	
	public void setOverlay(Overlay overlay)
	{
		this.overlay = overlay;
	}
	
	// Java3D calls this after rendering into the canvas
	public void postRender()
	{
		// Overlay
		if (overlay != null)
		{
			int w = this.getWidth();
			int h = this.getHeight();
			// lastW and lastH start at zero, so the first frame with a sized canvas allocates the
			// image, e.g. 800 by 600; later frames reuse it until the size changes.
			if ( w != lastW || h != lastH )
			{
				lastW = w;
				lastH = h;
				bgImage = new BufferedImage(lastW, lastH, BufferedImage.TYPE_INT_ARGB);
				g2d = bgImage.createGraphics();
			}

			// g2d stays null while the canvas is still 0 by 0, so nothing is drawn yet.
			if (g2d != null)
			{
				// CLEAR wipes the last frame's pixels to full transparency, then SRC_OVER is
				// restored so the overlay blends normally.
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));
				g2d.fillRect(0, 0, w, h);
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
				overlay.draw(g2d);
				j3dg2d.drawAndFlushImage(bgImage, 0, 0, this);
			}
		}
	}
}
