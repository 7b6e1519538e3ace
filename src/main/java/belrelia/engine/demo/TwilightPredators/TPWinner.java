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
 * Displays the "WINNER!" message and waits for the player to quit.
 */
public class TPWinner extends GameState
{
    private GameObject title;

    private InputSensor space; // Sensor for the SPACE key
    private InputAction quit; // Action bound to the SPACE key

    public void initialize(Game game)
    {
        SinglePlayerGame g = (SinglePlayerGame)game;

        // Set up the camera
        Camera camera = g.getCamera(0);
        // The camera sits 50 units in front of the origin with +y up, so the 30 by 30 winner
        // square is centred in view.
        camera.lookAt(new Point3d(0, 0, 50), new Point3d(0, 0, 0), new Vector3d(0, 1, 0));
        // The square at distance 50 lies well inside the 0.6 to 600 clip range.
        camera.setFrontClipDistance(0.6);
        camera.setBackClipDistance(600.0);

        // Create and add the GameObject
        title = new GameObject();
        title.setViewable(new TPWinnerViewable());
        g.addObject(title);

        // Set up the InputAction for quitting
        InputSensor[] keys = Keyboard.getInstance().getSensors();
        // Takes the first keyboard sensor described as "SPACE".
        for (int i = 0; i < keys.length; i++)
            if (keys[i].getDescription().equals("SPACE")) { space = keys[i]; break; }
        quit = new InputAction(1, 0, "quit");
        g.getInput().bind(space, quit);
    }

    public void update(Game game, float delta)
    {
        // System.exit ends the JVM at once, so cleanup is never reached on this path.
        if (quit.getIntensity() > 0) System.exit(0); // Quit the game on SPACE
    }

    public void cleanup(Game game)
    {
        SinglePlayerGame g = (SinglePlayerGame)game;
        g.removeObject(title);
        // Releases the same sensor that initialize bound.
        g.getInput().unbind(space);
    }

    public void preStep(Game g, long delta) {}
    public void postStep(Game g, long delta) {}
}
