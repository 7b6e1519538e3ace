package belrelia.engine.demo.simple;

import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.Keyboard;

/**
 * Main class for the very simple engine demo. <p>
 * <b>The following methods must be defined...</b><br><code>
 * public void intialize();<br>
 * public void run();<br>
 * public static void main(String[] args);<br>
 * </code>
 */
public class SimpleGame {

	private SinglePlayerGame game;
	
	/**
	 * Initialize the simple demo.
	 */
	public void initialize() {
		game = new SinglePlayerGame();
		game.setWindowParameters(640,480, "Simple Game");
		game.setSplitScreen(false, false);
		game.initialize();
		
		// hook keyboard
		InputManager m = game.getInput();
		// The keyboard is registered once here. Game states only bind its sensors to actions.
		m.registerDevice(Keyboard.getInstance());
	}
	
	/** Run the main loop of the demo by setting initial gameplay mode to title screen. */
	public void run() {
		// The title screen is the first state, and InGame is entered from it.
		game.mainLoop(25, new TitleScreen());
	}

	/** Main method used to create this game and set it into motion. */
	public static void main(String[] args) {
		SimpleGame simple = new SimpleGame();
		simple.initialize();
		simple.run();
		// exit runs once mainLoop returns, ending the program even if other threads are still
		// running.
		System.exit(0);
	}
}
