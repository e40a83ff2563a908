// Stand-in for the analytics library's product message (outside code that can't be had): a nested
// message with no fields of its own, so it is written and read as an empty entry.
package app.model;

import com.google.android.gms.internal.measurement.c_2;

public final class Record extends c_2
{
    private static final Record[] EMPTY = new Record[0];

    public static Record[] emptyArray()
    {
        return EMPTY;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Record;
    }

    @Override
    public int hashCode()
    {
        return Record.class.getName().hashCode();
    }
}
