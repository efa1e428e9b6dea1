/*
 * Immutable message payload that carries either text or bytes plus optional ports, with an int tag
 * recording which constructor ran. getString checks that tag first and throws
 * IllegalStateException when the message was built from bytes.
 */
package webmessage;

import java.util.Objects;

public class MessageData {
    public final String string;
    public final PortProvider[] ports;

    public final byte[] arrayBuffer;

    // 0 = String, 1 = ArrayBuffer
    public final int type;

    /**
     * For a byte message, getString's checkType(0) throws with the text "ArrayBuffer expected, but
     * got String", which names the stored type first and the requested one second.
     */
    public final void checkType(int expectedType) {
        if (expectedType != this.type) {
            throw new IllegalStateException(
                    "Wrong data accessor type detected. " + typeName(this.type) + " expected, but got "
                            + typeName(expectedType));
        }
    }

    /**
     * Maps tag 0 and 1 to readable names; any other value, such as 2, gives "Unknown".
     */
    public final String typeName(int type) {
        switch (type) {
            case 0:
                return "String";
            case 1:
                return "ArrayBuffer";
            default:
                return "Unknown";
        }
    }

    public String getString() {
        checkType(0);

        return this.string;
    }

    public PortProvider[] getPorts() {
        return this.ports;
    }

    /**
     * A null string is accepted, and getString then returns null without error.
     */
    public MessageData(String data, PortProvider[] ports) {
        this.string = data;
        this.arrayBuffer = null;
        this.ports = ports;
        this.type = 0;
    }

    /**
     * A null array throws NullPointerException here. The array and ports references are stored as
     * given, so later changes by the caller show through.
     */
    public MessageData(byte[] data, PortProvider[] ports) {
        Objects.requireNonNull(data);
        this.arrayBuffer = data;
        this.string = null;
        this.ports = ports;
        this.type = 1;
    }

}
