/*
 * Shows the title image, binds Space to a start action, and uses internalState to spread work over
 * updates: the first update only advances the state, the second constructs the TPGame, loading its
 * textures, geometry and audio, and from the third on a Space press switches to that prepared
 * game. cleanup removes the title and unbinds Space.
 */
package belrelia.engine.demo.TwilightPredators;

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
 * Initial state
 *
 */
public class TPTitle extends GameState
{
	private GameObject title;
	private InputSensor space;
	private InputAction play;
	TPGame tpg;
	int internalState;
	
	public void initialize(Game game)
	{
		SinglePlayerGame g = (SinglePlayerGame)game;
		
		Camera camera = g.getCamera(0);
		camera.lookAt(new Point3d(0,0,50), new Point3d(0,0,0), new Vector3d(0,1,0));
		camera.setFrontClipDistance(0.6);
		camera.setBackClipDistance(600.0);

		title = new GameObject();
		title.setViewable(new TPTitleViewable());
		g.addObject(title);
		
		// Reset here so entering this state again repeats the load sequence.
		internalState = 0;
		
		InputSensor[] keys = Keyboard.getInstance().getSensors();
		for (int i=0; i < keys.length; i++) {
			if(keys[i].getDescription().equals("SPACE")) {
				space = keys[i];
				break;
			}
		}

		play = new InputAction(1, 0, "Start Game");
		g.getInput().bind(space, play);
	}
	
	public void update(Game game,float delta)
	{
		
		SinglePlayerGame g = (SinglePlayerGame)game;
		switch(internalState) {
		// Lets one update pass with the title added before the loading in the next step runs.
		case 0: //frame inits (int state) 
			internalState = 1;
			break;
		case 1: //load resources
			tpg = new TPGame(g);
			internalState = 2;
			break;
		case 2: //run
			// Presses before loading has finished are not acted on, since only state 2 reads the
			// action.
			if (play.getIntensity() > 0) //change state
			{
				game.changeState(tpg);
			}
			break;
		default:
			break;
		}
			
	}
	
	public void cleanup(Game game)
	{
		SinglePlayerGame g = (SinglePlayerGame)game;
		g.removeObject(title);
		g.getInput().unbind(space);
	}
	
    public void preStep(Game game, long delta) {}
    public void postStep(Game game, long delta) {}
}
