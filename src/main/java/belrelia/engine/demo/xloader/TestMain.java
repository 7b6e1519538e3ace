package belrelia.engine.demo.xloader;

import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.Keyboard;

/**
 * This class contains the main() method of xLoader Test.
 * This application will test the loader of xFormat, Using
 * a Single Player Game configuration.
 */
public class TestMain {

    public static void main(String[] args) {

       //Create an instance of the SinglePlayerGame
        SinglePlayerGame MySinglePlayerGameObject = new SinglePlayerGame();

        //Set the screen size and caption
        //Use the default values for screen mode, and buffer strategy
        MySinglePlayerGameObject.setWindowParameters(640, 480, "xLoader test");

        //Initialize engine (after setting parameters)
        MySinglePlayerGameObject.initialize();

        InputManager m =  MySinglePlayerGameObject.getInput();
        // The keyboard is registered before mainLoop, because GameStage.initialize binds the arrow
        // and escape keys to its sensors.
        m.registerDevice(Keyboard.getInstance());


        //Start execution in the GameStage state
        MySinglePlayerGameObject.mainLoop(30, new GameStage());
    }
}
