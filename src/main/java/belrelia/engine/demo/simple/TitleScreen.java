package belrelia.engine.demo.simple;

import belrelia.engine.core.Game;
import belrelia.engine.core.GameObject;
import belrelia.engine.core.GameState;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.graphics.Camera;
import belrelia.engine.io.input.InputAction;
import belrelia.engine.io.input.InputSensor;
import belrelia.engine.io.input.Keyboard;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This initial gameplay mode loads an intro screen and waits until the player
 * presses the space bar.
 */
public class TitleScreen extends GameState{
	
	// Game object containing the title image 
	private GameObject title;
	
	// Currently mapped sensor
	private InputSensor space;
	
	// Action that activates when the player presses a key
	private InputAction play;
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#initialize(belrelia.engine.core.Game)
	 */
	public void initialize(Game game) {
		SinglePlayerGame g = (SinglePlayerGame)game;
		
		// set up camera for title screen
		Camera camera = g.getCamera(0);
		// The camera looks along -z from 50 units out at the title square, which lies in the z = 0
		// plane.
		camera.lookAt(new Point3d(0,0,50), new Point3d(0,0,0), new Vector3d(0,1,0));
		
		// create title screen object
		title = new GameObject();
		title.setViewable(new TitleViewable());
		g.addObject(title);
		
		// default hook to Space
		InputSensor[] keys = Keyboard.getInstance().getSensors();
		for(int i=0;i<keys.length;++i) {
			// Sensors are matched by their description, and the first one named SPACE is taken.
			if(keys[i].getDescription().equals("SPACE")) {
				space = keys[i];
				break;
			}
		}
		// update polls this action's intensity each step.
		play = new InputAction(1, 0, "Start Game");
		g.getInput().bind(space, play);
	}
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#cleanup(belrelia.engine.core.Game)
	 */
	public void cleanup(Game game) { 
		SinglePlayerGame g = (SinglePlayerGame)game;
		g.removeObject(title);
		// Removing the title object and unbinding the space sensor undoes what initialize added.
		g.getInput().unbind(space);
	}

	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#preStep(belrelia.engine.core.Game, long)
	 */
	public void preStep(Game game, long delta) { }

	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#postStep(belrelia.engine.core.Game, long)
	 */
	public void postStep(Game game, long delta) { }
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#update(belrelia.engine.core.Game, float)
	 */
	public void update(Game game, float delta) {
		// Pressing the bound key switches to a newly created InGame state.
		if(play.getIntensity() > 0) game.changeState(new InGame());
	}

}
