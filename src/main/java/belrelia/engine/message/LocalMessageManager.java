/*
 * Holds interaction messages until pumpMessages delivers them to the messengers registered with
 * the parent manager. sendMessage queues a clone under the queue lock, and pumpMessages drains the
 * queue in arrival order while holding that same lock.
 */
package belrelia.engine.message;

import belrelia.engine.core.Messenger;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * LocalMessageManager is used for sending GameMessages
 * in single player mode.
 * Every GameMessage send using this class is delivered
 * locally when pumpMessages() is called.
 * 
 */
public class LocalMessageManager extends MessageManager {
  private LinkedList localMessageQueue;
    
  public LocalMessageManager() {
    super();
    localMessageQueue = new LinkedList();
  }

  public final void sendMessage(InteractionMessage msg){
    synchronized(localMessageQueue){
      try
      {
        // A copy is queued, not the caller's object; if cloning fails, the message is dropped
        // after the stack trace is printed.
        localMessageQueue.add(msg.clone());
      }
      catch(CloneNotSupportedException ex)
      {
        ex.printStackTrace();
      }
    }
  }

  public final void pumpMessages(){
    InteractionMessage msg =  null;

    synchronized(localMessageQueue){
      while(!localMessageQueue.isEmpty()){
        msg = (InteractionMessage) localMessageQueue.removeFirst();
        deliverMessage(msg);
      } 
    }
  }

  private final void deliverMessage(final InteractionMessage m){
    int receiver = m.getReceiver();
    Messenger mes = null;
    Iterator iter;

    synchronized(messengers){
      iter = messengers.iterator();
      
      while(iter.hasNext()){
        mes = (Messenger)iter.next();
        
        // BROADCAST is 0, so receiver 0 reaches every messenger, while any other ID stops at the
        // first match.
        if(receiver == InteractionMessage.BROADCAST){
          mes.processMessage(m);
        }
        else if(mes.getMessengerID() == receiver){
          mes.processMessage(m);
          break;
        }
      }
    }
  }  
}
