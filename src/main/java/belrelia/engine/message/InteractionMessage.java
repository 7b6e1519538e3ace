package belrelia.engine.message;

import java.nio.ByteBuffer;

/**
 * InteractionMessage represents a message send between 
 * Messengers in the game.
 *
 */
public abstract class InteractionMessage extends GameMessage {
  /**
   * A receiver of 0 means every registered Messenger gets the message.
   */
  public static final int BROADCAST = 0;

  private int sender;
  private int receiver;

  public InteractionMessage() {
    // Gives message ID 0, sender 0 and receiver BROADCAST until set otherwise.
    this(0, 0, 0);
  }

  public InteractionMessage(int message, int sender, int receiver) {
    setMessageID(message);
    this.sender = sender;
    this.receiver = receiver;
  }

  public final void setSender(int sender) {
    this.sender = sender;
  }

  public final void setReceiver(int receiver) {
    this.receiver = receiver;
  }

  public final int getSender() {
    return this.sender;
  }

  public final int getReceiver() {
    return this.receiver;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }   

  /**
   * Writes a binary representation of the InteractionMessage
   * to the specified buffer.
   *
   */
  public final void write(ByteBuffer buffer){
    // Field order is message ID, sender, receiver, extra data. Subclass extra data must be read
    // back in the order it was written.
    super.write(buffer);
    buffer.putInt(sender);
    buffer.putInt(receiver);
    writeExtraData(buffer);
  }

  /**
   * Reads a binary representation of the InteractionMessage
   * from the specified buffer.
   */
  public final void read(ByteBuffer buffer){
    // GameMessage.read consumes nothing, so the buffer must already be past the message ID that
    // write puts first.
    super.read(buffer);
    sender = buffer.getInt();
    receiver = buffer.getInt();
    readExtraData(buffer);
  }

  /**
   * Override this method if you need to attach extra
   * data to the binary representation of your Messages.
   */
  public abstract void writeExtraData(ByteBuffer buffer);

  /**
   * Override this method so that your Message can read
   * the extra data you attached to your binary representation.
   * For example:
   * <pre>
   * someVar = buffer.getInt();
   * </pre>
   */
  public abstract void readExtraData(ByteBuffer buffer);
}
