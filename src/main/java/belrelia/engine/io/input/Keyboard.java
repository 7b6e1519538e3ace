/*
 * Turns AWT key events from the game window into state changes on a fixed table of 86 input
 * sensors and forwards each change to an input manager. A single lazily created instance builds
 * the table once; initialize attaches it to the window of the display returned by
 * GameDisplay.getInstance, and setInputManager supplies the manager that receives notifications.
 * keyPressed sets the matching sensor's state to 1 and keyReleased sets it to 0, each then passing
 * that same sensor object to the manager, so callers of getSensors or getSensor see the latest
 * state. The manager must be set before the first recognized key event reaches either handler.
 */
package belrelia.engine.io.input;

import belrelia.engine.io.graphics.GameDisplay;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Clasa <code>Keyboard</code> extinde {@link InputDevice} si implementeaza interfata {@link KeyListener},
 * reprezentarea conceptuala a unei tastaturi ca si mecanism de control al jocului.<br>
 * 
 *
 */
public class Keyboard extends InputDevice implements KeyListener{
	
	/**
	 * Receives every sensor change; it stays null until setInputManager runs, and both key
	 * handlers call it on every recognized key, so such an event arriving earlier throws a
	 * NullPointerException.
	 */
	private InputManager manager;
	/**
	 * Fixed table with one sensor per supported key; the handlers address entries by hard-coded
	 * index, so each key's position in the constructor must match the index used in keyPressed and
	 * keyReleased. Adding a key means enlarging the array, creating its sensor and adding a case
	 * to both switches.
	 */
	private InputSensor[] keys;
	
	/**
	 * Shared instance, created on the first getInstance call and kept for the life of the class.
	 */
	private static Keyboard instance;
	
	/**
	 * Obtine referinta catre singura instanta.
	 * @return instanta tastaturii 
	 */
	public static Keyboard getInstance(){
		
		// Lazy creation: the constructor, and with it the 86-sensor table, runs only when no
		// instance exists yet; once the field is set, later calls return the same object.
		if(instance == null){
			instance = new Keyboard();
		}
		
		return instance;
	}
	
	/**
	 * Constructorul privat.
	 */
	private Keyboard(){
		
		/* se creaza sensorii tastaturii */
				
		keys = new InputSensor[86];
		
		// Each sensor pairs an AWT virtual key code with an initial state of 0 (not pressed) and a
		// display label. The index chosen here is the one the switch statements use, e.g. VK_SPACE
		// sits at index 0 and both handlers write keys[0] for it.
		keys[0] = new InputSensor(KeyEvent.VK_SPACE, 0, "SPACE");
		keys[1] = new InputSensor(KeyEvent.VK_LEFT, 0, "LEFT DIR");
		keys[2] = new InputSensor(KeyEvent.VK_UP, 0, "UP DIR");
		keys[3] = new InputSensor(KeyEvent.VK_RIGHT, 0, "RIGHT DIR");
		keys[4] = new InputSensor(KeyEvent.VK_DOWN, 0, "DOWN DIR");
		keys[5] = new InputSensor(KeyEvent.VK_ESCAPE, 0, "ESC");
		keys[6] = new InputSensor(KeyEvent.VK_0, 0, "0");
		keys[7] = new InputSensor(KeyEvent.VK_1, 0, "1");
		keys[8] = new InputSensor(KeyEvent.VK_2, 0, "2");
		keys[9] = new InputSensor(KeyEvent.VK_3, 0, "3");
		keys[10] = new InputSensor(KeyEvent.VK_4, 0, "4");
		keys[11] = new InputSensor(KeyEvent.VK_5, 0, "5");
		keys[12] = new InputSensor(KeyEvent.VK_6, 0, "6");
		keys[13] = new InputSensor(KeyEvent.VK_7, 0, "7");
		keys[14] = new InputSensor(KeyEvent.VK_8, 0, "8");
		keys[15] = new InputSensor(KeyEvent.VK_9, 0, "9");
		keys[16] = new InputSensor(KeyEvent.VK_A, 0, "A");
		keys[17] = new InputSensor(KeyEvent.VK_B, 0, "B");
		keys[18] = new InputSensor(KeyEvent.VK_C, 0, "C");
		keys[19] = new InputSensor(KeyEvent.VK_D, 0, "D");
		keys[20] = new InputSensor(KeyEvent.VK_E, 0, "E");
		keys[21] = new InputSensor(KeyEvent.VK_F, 0, "F");
		keys[22] = new InputSensor(KeyEvent.VK_G, 0, "G");
		keys[23] = new InputSensor(KeyEvent.VK_H, 0, "H");
		keys[24] = new InputSensor(KeyEvent.VK_I, 0, "I");
		keys[25] = new InputSensor(KeyEvent.VK_J, 0, "J");
		keys[26] = new InputSensor(KeyEvent.VK_K, 0, "K");
		keys[27] = new InputSensor(KeyEvent.VK_L, 0, "L");
		keys[28] = new InputSensor(KeyEvent.VK_M, 0, "M");
		keys[29] = new InputSensor(KeyEvent.VK_N, 0, "N");
		keys[30] = new InputSensor(KeyEvent.VK_O, 0, "O");
		keys[31] = new InputSensor(KeyEvent.VK_P, 0, "P");
		keys[32] = new InputSensor(KeyEvent.VK_Q, 0, "Q");
		keys[33] = new InputSensor(KeyEvent.VK_R, 0, "R");
		keys[34] = new InputSensor(KeyEvent.VK_S, 0, "S");
		keys[35] = new InputSensor(KeyEvent.VK_T, 0, "T");
		keys[36] = new InputSensor(KeyEvent.VK_U, 0, "U");
		keys[37] = new InputSensor(KeyEvent.VK_V, 0, "V");
		// From here the letters leave alphabetical order: X is 38, Y is 39, W is 40 and Z is 41,
		// and the handlers follow these indices rather than letter order.
		keys[38] = new InputSensor(KeyEvent.VK_X, 0, "X");
		keys[39] = new InputSensor(KeyEvent.VK_Y, 0, "Y");
		keys[40] = new InputSensor(KeyEvent.VK_W, 0, "W");
		keys[41] = new InputSensor(KeyEvent.VK_Z, 0, "Z");
		keys[42] = new InputSensor(KeyEvent.VK_END, 0, "END");
		keys[43] = new InputSensor(KeyEvent.VK_ENTER, 0, "ENTER");
		keys[44] = new InputSensor(KeyEvent.VK_DELETE, 0, "DELETE");
		keys[45] = new InputSensor(KeyEvent.VK_INSERT, 0, "INSERT");
		keys[46] = new InputSensor(KeyEvent.VK_HOME, 0, "HOME");
		keys[47] = new InputSensor(KeyEvent.VK_PAGE_DOWN, 0, "PAGE DOWN");
		keys[48] = new InputSensor(KeyEvent.VK_PAGE_UP, 0, "PAGE UP");
		keys[49] = new InputSensor(KeyEvent.VK_BACK_SPACE, 0, "BACK SPACE");
		keys[50] = new InputSensor(KeyEvent.VK_F1, 0, "F1");
		keys[51] = new InputSensor(KeyEvent.VK_F2, 0, "F2");
		keys[52] = new InputSensor(KeyEvent.VK_F3, 0, "F3");
		keys[53] = new InputSensor(KeyEvent.VK_F4, 0, "F4");
		keys[54] = new InputSensor(KeyEvent.VK_F5, 0, "F5");
		keys[55] = new InputSensor(KeyEvent.VK_F6, 0, "F6");
		keys[56] = new InputSensor(KeyEvent.VK_F7, 0, "F7");
		keys[57] = new InputSensor(KeyEvent.VK_F8, 0, "F8");
		keys[58] = new InputSensor(KeyEvent.VK_F9, 0, "F9");
		keys[59] = new InputSensor(KeyEvent.VK_F10, 0, "F10");
		keys[60] = new InputSensor(KeyEvent.VK_F11, 0, "F11");
		keys[61] = new InputSensor(KeyEvent.VK_F12, 0, "F12");
		keys[62] = new InputSensor(KeyEvent.VK_TAB, 0, "TAB");
		keys[63] = new InputSensor(KeyEvent.VK_CAPS_LOCK, 0, "CAPS LOCK");
		keys[64] = new InputSensor(KeyEvent.VK_SHIFT, 0, "SHIFT");
		keys[65] = new InputSensor(KeyEvent.VK_NUM_LOCK, 0, "NUM LOCK");
		// Numpad digits have virtual key codes distinct from VK_0 through VK_9, so they get
		// separate sensors at 66 to 75 and are reported independently of the top-row digits.
		keys[66] = new InputSensor(KeyEvent.VK_NUMPAD0, 0, "NUMPAD 0");
		keys[67] = new InputSensor(KeyEvent.VK_NUMPAD1, 0, "NUMPAD 1");
		keys[68] = new InputSensor(KeyEvent.VK_NUMPAD2, 0, "NUMPAD 2");
		keys[69] = new InputSensor(KeyEvent.VK_NUMPAD3, 0, "NUMPAD 3");
		keys[70] = new InputSensor(KeyEvent.VK_NUMPAD4, 0, "NUMPAD 4");
		keys[71] = new InputSensor(KeyEvent.VK_NUMPAD5, 0, "NUMPAD 5");
		keys[72] = new InputSensor(KeyEvent.VK_NUMPAD6, 0, "NUMPAD 6");
		keys[73] = new InputSensor(KeyEvent.VK_NUMPAD7, 0, "NUMPAD 7");
		keys[74] = new InputSensor(KeyEvent.VK_NUMPAD8, 0, "NUMPAD 8");
		keys[75] = new InputSensor(KeyEvent.VK_NUMPAD9, 0, "NUMPAD 9");
		keys[76] = new InputSensor(KeyEvent.VK_ALT, 0, "ALT");
		keys[77] = new InputSensor(KeyEvent.VK_CONTROL, 0, "CONTRL");
		keys[78] = new InputSensor(KeyEvent.VK_COMMA, 0, "COMMA");
		keys[79] = new InputSensor(KeyEvent.VK_PRINTSCREEN, 0, "PRINTSCREEN");
		keys[80] = new InputSensor(KeyEvent.VK_MULTIPLY, 0, "MULTIPLY");
		keys[81] = new InputSensor(KeyEvent.VK_PLUS, 0, "+");
		keys[82] = new InputSensor(KeyEvent.VK_MINUS, 0, "-");
		keys[83] = new InputSensor(KeyEvent.VK_EQUALS, 0, "=");
		keys[84] = new InputSensor(KeyEvent.VK_QUOTE, 0, " ");
		// Index 85 is the last slot; the array length of 86 leaves no free entry, so any further
		// key needs a larger array.
		keys[85] = new InputSensor(KeyEvent.VK_SCROLL_LOCK, 0, "SCROLL LOCK");
	}
	
	/**
	 * Registers this object as the key listener of the display's window, which is what routes
	 * events to keyPressed and keyReleased; until it runs, every sensor keeps its initial state of
	 * 0.
	 */
	@Override
	public void initialize() {
		
		GameDisplay display = GameDisplay.getInstance();
		// Calling initialize again hands the same listener to setKeyListener once more; what that
		// does is decided by the window's method.
		display.getWindow().setKeyListener(this);
	}

	/**
	 * Returns the internal array itself rather than a copy, so callers see live state updates, and
	 * any element they replace in the array is what the handlers will then update and report.
	 */
	@Override
	public InputSensor[] getSensors() {
		
		return keys;
	}

	/**
	 * Finds a sensor by key code with a linear scan, returning the first entry whose code matches.
	 * For example, a lookup of KeyEvent.VK_A compares indices 0 through 16 and returns keys[16]; a
	 * code the constructor never added makes all 86 comparisons and yields null, so callers must
	 * check the result.
	 */
	@Override
	public InputSensor getSensor(int sensorCode) {
		
		for(int i = 0; i < keys.length; i++){
			
			// Every slot from 0 to 85 is filled in the constructor, so no entry is null when the
			// loop reads it.
			if(keys[i].getSensorCode() == sensorCode){
				
				return keys[i];
			}
		}
		
		// Reached only when no sensor matched, including for any KeyEvent code left out of the
		// table.
		return null;
	}

	/**
	 * Stores the manager both handlers notify; calling it again replaces the target for all later
	 * events, and passing null makes the next recognized key event throw.
	 */
	@Override
	public void setInputManager(InputManager manager) {
		
		this.manager = manager;
	}
	
	/**
	 * Typed-character events are ignored; only press and release drive sensor state, so a
	 * character produced by a key combination brings no notification of its own.
	 */
	@Override
	public void keyTyped(KeyEvent event) {
	}
	
	/**
	 * Maps the event's virtual key code to a fixed table index, sets that sensor's state to 1,
	 * then notifies the manager with the sensor. The state is set before notify so the manager
	 * reads the new value from the sensor it receives. Codes with no case fall out of the switch
	 * with no change and no notification.
	 */
	@Override
	public void keyPressed(KeyEvent event){
				
		// Each case repeats the same two steps for a different index; the index must equal the one
		// used for that key in the constructor or a press would update the wrong sensor.
		switch(event.getKeyCode()){
		
			case KeyEvent.VK_0: 
				keys[6].setState(1);
				// The manager receives the very object stored in keys, so any reference it keeps
				// reflects later state changes too.
				manager.notify(keys[6]);
				break;
				
			case KeyEvent.VK_1: 
				keys[7].setState(1);
				manager.notify(keys[7]);
				break;
				
			case KeyEvent.VK_2: 
				keys[8].setState(1);
				manager.notify(keys[8]);
				break;
				
			case KeyEvent.VK_3: 
				keys[9].setState(1);
				manager.notify(keys[9]);
				break;
				
			case KeyEvent.VK_4: 
				keys[10].setState(1);
				manager.notify(keys[10]);
				break;
				
			case KeyEvent.VK_5: 
				keys[11].setState(1);
				manager.notify(keys[11]);
				break;
				
			case KeyEvent.VK_6: 
				keys[12].setState(1);
				manager.notify(keys[12]);
				break;
				
			case KeyEvent.VK_7: 
				keys[13].setState(1);
				manager.notify(keys[13]);
				break;
				
			case KeyEvent.VK_8: 
				keys[14].setState(1);
				manager.notify(keys[14]);
				break;
				
			case KeyEvent.VK_9: 
				keys[15].setState(1);
				manager.notify(keys[15]);
				break;
				
			// Letter cases follow the constructor's indices, 16 for A through 37 for V; W, X, Y
			// and Z then use the out-of-order slots set up there.
			case KeyEvent.VK_A: 
				keys[16].setState(1);
				manager.notify(keys[16]);
				break;
				
			case KeyEvent.VK_B: 
				keys[17].setState(1);
				manager.notify(keys[17]);
				break;
				
			case KeyEvent.VK_C: 
				keys[18].setState(1);
				manager.notify(keys[18]);
				break;
				
			case KeyEvent.VK_D: 
				keys[19].setState(1);
				manager.notify(keys[19]);
				break;
				
			case KeyEvent.VK_E: 
				keys[20].setState(1);
				manager.notify(keys[20]);
				break;
				
			case KeyEvent.VK_F: 
				keys[21].setState(1);
				manager.notify(keys[21]);
				break;
				
			case KeyEvent.VK_G: 
				keys[22].setState(1);
				manager.notify(keys[22]);
				break;
				
			case KeyEvent.VK_H: 
				keys[23].setState(1);
				manager.notify(keys[23]);
				break;
				
			case KeyEvent.VK_I: 
				keys[24].setState(1);
				manager.notify(keys[24]);
				break;
				
			case KeyEvent.VK_J: 
				keys[25].setState(1);
				manager.notify(keys[25]);
				break;
				
			case KeyEvent.VK_K: 
				keys[26].setState(1);
				manager.notify(keys[26]);
				break;
				
			case KeyEvent.VK_L: 
				keys[27].setState(1);
				manager.notify(keys[27]);
				break;
				
			case KeyEvent.VK_M: 
				keys[28].setState(1);
				manager.notify(keys[28]);
				break;
				
			case KeyEvent.VK_N: 
				keys[29].setState(1);
				manager.notify(keys[29]);
				break;
				
			case KeyEvent.VK_O: 
				keys[30].setState(1);
				manager.notify(keys[30]);
				break;
				
			case KeyEvent.VK_P: 
				keys[31].setState(1);
				manager.notify(keys[31]);
				break;
				
			case KeyEvent.VK_Q: 
				keys[32].setState(1);
				manager.notify(keys[32]);
				break;
				
			case KeyEvent.VK_R: 
				keys[33].setState(1);
				manager.notify(keys[33]);
				break;
				
			case KeyEvent.VK_S: 
				keys[34].setState(1);
				manager.notify(keys[34]);
				break;
				
			case KeyEvent.VK_T: 
				keys[35].setState(1);
				manager.notify(keys[35]);
				break;
				
			case KeyEvent.VK_U: 
				keys[36].setState(1);
				manager.notify(keys[36]);
				break;
				
			case KeyEvent.VK_V: 
				keys[37].setState(1);
				manager.notify(keys[37]);
				break;
				
			// W maps to 40, not 38, matching its place after Y in the constructor.
			case KeyEvent.VK_W: 
				keys[40].setState(1);
				manager.notify(keys[40]);
				break;
				
			// X takes index 38, the slot right after V.
			case KeyEvent.VK_X: 
				keys[38].setState(1);
				manager.notify(keys[38]);
				break;
				
			case KeyEvent.VK_Y: 
				keys[39].setState(1);
				manager.notify(keys[39]);
				break;
				
			case KeyEvent.VK_Z: 
				keys[41].setState(1);
				manager.notify(keys[41]);
				break;
		
			// Arrow keys, space and escape occupy the first six table slots, 0 to 5.
			case KeyEvent.VK_LEFT: 
				keys[1].setState(1);
				manager.notify(keys[1]);
				break;
				
			case KeyEvent.VK_UP: 
				keys[2].setState(1);
				manager.notify(keys[2]);
				break;
				
			case KeyEvent.VK_RIGHT: 
				keys[3].setState(1);
				manager.notify(keys[3]);
				break;
			
			case KeyEvent.VK_DOWN: 
				keys[4].setState(1);
				manager.notify(keys[4]);
				break;
				
			case KeyEvent.VK_SPACE: 
				keys[0].setState(1);
				manager.notify(keys[0]);
				break;
				
			case KeyEvent.VK_ESCAPE: 
				keys[5].setState(1);
				manager.notify(keys[5]);
				break;
			
			case KeyEvent.VK_END: 
				keys[42].setState(1);
				manager.notify(keys[42]);
				break;
				
			case KeyEvent.VK_ENTER: 
				keys[43].setState(1);
				manager.notify(keys[43]);
				break;
				
			case KeyEvent.VK_DELETE: 
				keys[44].setState(1);
				manager.notify(keys[44]);
				break;
								
			case KeyEvent.VK_INSERT: 
				keys[45].setState(1);
				manager.notify(keys[45]);
				break;
				
			case KeyEvent.VK_HOME: 
				keys[46].setState(1);
				manager.notify(keys[46]);
				break;
				
			case KeyEvent.VK_PAGE_DOWN: 
				keys[47].setState(1);
				manager.notify(keys[47]);
				break;
				
			case KeyEvent.VK_PAGE_UP: 
				keys[48].setState(1);
				manager.notify(keys[48]);
				break;
				
			case KeyEvent.VK_BACK_SPACE: 
				keys[49].setState(1);
				manager.notify(keys[49]);
				break;
	
			// F1 to F12 are at 50 through 61, one index per function key in order.
			case KeyEvent.VK_F1: 
				keys[50].setState(1);
				manager.notify(keys[50]);
				break;
				
			case KeyEvent.VK_F2: 
				keys[51].setState(1);
				manager.notify(keys[51]);
				break;
				
			case KeyEvent.VK_F3: 
				keys[52].setState(1);
				manager.notify(keys[52]);
				break;
				
			case KeyEvent.VK_F4: 
				keys[53].setState(1);
				manager.notify(keys[53]);
				break;
				
			case KeyEvent.VK_F5: 
				keys[54].setState(1);
				manager.notify(keys[54]);
				break;
				
			case KeyEvent.VK_F6: 
				keys[55].setState(1);
				manager.notify(keys[55]);
				break;
				
			case KeyEvent.VK_F7: 
				keys[56].setState(1);
				manager.notify(keys[56]);
				break;
			
			case KeyEvent.VK_F8: 
				keys[57].setState(1);
				manager.notify(keys[57]);
				break;
			
			case KeyEvent.VK_F9: 
				keys[58].setState(1);
				manager.notify(keys[58]);
				break;
				
			case KeyEvent.VK_F10: 
				keys[59].setState(1);
				manager.notify(keys[59]);
				break;
				
			case KeyEvent.VK_F11: 
				keys[60].setState(1);
				manager.notify(keys[60]);
				break;
				
			case KeyEvent.VK_F12: 
				keys[61].setState(1);
				manager.notify(keys[61]);
				break;
							
			case KeyEvent.VK_TAB: 
				keys[62].setState(1);
				manager.notify(keys[62]);
				break;
							
			case KeyEvent.VK_CAPS_LOCK: 
				keys[63].setState(1);
				manager.notify(keys[63]);
				break;
				
			// Modifier keys such as SHIFT, ALT and CONTROL have their own sensors and are reported
			// on their own press, independent of any key pressed with them.
			case KeyEvent.VK_SHIFT: 
				keys[64].setState(1);
				manager.notify(keys[64]);
				break;
				
			case KeyEvent.VK_NUM_LOCK: 
				keys[65].setState(1);
				manager.notify(keys[65]);
				break;
								
			case KeyEvent.VK_NUMPAD0: 
				keys[66].setState(1);
				manager.notify(keys[66]);
				break;
	
			case KeyEvent.VK_NUMPAD1: 
				keys[67].setState(1);
				manager.notify(keys[67]);
				break;
				
			case KeyEvent.VK_NUMPAD2: 
				keys[68].setState(1);
				manager.notify(keys[68]);
				break;
				
			case KeyEvent.VK_NUMPAD3: 
				keys[69].setState(1);
				manager.notify(keys[69]);
				break;
				
			case KeyEvent.VK_NUMPAD4: 
				keys[70].setState(1);
				manager.notify(keys[70]);
				break;
				
			case KeyEvent.VK_NUMPAD5: 
				keys[71].setState(1);
				manager.notify(keys[71]);
				break;
				
			case KeyEvent.VK_NUMPAD6: 
				keys[72].setState(1);
				manager.notify(keys[72]);
				break;
				
			case KeyEvent.VK_NUMPAD7: 
				keys[73].setState(1);
				manager.notify(keys[73]);
				break;
			
			case KeyEvent.VK_NUMPAD8: 
				keys[74].setState(1);
				manager.notify(keys[74]);
				break;
			
			case KeyEvent.VK_NUMPAD9: 
				keys[75].setState(1);
				manager.notify(keys[75]);
				break;
								
			case KeyEvent.VK_ALT: 
				keys[76].setState(1);
				manager.notify(keys[76]);
				break;

			case KeyEvent.VK_CONTROL: 
				keys[77].setState(1);
				manager.notify(keys[77]);
				break;
								
			case KeyEvent.VK_COMMA: 
				keys[78].setState(1);
				manager.notify(keys[78]);
				break;
								
			case KeyEvent.VK_PRINTSCREEN: 
				keys[79].setState(1);
				manager.notify(keys[79]);
				break;
	
			case KeyEvent.VK_MULTIPLY: 
				keys[80].setState(1);
				manager.notify(keys[80]);
				break;
						
			case KeyEvent.VK_PLUS: 
				keys[81].setState(1);
				manager.notify(keys[81]);
				break;
				
			case KeyEvent.VK_MINUS: 
				keys[82].setState(1);
				manager.notify(keys[82]);
				break;
				
			case KeyEvent.VK_EQUALS: 
				keys[83].setState(1);
				manager.notify(keys[83]);
				break;
				
			// VK_QUOTE updates index 84, whose label in the constructor is a single space.
			case KeyEvent.VK_QUOTE: 
				keys[84].setState(1);
				manager.notify(keys[84]);
				break;
				
			// Scroll lock is the final table entry, at index 85.
			case KeyEvent.VK_SCROLL_LOCK: 
				keys[85].setState(1);
				manager.notify(keys[85]);
				break;
		}
	}
	
	/**
	 * Mirrors keyPressed with state 0: the same key codes map to the same indices, and the manager
	 * is notified after the reset, so a press followed by a release leaves the sensor back at its
	 * initial 0. A key added to only one of the two switches would either stay at 1 or never reach
	 * 1.
	 */
	@Override
	public void keyReleased(KeyEvent event) {
		
		// Same index table as keyPressed; both switches have to be edited together.
		switch(event.getKeyCode()){
		
			case KeyEvent.VK_0: 
				// Resetting to 0 before notify lets the manager see the release on the same sensor
				// object that reported the press.
				keys[6].setState(0);
				manager.notify(keys[6]);
				break;
				
			case KeyEvent.VK_1: 
				keys[7].setState(0);
				manager.notify(keys[7]);
				break;
				
			case KeyEvent.VK_2: 
				keys[8].setState(0);
				manager.notify(keys[8]);
				break;
				
			case KeyEvent.VK_3: 
				keys[9].setState(0);
				manager.notify(keys[9]);
				break;
				
			case KeyEvent.VK_4: 
				keys[10].setState(0);
				manager.notify(keys[10]);
				break;
				
			case KeyEvent.VK_5: 
				keys[11].setState(0);
				manager.notify(keys[11]);
				break;
				
			case KeyEvent.VK_6: 
				keys[12].setState(0);
				manager.notify(keys[12]);
				break;
				
			case KeyEvent.VK_7: 
				keys[13].setState(0);
				manager.notify(keys[13]);
				break;
				
			case KeyEvent.VK_8: 
				keys[14].setState(0);
				manager.notify(keys[14]);
				break;
				
			case KeyEvent.VK_9: 
				keys[15].setState(0);
				manager.notify(keys[15]);
				break;
				
			case KeyEvent.VK_A: 
				keys[16].setState(0);
				manager.notify(keys[16]);
				break;
				
			case KeyEvent.VK_B: 
				keys[17].setState(0);
				manager.notify(keys[17]);
				break;
				
			case KeyEvent.VK_C: 
				keys[18].setState(0);
				manager.notify(keys[18]);
				break;
				
			case KeyEvent.VK_D: 
				keys[19].setState(0);
				manager.notify(keys[19]);
				break;
				
			case KeyEvent.VK_E: 
				keys[20].setState(0);
				manager.notify(keys[20]);
				break;
				
			case KeyEvent.VK_F: 
				keys[21].setState(0);
				manager.notify(keys[21]);
				break;
				
			case KeyEvent.VK_G: 
				keys[22].setState(0);
				manager.notify(keys[22]);
				break;
				
			case KeyEvent.VK_H: 
				keys[23].setState(0);
				manager.notify(keys[23]);
				break;
				
			case KeyEvent.VK_I: 
				keys[24].setState(0);
				manager.notify(keys[24]);
				break;
				
			case KeyEvent.VK_J: 
				keys[25].setState(0);
				manager.notify(keys[25]);
				break;
				
			case KeyEvent.VK_K: 
				keys[26].setState(0);
				manager.notify(keys[26]);
				break;
				
			case KeyEvent.VK_L: 
				keys[27].setState(0);
				manager.notify(keys[27]);
				break;
				
			case KeyEvent.VK_M: 
				keys[28].setState(0);
				manager.notify(keys[28]);
				break;
				
			case KeyEvent.VK_N: 
				keys[29].setState(0);
				manager.notify(keys[29]);
				break;
				
			case KeyEvent.VK_O: 
				keys[30].setState(0);
				manager.notify(keys[30]);
				break;
				
			case KeyEvent.VK_P: 
				keys[31].setState(0);
				manager.notify(keys[31]);
				break;
				
			case KeyEvent.VK_Q: 
				keys[32].setState(0);
				manager.notify(keys[32]);
				break;
				
			case KeyEvent.VK_R: 
				keys[33].setState(0);
				manager.notify(keys[33]);
				break;
				
			case KeyEvent.VK_S: 
				keys[34].setState(0);
				manager.notify(keys[34]);
				break;
				
			case KeyEvent.VK_T: 
				keys[35].setState(0);
				manager.notify(keys[35]);
				break;
				
			case KeyEvent.VK_U: 
				keys[36].setState(0);
				manager.notify(keys[36]);
				break;
				
			case KeyEvent.VK_V: 
				keys[37].setState(0);
				manager.notify(keys[37]);
				break;
				
			// W again resolves to 40, and X below to 38, matching the constructor.
			case KeyEvent.VK_W: 
				keys[40].setState(0);
				manager.notify(keys[40]);
				break;
				
			case KeyEvent.VK_X: 
				keys[38].setState(0);
				manager.notify(keys[38]);
				break;
				
			case KeyEvent.VK_Y: 
				keys[39].setState(0);
				manager.notify(keys[39]);
				break;
				
			case KeyEvent.VK_Z: 
				keys[41].setState(0);
				manager.notify(keys[41]);
				break;
		
			// Releasing an arrow clears its slot among indices 1 to 4.
			case KeyEvent.VK_LEFT: 
				keys[1].setState(0);
				manager.notify(keys[1]);
				break;
				
			case KeyEvent.VK_UP: 
				keys[2].setState(0);
				manager.notify(keys[2]);
				break;
				
			case KeyEvent.VK_RIGHT: 
				keys[3].setState(0);
				manager.notify(keys[3]);
				break;
			
			case KeyEvent.VK_DOWN: 
				keys[4].setState(0);
				manager.notify(keys[4]);
				break;
				
			case KeyEvent.VK_SPACE: 
				keys[0].setState(0);
				manager.notify(keys[0]);
				break;
				
			case KeyEvent.VK_ESCAPE: 
				keys[5].setState(0);
				manager.notify(keys[5]);
				break;
			
			case KeyEvent.VK_END: 
				keys[42].setState(0);
				manager.notify(keys[42]);
				break;
				
			case KeyEvent.VK_ENTER: 
				keys[43].setState(0);
				manager.notify(keys[43]);
				break;
				
			case KeyEvent.VK_DELETE: 
				keys[44].setState(0);
				manager.notify(keys[44]);
				break;
								
			case KeyEvent.VK_INSERT: 
				keys[45].setState(0);
				manager.notify(keys[45]);
				break;
				
			case KeyEvent.VK_HOME: 
				keys[46].setState(0);
				manager.notify(keys[46]);
				break;
				
			case KeyEvent.VK_PAGE_DOWN: 
				keys[47].setState(0);
				manager.notify(keys[47]);
				break;
				
			case KeyEvent.VK_PAGE_UP: 
				keys[48].setState(0);
				manager.notify(keys[48]);
				break;
				
			case KeyEvent.VK_BACK_SPACE: 
				keys[49].setState(0);
				manager.notify(keys[49]);
				break;
	
			case KeyEvent.VK_F1: 
				keys[50].setState(0);
				manager.notify(keys[50]);
				break;
				
			case KeyEvent.VK_F2: 
				keys[51].setState(0);
				manager.notify(keys[51]);
				break;
				
			case KeyEvent.VK_F3: 
				keys[52].setState(0);
				manager.notify(keys[52]);
				break;
				
			case KeyEvent.VK_F4: 
				keys[53].setState(0);
				manager.notify(keys[53]);
				break;
				
			case KeyEvent.VK_F5: 
				keys[54].setState(0);
				manager.notify(keys[54]);
				break;
				
			case KeyEvent.VK_F6: 
				keys[55].setState(0);
				manager.notify(keys[55]);
				break;
				
			case KeyEvent.VK_F7: 
				keys[56].setState(0);
				manager.notify(keys[56]);
				break;
			
			case KeyEvent.VK_F8: 
				keys[57].setState(0);
				manager.notify(keys[57]);
				break;
			
			case KeyEvent.VK_F9: 
				keys[58].setState(0);
				manager.notify(keys[58]);
				break;
				
			case KeyEvent.VK_F10: 
				keys[59].setState(0);
				manager.notify(keys[59]);
				break;
				
			case KeyEvent.VK_F11: 
				keys[60].setState(0);
				manager.notify(keys[60]);
				break;
				
			case KeyEvent.VK_F12: 
				keys[61].setState(0);
				manager.notify(keys[61]);
				break;
							
			case KeyEvent.VK_TAB: 
				keys[62].setState(0);
				manager.notify(keys[62]);
				break;
							
			case KeyEvent.VK_CAPS_LOCK: 
				keys[63].setState(0);
				manager.notify(keys[63]);
				break;
				
			// Releasing SHIFT clears only index 64; other sensors keep whatever state their own
			// events last set.
			case KeyEvent.VK_SHIFT: 
				keys[64].setState(0);
				manager.notify(keys[64]);
				break;
				
			case KeyEvent.VK_NUM_LOCK: 
				keys[65].setState(0);
				manager.notify(keys[65]);
				break;
								
			case KeyEvent.VK_NUMPAD0: 
				keys[66].setState(0);
				manager.notify(keys[66]);
				break;
	
			case KeyEvent.VK_NUMPAD1: 
				keys[67].setState(0);
				manager.notify(keys[67]);
				break;
				
			case KeyEvent.VK_NUMPAD2: 
				keys[68].setState(0);
				manager.notify(keys[68]);
				break;
				
			case KeyEvent.VK_NUMPAD3: 
				keys[69].setState(0);
				manager.notify(keys[69]);
				break;
				
			case KeyEvent.VK_NUMPAD4: 
				keys[70].setState(0);
				manager.notify(keys[70]);
				break;
				
			case KeyEvent.VK_NUMPAD5: 
				keys[71].setState(0);
				manager.notify(keys[71]);
				break;
				
			case KeyEvent.VK_NUMPAD6: 
				keys[72].setState(0);
				manager.notify(keys[72]);
				break;
				
			case KeyEvent.VK_NUMPAD7: 
				keys[73].setState(0);
				manager.notify(keys[73]);
				break;
			
			case KeyEvent.VK_NUMPAD8: 
				keys[74].setState(0);
				manager.notify(keys[74]);
				break;
			
			case KeyEvent.VK_NUMPAD9: 
				keys[75].setState(0);
				manager.notify(keys[75]);
				break;
								
			case KeyEvent.VK_ALT: 
				keys[76].setState(0);
				manager.notify(keys[76]);
				break;

			case KeyEvent.VK_CONTROL: 
				keys[77].setState(0);
				manager.notify(keys[77]);
				break;
								
			case KeyEvent.VK_COMMA: 
				keys[78].setState(0);
				manager.notify(keys[78]);
				break;
								
			case KeyEvent.VK_PRINTSCREEN: 
				keys[79].setState(0);
				manager.notify(keys[79]);
				break;
	
			case KeyEvent.VK_MULTIPLY: 
				keys[80].setState(0);
				manager.notify(keys[80]);
				break;
						
			case KeyEvent.VK_PLUS: 
				keys[81].setState(0);
				manager.notify(keys[81]);
				break;
				
			case KeyEvent.VK_MINUS: 
				keys[82].setState(0);
				manager.notify(keys[82]);
				break;
				
			case KeyEvent.VK_EQUALS: 
				keys[83].setState(0);
				manager.notify(keys[83]);
				break;
				
			case KeyEvent.VK_QUOTE: 
				keys[84].setState(0);
				manager.notify(keys[84]);
				break;
				
			// Last case: unmatched codes leave the switch with no state change and no
			// notification, the same as in keyPressed.
			case KeyEvent.VK_SCROLL_LOCK: 
				keys[85].setState(0);
				manager.notify(keys[85]);
				break;
		}		
	}
}
