package app.core;

import androidx.collection.CircularArray;

public class LogBuffer
{
    public static final EmptyMarker EMPTY_MARKER = new EmptyMarker();

    private final CircularArray buffer = new CircularArray();

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Writes every buffered entry, each followed by a newline; an empty buffer gives an empty
        // string.
        int i = buffer.size();
        for (int j = 0; j < i; j++)
        {
            builder.append(buffer.get(j));
            builder.append("\n");
        }
        String out = builder.toString();
        return out;
    }

    public static final class EmptyMarker
    {
        private EmptyMarker()
        {
        }
    }
}
