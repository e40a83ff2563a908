// Stand-in for the message library's writer (outside code that can't be had): sizes and writes
// tags, varints, strings and nested messages into a byte array.
package com.google.android.gms.internal.measurement;

import java.nio.charset.StandardCharsets;

public final class b_2 {
    private final byte[] buffer;
    private int position;

    public b_2(byte[] buffer) {
        this.buffer = buffer;
    }

    /** Size of a tag. */
    public static int j(int field) {
        return varintSize(field << 3);
    }

    public static int w(int field, int value) {
        return j(field) + (value >= 0 ? varintSize(value) : 10);
    }

    public static int t(int field, long value) {
        return j(field) + varintSize(value);
    }

    public static int u(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return j(field) + varintSize(length) + length;
    }

    public static int o(int field, c_2 message) {
        int size = message.a();
        return j(field) + varintSize(size) + size;
    }

    public void v(int field, int value) throws zzacc {
        writeTag(field, 0);
        writeVarint(value);
    }

    public void q(int field, long value) throws zzacc {
        writeTag(field, 0);
        writeVarint(value);
    }

    public void f(int field, boolean value) throws zzacc {
        writeTag(field, 0);
        writeVarint(value ? 1 : 0);
    }

    public void r(int field, String value) throws zzacc {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeTag(field, 2);
        writeVarint(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
    }

    public void e(int field, c_2 message) throws zzacc {
        writeTag(field, 2);
        writeVarint(message.a());
        message.b(this);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void writeTag(int field, int wireType) throws zzacc {
        writeVarint(field << 3 | wireType);
    }

    private void writeVarint(long value) throws zzacc {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        writeByte((int) value);
    }

    private void writeByte(int value) throws zzacc {
        if (position == buffer.length) {
            throw new zzacc("Out of space at " + position);
        }
        buffer[position++] = (byte) value;
    }
}
