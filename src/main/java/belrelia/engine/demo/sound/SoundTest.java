package belrelia.engine.demo.sound;

import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.Keyboard;

/**
 * This class contains the main() method of SoundTest program.
 * This application will test the sound engine of the jag game, so use of it
 * is highly recomended to test your game
 */
public class SoundTest {

    public static void main(String[] args) {

       //Create an instance of the SinglePlayerGame
        SinglePlayerGame MySinglePlayerGameObject = new SinglePlayerGame();

        //Set the screen size and caption
        //Use the default values for screen mode, and buffer strategy
        MySinglePlayerGameObject.setWindowParameters(640, 480, "Sound Test");

        //Initialize engine (after setting parameters)
        MySinglePlayerGameObject.initialize();

        // The keyboard is registered after initialize and before mainLoop, because
        // GameStage.initialize binds its actions to this keyboard's sensors.
        InputManager m =  MySinglePlayerGameObject.getInput();
        m.registerDevice(Keyboard.getInstance());


        //Start execution in the GameStage state
        MySinglePlayerGameObject.mainLoop(30, new GameStage());
    }
}
