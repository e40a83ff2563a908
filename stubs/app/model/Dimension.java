// Stand-in for the analytics library's custom-dimension message (outside code that can't be had):
// a nested message with no fields of its own, so it is written and read as an empty entry.
package app.model;

import com.google.android.gms.internal.measurement.c_2;

public final class Dimension extends c_2
{
    private static final Dimension[] EMPTY = new Dimension[0];

    public static Dimension[] emptyArray()
    {
        return EMPTY;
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
