package belrelia.engine.message;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * GameMessage is the base class that should be
 * used for every object that derives from "belrelia.engine.message"
 */
public class GameMessage implements Cloneable {
  private int messageID;

  public final void setMessageID(int messageID) {
    this.messageID = messageID;
  }

  public final int getMessageID() {
    return(this.messageID);
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }   

  /**
   * Helper for packing strings into binary format
   */
  protected final void writeString(String s, ByteBuffer buffer){   
    // Layout is an int char count followed by two bytes per char. Null and an empty string both
    // write a count of 0, so both read back as null.
    if(s != null){
      char[] data = s.toCharArray();
      int size = data.length;
      buffer.putInt(size);
      for(int i=0;i<size;i++)
        buffer.putChar(data[i]);
    }
    else{
      buffer.putInt(0);
    }
  }

  /** 
   * Helper for unpacking strings from binary format
   */
  protected final String readString(ByteBuffer buffer){
    int size = buffer.getInt();

    if(size == 0)
      return(null);

    if(size < 0)
      throw new IllegalArgumentException("Invalid string length: " + size);

    // Each char takes two bytes, so the count is checked against remaining/2 before allocating.
    // For example, 10 bytes left allows at most 5 chars.
    if(size > buffer.remaining() / 2)
      throw new BufferUnderflowException();
   
    char[] data = new char[size];
    for(int i=0;i<size;i++)
      data[i] = buffer.getChar();

    return(new String(data));
  }

  /**
   * Writes a binary representation of the Message
   * to the specified buffer.
   */
  public void write(ByteBuffer buffer){
    buffer.putInt(messageID);
  }

  /**
   * Reads a binary representation of the Message
   * from the specified buffer.
   */
  public void read(ByteBuffer buffer){
  }
}
