/*
 * Bundles an integer ID with optional view, update, messaging and collision parts. Each part stays
 * null until it is set, so callers must check for null before using it.
 */
package belrelia.engine.core;

public class GameObject {
	/**
	 * Defaults to 0. Game.removeObjectbyID matches against this ID and acts only on the first
	 * match, so IDs need to be distinct.
	 */
	private int gameObjectID;
	
	private Viewable viewable = null;
	private Updater updater = null;
	private Messenger messenger = null;
	private Collidable collidable = null;
	
	public GameObject() {
		
	}

	public void setGameObjectID(int id) {
		gameObjectID = id;
	}
	
	public int getGameObjectID() {
		return gameObjectID;
	}
	
	public void setViewable(Viewable viewable) {
		this.viewable = viewable;
	}
	public Viewable getViewable() {
		return viewable;
	}
	
	public void setUpdater(Updater updater) {
		this.updater = updater;
	}
	
	public Updater getUpdater() {
		return updater;
	}
	
	public void setMessenger(Messenger messenger) {
		this.messenger = messenger;
	}
	
	public Messenger getMessenger() {
		return messenger;
	}
	
	public void setCollidable(Collidable collidable) {
		this.collidable = collidable;
	}
	
	public Collidable getCollidable() {
		return collidable;
	}
}
