package belrelia.engine.message;

import belrelia.engine.core.Messenger;

import java.util.LinkedList;

/**
 * A MessageManager is responsible for delivering
 * GameMessages between Messengers. 
 *
 */
public abstract class MessageManager {
  /**
   * Guarded by its own monitor. Subclasses must iterate it inside synchronized(messengers).
   */
  protected LinkedList messengers;

  public MessageManager() {
    this.messengers = new LinkedList();
  }

  /**
   * Adds a Messenger to the internal List or Messengers. Once
   * a Messenger is in that list it is connected to this
   * MessageManager and can send GameMessages.
   *
   * @param m      The Messenger to be added
   */
  public final void addMessenger(Messenger m){
    synchronized(messengers){
      // Duplicates are not checked, so a messenger added twice is visited twice per broadcast.
      messengers.add(m);
      m.setMessageManager(this);
    }
  }
 
  /**
   * Removes a Messenger from the internal List of Messengers.
   * Once it is removed it is disconnected from this 
   * MessageManager and thus cannot send GameMessages anymore.
   *
   * @param m      The Messenger to be removed
   */
  public final void removeMessenger(Messenger m){
    synchronized(messengers){
      // Removes only the first occurrence. The messenger's manager reference is left as set.
      messengers.remove(m);
    }
  }

  /**
   * Removes all Messengers from the internal List of Messengers.
   * All Messengers that were connected to this MessageManager 
   * before, are now disconnected and cannot send GameMessages
   * anymore.
   */
  public final void removeAllMessengers(){
    synchronized(messengers){
      messengers.clear();
    }
  }
    
  /**
   * Sends a GameMessage to all receivers. Whether a Messenger
   * is considered to be a receiver of a message is up to the
   * implementation of the MessageManager.
   */
  public abstract void sendMessage(InteractionMessage msg);
}
