package belrelia.engine.framework;

import belrelia.engine.collision.SimpleCollisionFilter;
import belrelia.engine.collision.SimpleCollisionManager;
import belrelia.engine.core.Game;
import belrelia.engine.core.GameObject;
import belrelia.engine.io.graphics.Camera;
import belrelia.engine.io.graphics.GameDisplay;
import belrelia.engine.io.graphics.GameView;
import belrelia.engine.io.graphics.GameWindow;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.message.LocalMessageManager;
import belrelia.engine.update.UpdaterManager;

/**
 * This is the main entry point for controlling the game. The game uses 
 * set<whatever> functionality to control properties of the simulation.
 */
public class SinglePlayerGame extends Game {
	
	/**
	 * This is the width of the main window
	 */
	private int windowWidth = 800;
	/**
	 * This is the height of the main window
	 */
	private int windowHeight = 600;
	/**
	 * This is the title for the main window
	 */
	private String windowTitle = "Single Player Game";
	/**
	 * Whether the screen should be split into left and right halves
	 */
	private boolean splitH = false;
	/**
	 * Whether the screen should be split into top and bottom halves
	 */
	private boolean splitV = false;
	/**
	 * Check for collisions or not
	 */
	private volatile boolean enableCollisions = true;
	/**
	 * Pause the simulation entirely
	 */
	private volatile boolean pauseSimulation = false;
	/**
	 * The local message manager
	 */
	private LocalMessageManager messenger;
	/**
	 * The updater manager for handling time-based updates
	 */
	private UpdaterManager updater;
	/**
	 * The collision manager for ensuring object interactions
	 */
	private SimpleCollisionManager collider;
	/**
	 * The single input manager
	 */
	private InputManager inputManager;
	/**
	 * Whether everything has already been initialized
	 */
	private boolean alreadyInitialized = false;
	/**
	 * The display object
	 */
	private GameDisplay display;
	/**
	 * Camera array if using splitscreen
	 */
	private Camera[] camera;
	/**
	 * View array if using splitscreen
	 */
	private GameView[] view;
	
	/**
	 * Set the parameters for the main game window. This function can be called before the game 
	 * initialize() function, but will throw an IllegalStateException if called after.
	 * @param width	The target width of the game window
	 * @param height	The target height of the game window
	 * @param title	The title for the game window
	 * @throws IllegalStateException
	 */
	public void setWindowParameters(int width, int height, String title) 
				throws IllegalStateException
	{
		// The window is built from these values once, in initialize(), so this setter is refused
		// from then on.
		if (alreadyInitialized)
			throw new IllegalStateException("This method cannot be called after initialize()");
		windowWidth	= width;
		windowHeight	= height;
		windowTitle 	= title;
	}
	
	/**
	 * Set up split screen parameters. If the game is to have some more sophisticated 
	 * screen control (more than 2 player, picture-in-picture, other formats), it should be 
	 * extended.
	 * @param horizontal	Whether the screen is split horizontally
	 * @param vertical	Whether the screen is split vertically
	 * @throws IllegalStateException
	 */
	public void setSplitScreen(boolean horizontal, boolean vertical) throws IllegalStateException
	{
		// Before initialize() the flags are only stored and used when initialize() lays out the
		// views. After it, the existing views and cameras are torn down and rebuilt at once.
		splitH = horizontal;
		splitV = vertical;
		if (alreadyInitialized)
			setViewsAndCameras(true);
	}
	
	/**
	 * Return a pointer to the specified camera
	 * @param index	The camera to return (zero-indexed)
	 * @return	The camera object
	 */
	public Camera getCamera(int index)
	{
		// camera stays null until initialize() runs. Valid indexes run from 0 to the view count
		// minus one, so at most 3 with both splits.
		return camera[index];
	}
	
	/**
	 * Get a pointer to the specified game view
	 * @param index	The view to return (zero-indexed)
	 * @return	The view object
	 */
	public GameView getView(int index)
	{
		return view[index];
	}
	
	/**
	 * Return the pointer to the input manager
	 * @return	The input manager for player 1
	 */
	public InputManager getInput()
	{
		return inputManager;
	}
	
	/**
	 * Return a pointer to the collision manager
	 * @return	The collision manager for the simulation
	 */
	public SimpleCollisionManager getCollider()
	{
		return collider;
	}
	
	/**
	 * Called when the Game class first initializes
	 * @throws IllegalStateException
	 */
	public void initialize() throws IllegalStateException
	{
		// A second call would create another set of views, cameras and managers, so it is refused.
		if (alreadyInitialized)
			throw new IllegalStateException("Do not call initialize() more than once");
		display = GameDisplay.getInstance();
		// This must run before setViewsAndCameras(), which adds camera branches to the display's
		// locale.
		display.initialize();
		GameWindow window;
		window = display.createGameWindow(windowWidth, windowHeight, windowTitle);
		// removeAll is false because no cameras exist yet. Views are laid out before show(), so
		// the frame appears with its canvases already in place.
		setViewsAndCameras(false);
		window.show();
		
		messenger = new LocalMessageManager();
		updater = new UpdaterManager();
		collider = new SimpleCollisionManager(100.0f); 
		collider.addCollisionFilter(new SimpleCollisionFilter());
		inputManager = new InputManager();
		
		// This is set last, so if any step above throws, the game still counts as uninitialized.
		alreadyInitialized = true;
	}
	
	/**
	 * Internal method for handling view/camera configuration
	 */
	private void setViewsAndCameras(boolean removeAll)
	{
		display = GameDisplay.getInstance();
		GameWindow window;
		window = display.getWindow();
		// The old cameras are detached from the locale as well as their views removed. Otherwise
		// their branches would stay live in the scene.
		if (removeAll)
		{
			window.removeAllViews();
			for (int i=0 ; i < camera.length ; ++i)
				display.removeCamera(camera[i]);
			camera	= null;
			view	= null;
		}
		int numCameras;
		// There is one view per region: 1 with no split, 2 with either split, and 4 with both.
		numCameras = 1*(splitH? 2 : 1)*(splitV? 2 : 1);
		camera	= new Camera[numCameras];
		view	= new GameView[numCameras];
		int cameraIndex = 0;
		// Rows follow the vertical split and columns the horizontal split, so numbering goes row
		// by row. With both splits, 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
		for (int i=0 ; i < (splitV?2:1) ; ++i)
		{
			for (int j=0 ; j < (splitH?2:1) ; ++j)
			{
				// view
				view[cameraIndex] = window.createView();
				// A split halves that dimension, and j and i pick the half. At 800x600 with both
				// splits this gives 400x300 views at (0,0), (400,0), (0,300) and (400,300).
				// Integer division drops one pixel on odd sizes.
				window.setView(view[cameraIndex], j*(windowWidth/2), i*(windowHeight/2), (splitH ? windowWidth/2 : windowWidth), (splitV ? windowHeight/2 : windowHeight));
				// camera
				camera[cameraIndex] = new Camera();
				display.addCamera(camera[cameraIndex]);
				camera[cameraIndex].setCanvas(view[cameraIndex].getView());
				cameraIndex++;
			}
		}
	}
	
	/**
	 * Signals whether or not the simulation's collision processing should be enabled
	 * @param flag	Whether collisions should be enabled
	 */
	public void enableCollisions(boolean flag)
	{
		// The field is volatile, so a change made from another thread is seen by the next
		// update().
		enableCollisions = flag;
	}
	
	/**
	 * Signals whether the simulation should pause
	 * @param flag	Whether the simulation should pause
	 */
	public void pauseSimulation(boolean flag)
	{
		pauseSimulation = flag;
	}
	
	/**
	 * Called before the first update cycle. Should be used to preload or 
	 * generate initial game objects.
	 */
	protected void initializeState()
	{
		// The state creates its objects first, so collidables added during setup exist before the
		// subspaces are initialized.
		getState().initialize(this);
		collider.initializeSubspaces();
	}
	
	/**
	 * Called after the last update cycle. Should be used to unload resources 
	 * and clear memory.
	 */
	protected void cleanupState()
	{
		getState().cleanup(this);
	}
	
	/**
	 * Called at the beginning of each update cycle, before any object 
	 * updates.
	 */
	protected void preStep(long delta)
	{
		getState().preStep(this, delta);
		// Messages are pumped after the state's preStep and before any object update in this
		// cycle.
		messenger.pumpMessages();
	}
	
	/**
	 * Called at the end of each update cycle.
	 */
	protected void postStep(long delta)
	{
		getState().postStep(this, delta);
	}
	
	/**
	 * Called during each simulation frame update. This is the main update routine 
	 * for the entire simulation and will control all game components.
	 */
	protected void update(float delta)
	{
		// While paused, the state, collisions and updaters do not advance, but preStep (with
		// message pumping) and postStep still run.
		if (!pauseSimulation)
		{
			getState().update(this, delta);
			if (enableCollisions)
			{
				// Collisions run after the state update and before the updaters. Subspaces must be
				// refreshed before pairs are built, and pairs before they are handled.
				collider.updateSubspaces();
				collider.createCollisionPairs();
				collider.handleCollisions(delta);
			}
			updater.updateAllObjects(this, delta);
		}
	}
	
	/**
	 * Internal method for adding a game object
	 * @param obj	The game object to add to the state.
	 */
	protected void addObjectNow(GameObject obj)
	{
		// Null is rejected before anything is registered, so no manager is left half updated. Each
		// component goes only to the manager for its kind, and absent ones are skipped.
		if (obj == null)
			throw new NullPointerException();
		gameObjects.add(obj);
		
		if (obj.getViewable() != null)
		{
			display.addViewable(obj.getViewable());
		}
		if (obj.getUpdater() != null)
		{
			updater.addUpdater(obj.getUpdater());

		}
		if (obj.getCollidable() != null)
		{
			collider.addCollidable(obj.getCollidable());
		}
		if (obj.getMessenger() != null)
		{
			messenger.addMessenger(obj.getMessenger());
		}
	}
	
	/**
	 * Internal method for removing a game object
	 * @param obj	The game object to remove
	 */
	protected void removeObjectNow(GameObject obj)
	{
		if (obj == null)
			throw new NullPointerException();
		// This mirrors addObjectNow(): each component present is unregistered from the same
		// manager it was added to.
		gameObjects.remove(obj);
		
		if (obj.getViewable() != null)
		{
			display.removeViewable(obj.getViewable());
		}
		if (obj.getUpdater() != null)
		{
			updater.removeUpdater(obj.getUpdater());
		}
		if (obj.getCollidable() != null)
		{
			collider.removeCollidable(obj.getCollidable());
		}
		if (obj.getMessenger() != null)
		{
			messenger.removeMessenger(obj.getMessenger());
		}
	}
}
