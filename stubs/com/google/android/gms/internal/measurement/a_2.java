// Stand-in for the message library's reader (outside code that can't be had): reads tags,
// varints, strings and nested messages from a byte array.
package com.google.android.gms.internal.measurement;

import java.nio.charset.StandardCharsets;

public final class a_2 {
    private final byte[] buffer;
    int position;
    private int limit;

    public a_2(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** Next tag, or 0 at the end of the input or of the nested message being read. */
    public int n() throws zzaci {
        return position == limit ? 0 : (int) readVarint();
    }

    public int p() throws zzaci {
        return (int) readVarint();
    }

    public long q() throws zzaci {
        return readVarint();
    }

    public boolean o() throws zzaci {
        return readVarint() != 0;
    }

    public String b() throws zzaci {
        int length = readLength();
        String value = new String(buffer, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    /** Reads a length-delimited nested message into message. */
    public void d(c_2 message) throws zzaci {
        int length = readLength();
        int outerLimit = limit;
        limit = position + length;
        message.c(this);
        position = limit;
        limit = outerLimit;
    }

    boolean skipField(int tag) throws zzaci {
        switch (tag & 7) {
            case 0:
                readVarint();
                return true;
            case 1:
                return skip(8);
            case 2:
                return skip(readLength());
            case 5:
                return skip(4);
            default:
                return false;
        }
    }

    private boolean skip(int count) throws zzaci {
        if (count > limit - position) {
            throw new zzaci("Message ends inside a field");
        }
        position += count;
        return true;
    }

    private int readLength() throws zzaci {
        int length = (int) readVarint();
        if (length < 0 || length > limit - position) {
            throw new zzaci("Bad length " + length);
        }
        return length;
    }

    private long readVarint() throws zzaci {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position >= limit) {
                throw new zzaci("Message ends inside a varint");
            }
            byte b = buffer[position++];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new zzaci("Varint too long");
    }
}
