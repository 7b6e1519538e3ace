/*
 * Builds the terrain picking demo. It places the camera and adds a 20 by 20 terrain, then a ball
 * entity whose updater and viewable both share it. It binds the arrow keys to the updater's
 * actions and Escape to a quit action. update ends the game by switching to a null state.
 */
package belrelia.engine.demo.pickterrain;

import belrelia.engine.core.Game;
import belrelia.engine.core.GameState;
import belrelia.engine.demo.simple.SimpleEntity;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.InputAction;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.Keyboard;

import java.awt.event.KeyEvent;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class TerrainDemoState extends GameState {

	private InputAction finishGame;
	
	public void cleanup(Game game){}
	public void preStep(Game game, long deltaMillis){}
	public void postStep(Game game, long deltaMillis){}
	
	public void initialize(Game game) {
	    SinglePlayerGame g=(SinglePlayerGame) game;
	    
	    // Place the camera in a nice point to see the terrain
	    g.getCamera(0).lookAt(new Point3d(0, 20, 30), new Point3d(0, 0, 0), new Vector3d(0, 1, 0));
	    
	    // Add the two entities
	    Terrain terrain=new Terrain(20, 20);
	    g.addObject(terrain);

	    SimpleEntity ball=new SimpleEntity();
	    // The updater takes the terrain so it can pick the ground height, so the terrain must
	    // exist first.
	    BallUpdater u=new BallUpdater(ball, terrain);
	    ball.setUpdater(u);
	    BallViewable v=new BallViewable(ball);
	    ball.setViewable(v);
	    
	    g.addObject(ball);
	    
	    // Bindings
	    InputManager input=g.getInput();
	    Keyboard kb=Keyboard.getInstance();
	    
	    // Up moves forward and left or right turn; no key moves the ball backward.
	    input.bind(kb.getSensor(KeyEvent.VK_UP), u.moveForward);
	    input.bind(kb.getSensor(KeyEvent.VK_LEFT), u.turnLeft);
	    input.bind(kb.getSensor(KeyEvent.VK_RIGHT), u.turnRight);
	    
	    finishGame=new InputAction(1, 0.0f, "Quit Game");
	    input.bind(kb.getSensor(KeyEvent.VK_ESCAPE), finishGame);
	}
	
	public void update(Game game, float deltaTime) {
		// Any nonzero intensity on the Escape action ends the demo.
		if (finishGame.getIntensity()!=0.0f) game.changeState(null);
	}
}
