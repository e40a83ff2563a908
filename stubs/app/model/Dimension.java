// Stand-in for the analytics library's custom-dimension message (outside code that can't be had):
// a nested message with no fields of its own, so it is written and read as an empty entry.
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Dimension extends MessageNano
{
    private static final Dimension[] EMPTY = new Dimension[0];

    public static Dimension[] emptyArray()
    {
        return EMPTY;
    }

    /** Reads to the end of the message, skipping every field. */
    @Override
    public Dimension mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        int tag = input.readTag();
        while (tag != 0 && WireFormatNano.parseUnknownField(input, tag))
        {
            tag = input.readTag();
        }
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Dimension;
    }

    @Override
    public int hashCode()
    {
        return Dimension.class.getName().hashCode();
    }
}
