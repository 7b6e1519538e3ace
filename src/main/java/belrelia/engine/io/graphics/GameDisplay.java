package belrelia.engine.io.graphics;

import belrelia.engine.core.Viewable;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.VirtualUniverse;

/**
 * This class handles the main graphics control for the game engine. The main routine 
 * it uses is getInstance. All graphical functions are handled internally here.
 */
public class GameDisplay {
	
	/**
	 * Whether this class has been initialized
	 */
	private boolean alreadyInit = false;
	/**
	 * The viewBehavior object whose periodic updates update all of the 
	 * Viewables
	 */
	private ViewBehavior viewBehavior;
	/**
	 * The game window created by createGameWindow()
	 */
	private GameWindow gameWindow = null;
	/**
	 * The GameDisplay singleton
	 */
	private static GameDisplay display = null;
	/**
	 * Internal pointer to the virtual universe
	 */
	private VirtualUniverse universe;
	/**
	 * Internal pointer to the virtual locale
	 */
	private Locale locale;
	
	/**
	 * Get a reference to the singleton GameDisplay class. After calling this, the 
	 * calling program should call initialize on that reference to 
	 * initialize it.
	 * @return	The singleton GameDisplay object
	 */
	public static GameDisplay getInstance()
	{
		// The first call creates the instance, and every later call returns that same one.
		if (display == null)
			display = new GameDisplay();
		return display;
	}
	
	/**
	 * Constructor is marked private to prevent instantiation.
	 */
	private GameDisplay()
	{
		
	}
	
	/**
	 * Set up all of the internal graphics objects
	 */
	public void initialize()
	{
		// Repeat calls are ignored, so only one universe and locale are ever made.
		if (alreadyInit)
			return;
		universe = new VirtualUniverse();
		locale = new Locale(universe);
		
		viewBehavior = new ViewBehavior();
		BranchGroup bg = new BranchGroup();
		// The behavior gets its own branch, so it is scheduled as soon as the locale holds it, and
		// it drives the per-frame viewable updates.
		bg.addChild(viewBehavior);
		locale.addBranchGraph(bg);
		
		alreadyInit = true;
	}
	
	/**
	 * Called by the SinglePlayerGame class to add newly-added Viewable objects.
	 * @param obj	The viewable to add
	 */
	public void addViewable(Viewable obj)
	{
		// initialize() must have run, or locale is null. ALLOW_DETACH has to be set before the
		// branch goes live, so removeViewable() can detach it later.
		BranchGroup bg = obj.getView();
		bg.setCapability(BranchGroup.ALLOW_DETACH);
		locale.addBranchGraph(bg);
		// The behavior only queues the viewable, and it joins the update list on the next frame.
		viewBehavior.addViewable(obj);
	}
	
	/**
	 * Called by the SinglePlayerGame class to remove recently removed Viewable objects
	 * @param obj	The viewable to remove
	 */
	public void removeViewable(Viewable obj)
	{
		BranchGroup bg = obj.getView();
		locale.removeBranchGraph(bg);
		viewBehavior.removeViewable(obj);
	}
	
	/**
	 * Creates the main game window, or resizes it if it already exists.
	 */
	public GameWindow createGameWindow(int width, int height, String title)
	{
		// Only one window ever exists. A later call resizes it but keeps the first title.
		if (gameWindow == null)
			gameWindow = new GameWindow(width, height, title);
		else
			gameWindow.setSize(width, height);
		return gameWindow;
	}
	
	/**
	 * Get a pointer to the single game window
	 * @return	The game window
	 */
	public GameWindow getWindow()
	{
		return gameWindow;
	}
	
	public void addCamera(Camera cam)
	{
		locale.addBranchGraph(cam.getCameraBranch());
	}
	
	public void removeCamera(Camera cam)
	{
		locale.removeBranchGraph(cam.getCameraBranch());
	}
	
}
