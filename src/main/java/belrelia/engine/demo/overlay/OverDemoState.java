/*
 * Sets up the overlay demo. initialize aims camera 0 at the origin from 30 units along z and binds
 * the mouse's X and Y sensors to two input actions. It then installs a SimpleOverlay that reads
 * those actions back through getMouseX and getMouseY, and adds one object showing a cube.
 */
package belrelia.engine.demo.overlay;

import belrelia.engine.core.Game;
import belrelia.engine.core.GameObject;
import belrelia.engine.core.GameState;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.graphics.Camera;
import belrelia.engine.io.graphics.GameView;
import belrelia.engine.io.input.InputAction;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.InputSensor;
import belrelia.engine.io.input.Mouse;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class OverDemoState extends GameState {

	/**
	 * These are assigned only in initialize, so getMouseX and getMouseY need initialize to have
	 * run first.
	 */
	private InputAction mouseX, mouseY;
	
	public void cleanup(Game game){}
	public void preStep(Game game, long deltaMillis){}
	public void postStep(Game game, long deltaMillis){}
	
	public void initialize(Game game) {
	    SinglePlayerGame g=(SinglePlayerGame) game;
	    
	    // First. Setup the view point
	    GameView view=g.getView(0);
	    
	    Camera c=g.getCamera(0);
	    c.lookAt(new Point3d(0, 0, 30), new Point3d(0, 0, 0), new Vector3d(0, 1, 0));
		
		// Stablish bindings
		mouseX=new InputAction(1, 0.0f, "mouse x");
		mouseY=new InputAction(2, 0.0f, "mouse y");
		
		InputManager mgr=g.getInput();
		
		InputSensor sensors[]=Mouse.getInstance().getSensors();
		// Mouse sensors other than the X and Y axes stay unbound.
		for (int i=0; i<sensors.length; i++) {
			if (sensors[i].getSensorCode()==Mouse.MOUSE_X) {
				mgr.bind(sensors[i], mouseX);
			} else if (sensors[i].getSensorCode()==Mouse.MOUSE_Y) {
				mgr.bind(sensors[i], mouseY);
			}
		}
		
		// Load the simple overlay
		view.setOverlay(new SimpleOverlay(this));
		
		// Create a simple game object with a cube
		GameObject obj=new GameObject();
		obj.setViewable(new CubeViewable());
		game.addObject(obj);
	}
	
	public void update(Game game, float deltaTime) {

	}
	
	/**
	 * The cast truncates toward zero, so an intensity of 12.9 reads as 12.
	 */
	public int getMouseX() {return (int) mouseX.getIntensity();}
	public int getMouseY() {return (int) mouseY.getIntensity();}
	
}
