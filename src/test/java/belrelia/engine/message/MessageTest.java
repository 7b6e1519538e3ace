/*
 * Tests local message delivery and the binary form of messages, using a TextMessage that carries
 * one string and an Inbox messenger that records each text it receives and answers "ping" with
 * "pong". The delivery test registers three messengers, two sharing ID 2. It checks that sent
 * messages wait for a pump, that later edits to the original do not reach receivers, broadcast and
 * directed routing, replies sent during a pump, and removal. The binary tests write messages to a
 * buffer, read them back, and feed it bad string lengths.
 */
package belrelia.engine.message;

import static org.junit.Assert.*;

import belrelia.engine.core.Messenger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.junit.Test;

/** Local delivery of cloned messages, and the binary form of messages. */
public class MessageTest {

    static class TextMessage extends InteractionMessage {
        String text;

        TextMessage(int id, int sender, int receiver, String text) {
            super(id, sender, receiver);
            this.text = text;
        }

        /**
         * The string is written after the base fields, and readExtraData must read it back in the
         * same order.
         */
        public void writeExtraData(ByteBuffer buffer) {
            writeString(text, buffer);
        }

        public void readExtraData(ByteBuffer buffer) {
            text = readString(buffer);
        }
    }

    static class Inbox extends Messenger {
        int id;
        MessageManager manager;
        ArrayList received = new ArrayList();

        Inbox(int id) {
            this.id = id;
        }

        public void setMessageManager(MessageManager messageManager) {
            manager = messageManager;
        }

        public int getMessengerID() {
            return id;
        }

        /**
         * The cast assumes every delivered message is a TextMessage; the reply is addressed to the
         * sender's ID.
         */
        public void processMessage(InteractionMessage msg) {
            received.add(((TextMessage) msg).text);
            if ("ping".equals(((TextMessage) msg).text))
                manager.sendMessage(new TextMessage(2, id, msg.getSender(), "pong"));
        }
    }

    @Test
    public void clonesAreDeliveredOnPump() {
        LocalMessageManager manager = new LocalMessageManager();
        Inbox a = new Inbox(1), b = new Inbox(2), twin = new Inbox(2);
        manager.addMessenger(a);
        manager.addMessenger(b);
        manager.addMessenger(twin);
        // Registering a messenger hands it the manager, which Inbox needs in order to send
        // replies.
        assertSame(manager, a.manager);

        TextMessage msg = new TextMessage(1, 0, InteractionMessage.BROADCAST, "all");
        manager.sendMessage(msg);
        // Editing the original after sending must not change what arrives, and nothing is
        // delivered before the pump.
        msg.text = "changed";
        assertEquals(0, a.received.size());
        manager.pumpMessages();
        assertEquals("[all]", a.received.toString());
        assertEquals("[all]", b.received.toString());
        assertEquals("[all]", twin.received.toString());

        // Directed: only the first messenger with the ID; a reply sent during delivery arrives in
        // the same pump.
        manager.sendMessage(new TextMessage(1, 1, 2, "ping"));
        manager.pumpMessages();
        // The ping goes only to b, not to twin, and b's pong to ID 1 reaches a within the same
        // pump.
        assertEquals("[all, ping]", b.received.toString());
        assertEquals("[all]", twin.received.toString());
        assertEquals("[all, pong]", a.received.toString());

        // After removal, a message addressed to ID 1 no longer reaches a.
        manager.removeMessenger(a);
        manager.sendMessage(new TextMessage(1, 0, 1, "gone"));
        manager.pumpMessages();
        assertEquals("[all, pong]", a.received.toString());
    }

    @Test
    public void binaryFormRoundTrips() {
        ByteBuffer buffer = ByteBuffer.allocate(64);
        new TextMessage(7, 3, 4, "héllo").write(buffer);
        new TextMessage(8, 5, 6, "").write(buffer);
        buffer.flip();

        TextMessage read = new TextMessage(0, 0, 0, null);
        // The test reads the leading ID int itself, so read expects the buffer to be positioned
        // just past it.
        assertEquals(7, buffer.getInt());
        read.read(buffer);
        assertEquals(3, read.getSender());
        assertEquals(4, read.getReceiver());
        assertEquals("héllo", read.text);
        assertEquals(8, buffer.getInt());
        read.read(buffer);
        assertNull("an empty string reads back as null", read.text);
    }

    @Test
    public void badStringLengthsAreRefused() {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        // A negative length must be refused outright.
        buffer.putInt(-1).flip();
        try {
            new TextMessage(0, 0, 0, null).readExtraData(buffer);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        buffer.clear();
        // The length claims 5 but only two chars follow, so reading runs past the limit.
        buffer.putInt(5).putChar('a').putChar('b').flip();
        try {
            new TextMessage(0, 0, 0, null).readExtraData(buffer);
            fail();
        } catch (BufferUnderflowException expected) {
        }
    }
}
