package belrelia.engine.demo.xloader;

import belrelia.engine.core.Game;
import belrelia.engine.core.GameState;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.graphics.Camera;
import belrelia.engine.io.input.InputAction;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.InputSensor;
import belrelia.engine.io.input.Keyboard;

import java.awt.event.KeyEvent;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This class represents the first state of the game (first appearing on
 * the screen).
 */

public class GameStage  extends GameState {

    //State variables
    //These are the major variables of our game

    //In this game, we use InputAction class to control the user input

    public InputAction turnLeft;
    public InputAction turnRight;
    public InputAction moveForward;
    public InputAction moveBack;
    public InputAction tinyPunch;
    public InputAction tinyRun;
    private InputAction quit;
    public Camera camera;

    private SimpleObject tiny;

    //State methods
    //These methods should implement the behavior of the game as a state.
    //They are executed by the MainLoop of the game framework.

    //The Initialize method do all preparation and register every trigger and
    //object that will be used in this state
    public void initialize(Game game){

        //Get reference to the GameEngine, that part of the game core
        SinglePlayerGame g = (SinglePlayerGame)game;

        //Creating a light object
        SimpleObject light = new SimpleObject();

        //Setting the light's view ...
        LightView lightView = new LightView(light);
        light.setViewable(lightView);

        //Add the light to the object list ...
        g.addObject(light);

        //Creating and adding a tiny object that has an updater and a
        // view ...

        tiny = new SimpleObject();

        // The view must be set before MyUpdater is built, because the updater's constructor casts
        // parent.getViewable() to MyView.
        MyView tinyView = new MyView(tiny);
        tiny.setViewable(tinyView);
        MyUpdater tinyUpdater = new MyUpdater(tiny);
        tiny.setUpdater(tinyUpdater);

        // tiny is added after its view and updater are attached, so it is complete when the game
        // receives it.
        g.addObject(tiny);

        //create actions
        turnLeft = new InputAction(1, 0, "left");
        turnRight = new InputAction(2, 0, "right");

        moveForward = new InputAction(3, 0, "moveForward");
        moveBack = new InputAction(4, 0, "moveBack");

        quit = new InputAction(7, 0, "quit");

        //bind each control ...
        InputManager input = g.getInput();
        // Each arrow key is found by scanning the keyboard's sensors. A key with no sensor stays
        // unbound.
        InputSensor[] keys = Keyboard.getInstance().getSensors();

        //For each key ...
        for (int i=0; i < keys.length; i++) {

            //Bind arrows ...
            if (keys[i].getSensorCode() == KeyEvent.VK_UP ) {
                input.bind(keys[i], moveForward);
                // Replaces the updater's unbound default action with the bound one. Without this
                // the character ignores the key, since MyUpdater reads only its own fields.
                tinyUpdater.moveUP=moveForward;
            }

            if (keys[i].getSensorCode() == KeyEvent.VK_LEFT) {
                input.bind(keys[i], turnLeft);
                tinyUpdater.moveLEFT=turnLeft;
            }
            if (keys[i].getSensorCode() == KeyEvent.VK_RIGHT ) {
                input.bind(keys[i], turnRight);
                tinyUpdater.moveRight=turnRight;

            }
            if (keys[i].getSensorCode() == KeyEvent.VK_DOWN ) {
                input.bind(keys[i], moveBack);
                tinyUpdater.moveDown=moveBack;
            }

            //Bind the escape key ...
            if (keys[i].getSensorCode() == KeyEvent.VK_ESCAPE)
                input.bind(keys[i], quit);

        }

        //A camera is essential for a 3D game: it will show different views of 3D space to the user
        //Get the first camera of the engine
        camera = g.getCamera(0);

        //Set the position of the camera
         camera.lookAt(
            new Point3d(20, 0, 0), //Camera position
            new Point3d(0, 0, 0), //Object position
            new Vector3d(0, 1, 0)); //World's view vector

    }

    //Nothing to clean up in this state
    public void cleanup(Game game) {

    }
    //Pre Step
    public void preStep(Game game, long timePassed) {
    }

    //Post Step
    public void postStep(Game game, long timePassed) {
    }

    //Step, the internal state method called by the MainLoop of the engine, representing one frame
    //This method do the game controls for each frame ...
    public void update(Game game, float timePassed) {

        // Ends the JVM directly from update, so cleanup is not run on this path.
        if(quit.getIntensity() > 0 )
            System.exit(0);

    }
}
