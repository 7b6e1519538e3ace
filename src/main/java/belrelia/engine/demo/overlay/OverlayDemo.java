package belrelia.engine.demo.overlay;

import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.Mouse;

public class OverlayDemo {
    
    public static void main(String args[]) {
        // create a new game
        SinglePlayerGame game=new SinglePlayerGame();
        
        // set some parameters
        game.setWindowParameters(640, 480, "Overlay Demo");
        // Single view only, so camera 0 and view 0 are the ones the state uses.
        game.setSplitScreen(false, false);
        
        // Now we are ready to initialize the game.
        game.initialize();
        
        InputManager m=game.getInput();
        // The mouse is registered before mainLoop hands control to the state that binds its
        // sensors.
        m.registerDevice(Mouse.getInstance());
        
        // Now we can get back to the main loop
        game.mainLoop(25, new OverDemoState());
    } // end main 
    
} // end class
