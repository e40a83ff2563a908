/*
 * Text buffer whose toString prints each element of its circular array on its own line, each
 * followed by a newline, so an empty buffer prints an empty string.
 */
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
        int size = buffer.size();
        for (int i = 0; i < size; i++)
        {
            builder.append(buffer.get(i));
            builder.append("\n");
        }
        return builder.toString();
    }

    public static final class EmptyMarker
    {
        /**
         * Private, so EMPTY_MARKER is the only instance.
         */
        private EmptyMarker()
        {
        }
    }
}
