/*
 * Keeps the latest log entries in a bounded queue and renders them oldest first as
 * newline-separated text capped near 16000 characters. Each entry formats itself with its time,
 * tag, process id and optional parts.
 */
package app.core;

import androidx.collection.CircularArray;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogCollector
{
    private CircularArray buffer = new CircularArray();

    public void add(LogEntry logEntry)
    {
        buffer.addLast(logEntry);
        // Keep only the newest 20 entries.
        if(buffer.size() > 20)
        {
            // After one addLast the size is at most 21, so this drops the single oldest entry.
            buffer.removeFromStart(buffer.size() - 20);
        }
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while(true)
        {
            if(i < buffer.size())
            {
                builder.append(buffer.get(i));
                builder.append("\n");
                // The length is checked after appending, so the entry that crosses 16000 is kept
                // whole and the output can exceed that length. The entries after it, which are the
                // newest, are left out.
                if(builder.length() > 16000)
                {
                    break;
                }
                i++;
                continue;
            }
            break;
        }
        return builder.toString();
    }

    public static class LogEntry
    {
        public int code;

        public String tag;

        public String message;

        public String details;

        public int pid;

        public long timestamp;

        public String extra;

        public LogEntry(String tag, String message, String details, int pid, long timestamp)
        {
            this.message = message;
            this.details = details;
            this.tag = tag;
            this.pid = pid;
            this.timestamp = timestamp;
        }

        private String formatTime()
        {
            // A new SimpleDateFormat on each call avoids sharing that formatter, which is not
            // thread-safe.
            Date date = new Date();
            date.setTime(timestamp);
            DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            return dateFormat.format(date);
        }

        @Override
        public String toString()
        {
            // Example: tag Net, pid 123, message timeout, empty details, code 504 and no extra
            // give the time, then Net(123): timeout, 504. Details or extra equal to "null" in any
            // case are omitted.
            return formatTime() + " " + tag + "(" + pid + "): " + message + (SystemUtils.isEmptyOrNull(details) ? "" : "\n" + details) + (code != 0 ? ", " + code : "") + (SystemUtils.isEmptyOrNull(extra) ? "" : ", " + extra);
        }
    }

}
