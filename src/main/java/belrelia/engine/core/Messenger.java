/*
 * Receives interaction messages: it is given a message manager, exposes an ID and processes each
 * message delivered to it.
 */
package belrelia.engine.core;

import belrelia.engine.message.InteractionMessage;
import belrelia.engine.message.MessageManager;

public abstract class Messenger
{
   public abstract void setMessageManager(MessageManager messageManager);
   public abstract int getMessengerID();
   public abstract void processMessage(InteractionMessage msg);
}
