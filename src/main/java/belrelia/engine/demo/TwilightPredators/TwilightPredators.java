/*
 * This is the program entry point. It opens a 1024 by 740 window, registers the keyboard with the
 * game's input manager, and runs the main loop starting from the title state.
 */
package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.Keyboard;

/**
 * Driver for the Twilight Predators demo.
 */
public class TwilightPredators
{
    private SinglePlayerGame game;

    /**
     * Main method for the demo.
     */
    public static void main(String[] args)
    {
        TwilightPredators tp = new TwilightPredators();
        tp.game = new SinglePlayerGame();
        tp.game.setWindowParameters(1024, 740, "Twilight Predators");
        tp.game.initialize();

        InputManager m = tp.game.getInput();
        // The keyboard is registered before the loop starts, so states can bind actions to its
        // sensors, as the winner screen does with SPACE.
        m.registerDevice(Keyboard.getInstance());

        tp.game.mainLoop(20, new TPTitle());

        // Ends the JVM once mainLoop returns.
        System.exit(0);
    }
}
