package belrelia.engine.io.graphics;

import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.JFrame;

/**
 * The GameWindow class manages creating and maintaining actual Java JFrame.
 */
public class GameWindow {
	
	/**
	 * The JFrame used by the main window
	 */
	private JFrame frame;
	
	private int width;
	private int height;
	
	public GameWindow(int w, int h, String title)
	{
		width	= w;
		height	= h;
		
		frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Insets are added so the content area, not the outer frame, is w by h. Insets may still
		// be zero before the frame is shown, which is why show() repeats this.
		Insets insets = frame.getInsets();
		frame.setSize(w + insets.left + insets.right, h + insets.top + insets.bottom);
		frame.getContentPane().setFocusable(false);
		// With a null layout, views keep exactly the location and size given by setView().
		frame.getContentPane().setLayout(null);
		frame.getGlassPane().setVisible(true);
	}
	
	/**
	 * Sets the window (that is, the full screen area) to display 
	 * the specified game view. The view will be stretched to fit the full screen 
	 * area.
	 */
	public void setView(GameView view)
	{
		// Other views are removed first, so this one fills the whole area alone.
		frame.getContentPane().removeAll();
		Component v = view.getView();
		v.setLocation(0,0);
		v.setSize(width, height);
		frame.getContentPane().add(view.getView());
		frame.validate();
	}
	
	/**
	 * Adds the specified view to the main window, at the 
	 * given top-left offset and dimension.
	 * @param view	The view to display
	 * @param x	X-offset of the upper-left corner of the view area
	 * @param y	Y-offset of the upper-left corner of the view area
	 * @param w	Width of the view area
	 * @param h	height of the view area
	 */
	public void setView(GameView view, int x, int y, int w, int h)
	{
		// Unlike setView(GameView), existing views are kept, so split screens add one view per
		// region.
		Component v = view.getView();
		v.setLocation(x, y);
		v.setSize(w, h);
		frame.getContentPane().add(view.getView());
		frame.validate();
		// Java 3D renders a canvas only after its first paint, which a view added to a showing
		// window may otherwise never get.
		v.repaint();
	}
	
	/**
	 * Removes the specified game view from display.
	 * @param view	The view to remove
	 */
	public void removeView(GameView view)
	{
		Component v = view.getView();
		frame.getContentPane().remove(v);
		frame.validate();
	}
	
	/**
	 * Clears all views currently displayed.
	 */
	public void removeAllViews()
	{
		frame.getContentPane().removeAll();
		frame.validate();
	}
	
	public void toggleFullscreen()
	{
		// The screen device restores the earlier bounds when its full-screen window is cleared.
		GraphicsDevice device = frame.getGraphicsConfiguration().getDevice();
		device.setFullScreenWindow(device.getFullScreenWindow() == frame ? null : frame);
	}
	
	/**
	 * Creates a new game view.
	 * @return GameView object which can then be used to set the display.
	 */
	public GameView createView()
	{
		GameView view = new GameView();			
		return view;
	}
	
	/**
	 * Display the main frame and everything in it
	 */
	public void show()
	{
		frame.setVisible(true);
		Insets insets = frame.getInsets();
		// The frame is resized again after it becomes visible, once the real border insets are
		// known.
		frame.setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}
	
	public void setSize(int w, int h) 
	{
		// As in the constructor, w and h are the content area's size, which show() and setView()
		// keep.
		width	= w;
		height	= h;
		Insets insets = frame.getInsets();
		frame.setSize(w + insets.left + insets.right, h + insets.top + insets.bottom);
	}
	
	/**
	 * Sets a keylistener to get notification of window key events.
	 * @param listener	The keyListener
	 */
	public void setKeyListener(KeyListener listener)
	{
		// Key events go to the frame itself. The content pane and canvases are non-focusable so
		// focus stays here.
		frame.addKeyListener(listener);
	}
	
	/**
	 * Sets a mouselistener to get notification of window mouse events.
	 * @param listener	The mouselistener
	 */
	public void setMouseListener(MouseListener listener)
	{
		// Clicks over a view reach this listener because OverlayCanvas forwards its mouse events
		// to its parent, the content pane.
		frame.getContentPane().addMouseListener(listener);
	}
	
	/**
	 * Sets a mouse wheel listener to get notification of window mouse 
	 * wheel events.
	 * @param listener	The mouse wheel listener
	 */
	public void setMouseWheelListener(MouseWheelListener listener)
	{
		frame.getContentPane().addMouseWheelListener(listener);
	}
	
	/**
	 * Sets a mouse motion listener to get notification of window mouse 
	 * motion events.
	 * @param listener	The mouse motion listener
	 */
	public void setMouseMotionListener(MouseMotionListener listener)
	{
		frame.getContentPane().addMouseMotionListener(listener);
	}
}
