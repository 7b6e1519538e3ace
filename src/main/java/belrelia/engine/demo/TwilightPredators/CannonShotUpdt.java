/*
 * Moves a cannon shot through states held on its CannonShotObj: parked while notFired is true,
 * flying for up to 20 updates, then exploding while explodingScale grows. Each update copies the
 * shot position into its GeneralCollider and acts on the collision ID that collider last received.
 */
package belrelia.engine.demo.TwilightPredators;

import belrelia.engine.core.Game;
import belrelia.engine.core.Updater;

public class CannonShotUpdt extends Updater{
	private CannonShotObj obj;
	
	public CannonShotUpdt(CannonShotObj parent){
		setObj(parent);
		
		GeneralCollider col=(GeneralCollider)this.getObj().getCollidable();
		col.getPos().x=getObj().getShotPos().x;
		col.getPos().y=getObj().getShotPos().y;
		col.getPos().z=getObj().getShotPos().z;
		col.getBounds().getTransform().setTranslation(col.getPos());
		
	}


	public void update(Game g, float delta) {
		
		GeneralCollider col=(GeneralCollider)this.getObj().getCollidable();
		
		// A hit sets the scale to 15, so it climbs to 25 in ten updates and the next update resets
		// it; the early return freezes the shot and its collider meanwhile.
		if(this.getObj().getExplodingScale()>1.0){
			if(this.getObj().getExplodingScale()<25.0)
				this.getObj().setExplodingScale(this.getObj().getExplodingScale()+1.0);
			else{
				this.getObj().setExplodingScale(1.0);
				this.getObj().setNotFired(true);
			}
			return;
		}
		
		if(!this.getObj().isNotFired()){
			this.getObj().setShotCount(this.getObj().getShotCount()+1);
			if(this.getObj().getShotCount()>20){
				this.getObj().setShotCount(0);
				this.getObj().setNotFired(true);
			}
			else{
				// With v 75, angle 0 and delta 0.02, z falls by 1.5 and y falls by 1.0.
				this.getObj().getShotPos().x=this.getObj().getShotPos().x-this.getObj().getShotV()*Math.sin(this.getObj().getShotAngle())*delta;
				this.getObj().getShotPos().z=this.getObj().getShotPos().z-this.getObj().getShotV()*Math.cos(this.getObj().getShotAngle())*delta;
				this.getObj().getShotPos().y=this.getObj().getShotPos().y-50.0f*delta;
			}
		}
		
		col.getPos().x=getObj().getShotPos().x;
		col.getPos().y=getObj().getShotPos().y;
		col.getPos().z=getObj().getShotPos().z;
		col.getBounds().getTransform().setTranslation(col.getPos());
		
		
		// -1 means no contact and ID 2 is ignored; IDs from 10 up index the tanks array at ID
		// minus 10, and any other ID ends the flight.
		if(col.getCollisionID()!=-1&&col.getCollisionID()!=2){
			if(col.getCollisionID()>=10){
				this.getObj().setExplodingScale(15.0);
				((TPGame)g.getState()).tanks[col.getCollisionID()-10].getCollidable().handleCollision(this.getObj().getCollidable());
			}
			else{
				col.setCollisionID(-1);
				this.getObj().setNotFired(true);
			}
		}
		
	}
	

	void setObj(CannonShotObj obj) {
		this.obj = obj;
	}


	CannonShotObj getObj() {
		return obj;
	}

}
