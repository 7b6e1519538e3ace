/*
 * Runs the main play state: the constructor builds the city map, the player's helicopter with its
 * single cannon shot, six tanks with their updaters, and registers the audio clips, without yet
 * adding those objects to the game. initialize then attaches the helicopter updater, binds the
 * arrow keys, Control, Shift and Space to its actions, adds all objects, starts looping audio and
 * installs one unbounded collision subspace. cleanup removes the objects and stops the loops, and
 * update switches to the winner state once the tank count is zero.
 */
package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.collision.ObjectBounds;
import belrelia.engine.collision.SimpleCollisionManager;
import belrelia.engine.collision.Subspace;
import belrelia.engine.core.Game;
import belrelia.engine.core.GameObject;
import belrelia.engine.core.GameState;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.graphics.Camera;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.InputSensor;
import belrelia.engine.io.input.Keyboard;
import belrelia.engine.io.sound.GameAudio;

import java.awt.event.KeyEvent;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.vecmath.Point3d;

/**
 * Manages game logic
 *
 */
public class TPGame extends GameState
{
	
	/**
	 * Tank count checked by update; within this class it is only set, to 6, and it also sizes the
	 * tanks array.
	 */
	int nTanks;
	private GameObject map;
	private FighterObject chopper;
	private CannonShotObj chopperShot;
	FighterObject[] tanks;
	
	public TPGame(SinglePlayerGame g)
	{	
		Camera camera = g.getCamera(0);

		nTanks = 6;
		
		map = new GameObject();//Never moving
		// MapViewable's constructor adds the per-block collision objects to g at once, although
		// map itself is only added in initialize.
		map.setViewable(new MapViewable(g));
		
		chopper = new FighterObject(157.0f, 24.0f, 250.0f);
		chopper.setViewable(new ChopperViewable(chopper, camera));
		//Collision
		GeneralCollider col = new GeneralCollider(2,2); //Player | chopper
		ObjectBounds ob = new ObjectBounds(new BoundingBox(new Point3d(-1.6,-0.75,-1.6), new Point3d(1.6,0.75,1.6)));
		col.setBounds(ob);
		chopper.setCollidable(col);
		
		chopperShot = new CannonShotObj(); //cannon shot
		chopperShot.setViewable(new CannonShotView(chopperShot));
		col = new GeneralCollider(3,3); //Player cShot | Shot
		ob = new ObjectBounds(new BoundingBox(new Point3d(-1.5,-1.5,-1.5), new Point3d(1.5,1.5,1.5)));
		col.setBounds(ob);
		chopperShot.setCollidable(col);
		chopperShot.setUpdater(new CannonShotUpdt(chopperShot));
		// Links the one reusable shot object to the chopper.
		chopper.setMyCShot(chopperShot);
		
		
		tanks = new FighterObject[nTanks];
		
		for(int i=0; i<nTanks; i++) {
			tanks[i] = new FighterObject();
			tanks[i].setViewable(new TankViewable(tanks[i]));
			// The first argument is shared by all tanks while the second differs per tank, running
			// 10 to 15.
			col = new GeneralCollider(1, 10+i); //Enemy tanks | 10 + i 
			ob = new ObjectBounds(new BoundingBox(new Point3d(-2.5,-1.0,-2.5), new Point3d(2.5,1.0,2.5)));
			col.setBounds(ob);
			tanks[i].setCollidable(col);
		}
		
		// Each updater receives its tank and two points at y = 2, spread over the 320-unit map.
		tanks[0].setUpdater(new TankUpdater(tanks[0], new Point3d(92.0, 2.0, 99.0), new Point3d(220.0, 2.0, 227.0)));
		tanks[1].setUpdater(new TankUpdater(tanks[1], new Point3d(28.0, 2.0, 35.0), new Point3d(284.0, 2.0, 291.0)));
		tanks[2].setUpdater(new TankUpdater(tanks[2], new Point3d(60.0, 2.0, 67.0), new Point3d(124.0, 2.0, 131.0)));
		tanks[3].setUpdater(new TankUpdater(tanks[3], new Point3d(188.0, 2.0, 195.0), new Point3d(252.0, 2.0, 259.0)));
		tanks[4].setUpdater(new TankUpdater(tanks[4], new Point3d(60.0, 2.0, 195.0), new Point3d(124.0, 2.0, 259.0)));
		tanks[5].setUpdater(new TankUpdater(tanks[5], new Point3d(188.0, 2.0, 67.0), new Point3d(252.0, 2.0, 131.0)));


		GameAudio ga = GameAudio.getInstance();
		ga.addAudioClipMusic("Resources/TwilightPredators/music.mid");
		ga.addAudioClipSoundEffect("Resources/TwilightPredators/Chopper.wav");
		ga.addAudioClipSoundEffect("Resources/TwilightPredators/Alarm.wav");
		ga.addAudioClipSoundEffect("Resources/TwilightPredators/Fire.wav");
		ga.addAudioClipSoundEffect("Resources/TwilightPredators/Boom.wav");		
	}
	
	
	public void initialize(Game game) {
		SinglePlayerGame g = (SinglePlayerGame)game;
		
		// Created here rather than in the constructor; its action objects are what the key
		// bindings below target.
		ChopperUpdater cUpdate = new ChopperUpdater(chopper);
		chopper.setUpdater(cUpdate);
		
		InputManager input = g.getInput();

		InputSensor[] keys = Keyboard.getInstance().getSensors();
		// Scans every keyboard sensor; each of the seven matched keys binds one chopper action,
		// and other keys stay unbound.
		for (int i=0; i < keys.length; i++)
		{
			if (keys[i].getSensorCode() == KeyEvent.VK_UP) {
				input.bind(keys[i], cUpdate.getAccelerate());
			}

			if (keys[i].getSensorCode() == KeyEvent.VK_DOWN) {
				input.bind(keys[i], cUpdate.getStop());
			}

			if (keys[i].getSensorCode() == KeyEvent.VK_LEFT) {
				input.bind(keys[i], cUpdate.getTurnLeft());
			}
			
			if (keys[i].getSensorCode() == KeyEvent.VK_RIGHT) {
				input.bind(keys[i], cUpdate.getTurnRight());
			}
			
			if (keys[i].getSensorCode() == KeyEvent.VK_CONTROL) {
				input.bind(keys[i], cUpdate.getDown());
			}
			if (keys[i].getSensorCode() == KeyEvent.VK_SHIFT) {
				input.bind(keys[i], cUpdate.getUp());
			}
			
			if (keys[i].getSensorCode() == KeyEvent.VK_SPACE) {
				input.bind(keys[i], cUpdate.getShoot());
			}
		}
		
		// Adds map, tanks, chopper and shot in that order; all were built in the constructor, so
		// it must have run first.
		g.addObject(map);
		for(int i=0; i<nTanks; i++) {
			g.addObject(tanks[i]);
		}
		g.addObject(chopper);		
		g.addObject(chopperShot);
		
		GameAudio ga = GameAudio.getInstance();
		ga.loopPlayMusic(0);
		ga.loopPlaySoundEffect(0); //exhaust

		SimpleCollisionManager scm = g.getCollider();
		// An infinite radius makes the single subspace's sphere enclose every position, so all
		// objects share one subspace.
		BoundingSphere bs = new BoundingSphere();
		bs.setRadius(Double.POSITIVE_INFINITY);
		Subspace sp = new Subspace(bs);
		scm.addSubspace(sp);
		
	}
	
	public void cleanup(Game game)
	{
		GameAudio ga = GameAudio.getInstance();
		// Stops the same music and effect indices that initialize looped.
		ga.stopMusic(0);
		ga.stopSoundEffect(0);

		game.removeObject(map);
		// Removes the objects initialize added.
		for(int i=0; i<6; i++) {
			game.removeObject(tanks[i]);
		}		
		game.removeObject(chopper);
		game.removeObject(chopperShot);
	}
	
	
	public void preStep(Game game, long delta) {}
	public void postStep(Game game, long delta) {}
	
	
	public void update(Game game,float delta)
	{

		// Checked on each update; the state change happens only when nTanks is exactly zero.
		if (nTanks == 0)
			game.changeState(new TPWinner());
	}

}
