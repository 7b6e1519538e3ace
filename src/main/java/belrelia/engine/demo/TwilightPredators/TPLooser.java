/*
 * Shows the loser image in front of a camera 50 units out along z looking at the origin, binds the
 * Space key to a quit action, and exits the program once that action has any intensity. cleanup
 * removes the image and unbinds the key.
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
 * Loser state outputs
 *
 */
public class TPLooser extends GameState
{
	private GameObject title;
	private InputSensor space;
	private InputAction quit;
	
	public void initialize(Game game)
	{
		SinglePlayerGame g = (SinglePlayerGame)game;
		
		Camera camera = g.getCamera(0);
		// Same view as the title screen, so the 30-unit image fills the frame.
		camera.lookAt(new Point3d(0,0,50), new Point3d(0,0,0), new Vector3d(0,1,0));
		camera.setFrontClipDistance(0.6);
		camera.setBackClipDistance(600.0);

		title = new GameObject();
		title.setViewable(new TPLooserViewable());
		g.addObject(title);

		InputSensor[] keys = Keyboard.getInstance().getSensors();
		// Stops at the first sensor described as SPACE; if none matches, space stays unset.
		for (int i=0; i < keys.length; i++) {
			if(keys[i].getDescription().equals("SPACE")) {
				space = keys[i];
				break;
			}
		}

		quit = new InputAction(1, 0, "quit");
		g.getInput().bind(space, quit);
		
	}
	
	public void update(Game game,float delta)
	{
		if (quit.getIntensity() > 0)
		{
			System.exit(0);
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
