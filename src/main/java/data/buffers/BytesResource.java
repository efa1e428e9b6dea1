package data.buffers;

import I6.k_2;

import o6.v_2;

/**
 * Wraps the array as is. getSize reports its length, for example 1024 for a 1024-byte array.
 */
public class BytesResource implements v_2 {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        this.bytes = (byte[]) k_2.d(bytes);
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }

    @Override
    public void a() {
    }

    @Override
    public Class<byte[]> b() {
        return byte[].class;
    }
}
