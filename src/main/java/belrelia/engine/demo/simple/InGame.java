package belrelia.engine.demo.simple;

import belrelia.engine.collision.ObjectBounds;
import belrelia.engine.collision.SimpleCollisionManager;
import belrelia.engine.collision.Subspace;
import belrelia.engine.core.Game;
import belrelia.engine.core.GameState;
import belrelia.engine.framework.SinglePlayerGame;
import belrelia.engine.io.graphics.Camera;
import belrelia.engine.io.input.InputManager;
import belrelia.engine.io.input.InputSensor;
import belrelia.engine.io.input.Keyboard;

import java.awt.event.KeyEvent;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Main game state for the simple game demo.  Creates the player and two
 * AI-entities that simply move up and down a corridor.  The world is
 * enclosed in an infinite subspace.
 */
public class InGame extends GameState{
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#initialize(belrelia.engine.core.Game)
	 */
	public void initialize(Game game) {
		SinglePlayerGame g = (SinglePlayerGame)game;
		// Split screen is turned on here so that both camera 0 and camera 1 can be set up below.
		// SimpleGame starts the game with it off.
		g.setSplitScreen(true, false);
		
		// initialize cameras
		Camera camera = g.getCamera(0);
		// Camera 0 looks straight down from 50 units up. Its up vector must be -z, because +y
		// would point along the view direction.
		camera.lookAt(new Point3d(0,50,0), new Point3d(0,0,0), new Vector3d(0,0,-1));
		camera = g.getCamera(1);
		// Camera 1 views the origin at a slant from (20,20,20), with +y as up.
		camera.lookAt(new Point3d(20,20,20), new Point3d(0,0,0), new Vector3d(0,1,0));
		
		// initialize collision manager
		SimpleCollisionManager scm = g.getCollider();
		BoundingSphere bs = new BoundingSphere();
		// A single subspace with infinite radius holds the whole world, so no position can fall
		// outside it.
		bs.setRadius(Double.POSITIVE_INFINITY);
		Subspace sp = new Subspace(bs);
		scm.addSubspace(sp);
		
		// create the player
		createPlayer(g);
		
		// create AI entities
		createNPCs(g);
	}
	
	/** Creates the player character. */
	private void createPlayer(SinglePlayerGame g) {
		SimpleEntity player = new SimpleEntity();
		// 1.57 rad is about a quarter turn. Rotation 0 faces +x and the updaters subtract
		// sin(rotation) from z, so the player starts facing -z.
		player.rotation = 1.57f;
		
		// updater
		PlayerUpdater u = new PlayerUpdater(player);
		player.setUpdater(u);
		
		// viewable
		PlayerViewable v = new PlayerViewable(player);
		player.setViewable(v);
		
		// Collidable
		GeneralCollider c = new GeneralCollider(player,2);
		// This is a 2x2x2 box centred on the entity. The updater moves it each step by setting its
		// transform.
		ObjectBounds ob = new ObjectBounds(new BoundingBox(new Point3d(-1,-1,-1), new Point3d(1,1,1)));
		c.setBounds(ob);
		player.setCollidable(c);
		
		g.addObject(player);
		
		//input
		InputManager input = g.getInput();
		InputSensor[] keys = Keyboard.getInstance().getSensors();
		// Only up, left and right are bound, so there is no key for moving backwards.
		for(int i=0;i<keys.length;++i) {
			if(keys[i].getSensorCode() == KeyEvent.VK_UP)
				input.bind(keys[i], u.moveForward);
			if(keys[i].getSensorCode() == KeyEvent.VK_LEFT)
				input.bind(keys[i], u.turnLeft);
			if(keys[i].getSensorCode() == KeyEvent.VK_RIGHT)
				input.bind(keys[i], u.turnRight);
		}
	}
	
	/** Creates two AI controlled entites that move up and down a corridor. */
	private void createNPCs(SinglePlayerGame g) {
		SimpleEntity NPC = new SimpleEntity();
		NPC.rotation = 1.57f;
		// Both NPCs start 9 units from the centre, just inside the 10-unit turning limit in
		// LinearMover.
		NPC.position.set(-9,0,0);
		
		// updater
		LinearMover u = new LinearMover(NPC, 0, 7);
		NPC.setUpdater(u);
		
		// viewable
		PlayerViewable v = new PlayerViewable(NPC);
		NPC.setViewable(v);
		
		// Collidable
		GeneralCollider c = new GeneralCollider(NPC,1);
		ObjectBounds ob = new ObjectBounds(new BoundingBox(new Point3d(-1,-1,-1), new Point3d(1,1,1)));
		c.setBounds(ob);
		NPC.setCollidable(c);
		
		g.addObject(NPC);
		
		NPC = new SimpleEntity();
		// This NPC mirrors the first: it starts at x = 9 facing +z, and its vspeed of -7 moves it
		// toward +z.
		NPC.rotation = -1.57f;
		NPC.position.set(9,0,0);
		
		// updater
		u = new LinearMover(NPC, 0, -7);
		NPC.setUpdater(u);
		
		// viewable
		v = new PlayerViewable(NPC);
		NPC.setViewable(v);
		
		// Collidable
		c = new GeneralCollider(NPC,1);
		ob = new ObjectBounds(new BoundingBox(new Point3d(-1,-1,-1), new Point3d(1,1,1)));
		c.setBounds(ob);
		NPC.setCollidable(c);
		
		g.addObject(NPC);
	}
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#cleanup(belrelia.engine.core.Game)
	 */
	public void cleanup(Game game) { }

	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#preStep(belrelia.engine.core.Game, long)
	 */
	public void preStep(Game game, long delta) { }

	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#postStep(belrelia.engine.core.Game, long)
	 */
	public void postStep(Game game, long delta) { }
	
	/* (non-Javadoc)
	 * @see belrelia.engine.core.GameState#update(belrelia.engine.core.Game, float)
	 */
	public void update(Game game, float delta) { }

}
