/*
 * Drives the player's helicopter from input on each update: heading, speed and altitude change
 * while the matching InputAction has positive intensity, then the position advances along the
 * heading. The same update keeps the cannon shot parked at the helicopter until firing, raises an
 * alarm outside the allowed area, and switches the game to TPLooser after a long stay outside or a
 * collision with ID 0. The collider is moved after the position changes so collision tests see the
 * new position.
 */
package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;
import belrelia.engine.io.input.InputAction;
import belrelia.engine.io.sound.GameAudio;

public class ChopperUpdater extends Updater{
	
	private FighterObject obj;
	
	private InputAction turnLeft;
	private InputAction turnRight;
	private InputAction accelerate;
	private InputAction stop;
	private InputAction up;
	private InputAction down;
	private InputAction shoot;
	private int alarmCount;
	
	public ChopperUpdater(FighterObject parent){
		setObj(parent);
		setTurnLeft(new InputAction(1, 0.0f, "left"));
		setTurnRight(new InputAction(2, 0.0f, "right"));
		setAccelerate(new InputAction(3, 0.0f, "run"));
		setStop(new InputAction(3, 0.0f, "stop"));
		setUp(new InputAction(3, 0.0f, "up"));
		setDown(new InputAction(3, 0.0f, "down"));
		setShoot(new InputAction(3, 0.0f, "shoot"));
		alarmCount=0;
		
		GeneralCollider col=(GeneralCollider)this.getObj().getCollidable();
		col.getPos().x=getObj().getPos().x;
		col.getPos().y=getObj().getPos().y;
		col.getPos().z=getObj().getPos().z;
		col.getBounds().getTransform().setTranslation(col.getPos());
	}

	public void update(Game g, float delta) {
		GameAudio ga=GameAudio.getInstance();
		// The turning rate is π/2 radians per unit of delta, so a delta of 0.5 turns by π/4.
		if(getTurnLeft().getIntensity()>0.0f){
			this.getObj().setAngleXZ(this.getObj().getAngleXZ()+Math.PI/2.0*delta);
		}
		if(getTurnRight().getIntensity()>0.0f){
			this.getObj().setAngleXZ(this.getObj().getAngleXZ()-Math.PI/2.0*delta);
		}
		// Speed moves in steps of 2 per update, so starting from 0 it lands exactly on 50 and back
		// on 0.
		if(getAccelerate().getIntensity()>0.0f&&this.getObj().getV()<50.0){
			this.getObj().setV(this.getObj().getV()+2.0);
		}
		if(getStop().getIntensity()>0.0f&&this.getObj().getV()>0.0){
			this.getObj().setV(this.getObj().getV()-2.0);
		}
		// The bounds are checked before each step, so altitude can pass 32 or 8 by up to 8 times
		// delta, which the area check below counts as outside.
		if(getUp().getIntensity()>0.0f&&this.getObj().getPos().y<32.0){
			this.getObj().getPos().y+=8.0f*delta;
		}
		if(getDown().getIntensity()>0.0f&&this.getObj().getPos().y>8.0){
			this.getObj().getPos().y-=8.0f*delta;
		}
		// An unfired shot follows the chopper, so it launches from the current position with the
		// current heading.
		if(this.getObj().getMyCShot().isNotFired()){
			this.getObj().getMyCShot().getShotPos().x=this.getObj().getPos().x;
			this.getObj().getMyCShot().getShotPos().y=this.getObj().getPos().y;
			this.getObj().getMyCShot().getShotPos().z=this.getObj().getPos().z;
			
			if(getShoot().getIntensity()>0.0f){
				ga.playSoundEffect(2);
				this.getObj().getMyCShot().setShotAngle(this.getObj().getAngleXZ());
				this.getObj().getMyCShot().setNotFired(false);
			}
		}
		// At heading 0 the chopper moves toward negative z; at π/2 it moves toward negative x.
		this.getObj().getPos().x=this.getObj().getPos().x-this.getObj().getV()*Math.sin(this.getObj().getAngleXZ())*delta;
		this.getObj().getPos().z=this.getObj().getPos().z-this.getObj().getV()*Math.cos(this.getObj().getAngleXZ())*delta;
		if(this.getObj().getPos().x<30.0||this.getObj().getPos().x>290.0||this.getObj().getPos().z<30.0||this.getObj().getPos().z>290.0||this.getObj().getPos().y>=32.0||this.getObj().getPos().y<=8.0){
			// Outside the area, an update starts the alarm sound if it is not playing, and later
			// updates count while it plays; 100 counted updates end the game.
			if(!ga.getIfSoundEffectOn(1))
				ga.playSoundEffect(1);
			else
				alarmCount++;
		}
		else{
			ga.stopSoundEffect(1);
			alarmCount=0;
		}
		if(alarmCount>=100){
			ga.playSoundEffect(3);
			g.changeState(new TPLooser());
		}
		
		GeneralCollider col=(GeneralCollider)this.getObj().getCollidable();
		col.getPos().x=getObj().getPos().x;
		col.getPos().y=getObj().getPos().y;
		col.getPos().z=getObj().getPos().z;
		col.getBounds().getTransform().setTranslation(col.getPos());
		// Only ID 0 ends the game here, and the ID is reset to -1 before the state change.
		if(col.getCollisionID()==0){
			col.setCollisionID(-1);
			ga.playSoundEffect(3);
			
			g.changeState(new TPLooser());
		}
	}
	public void setTurnLeft(InputAction turnLeft) {
		this.turnLeft = turnLeft;
	}

	public InputAction getTurnLeft() {
		return turnLeft;
	}

	public void setTurnRight(InputAction turnRight) {
		this.turnRight = turnRight;
	}

	public InputAction getTurnRight() {
		return turnRight;
	}

	public void setAccelerate(InputAction accelerate) {
		this.accelerate = accelerate;
	}

	public InputAction getAccelerate() {
		return accelerate;
	}

	public void setStop(InputAction stop) {
		this.stop = stop;
	}

	public InputAction getStop() {
		return stop;
	}

	public void setUp(InputAction up) {
		this.up = up;
	}

	public InputAction getUp() {
		return up;
	}

	public void setDown(InputAction down) {
		this.down = down;
	}

	public InputAction getDown() {
		return down;
	}

	public void setShoot(InputAction shoot) {
		this.shoot = shoot;
	}

	public InputAction getShoot() {
		return shoot;
	}

	void setObj(FighterObject obj) {
		this.obj = obj;
	}

	FighterObject getObj() {
		return obj;
	}

}
