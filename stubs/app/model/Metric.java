// Stand-in for the analytics library's custom-metric message (outside code that can't be had): a
// nested message with no fields of its own, so it is written and read as an empty entry.
package app.model;

import com.google.android.gms.internal.measurement.c_2;

public final class Metric extends c_2
{
    private static final Metric[] EMPTY = new Metric[0];

    public static Metric[] emptyArray()
    {
        return EMPTY;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Metric;
    }

    @Override
    public int hashCode()
    {
        return Metric.class.getName().hashCode();
    }
}
