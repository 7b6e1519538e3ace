package belrelia.engine.demo.pickterrain;

import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.Keyboard;

/**
 * Demonstrate low level picking
 * */

public class TerrainDemo {
    
    public static void main(String args[]) {
        // create a new game
        SinglePlayerGame game=new SinglePlayerGame();
        
        // set some parameters
        game.setWindowParameters(640, 480, "Terrain Demo");
        game.setSplitScreen(false, false);
        
        // Now we are ready to initialize the game.
        game.initialize();
        
        InputManager m=game.getInput();
        // The keyboard is registered before mainLoop, where the state binds its key sensors.
        m.registerDevice(Keyboard.getInstance());
        
        // Now we can get back to the main loop
        game.mainLoop(25, new TerrainDemoState());
        
    	// Reached once mainLoop returns, after which the JVM is ended.
    	System.exit(0);
    } // end main 
    
} // end class
