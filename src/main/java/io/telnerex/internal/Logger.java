package io.telnerex.internal;

import android.util.Log;

/**
 * Writes to logcat under "TelneRex" the messages at or above the configured level. A Throwable
 * passed last is logged with its stack trace.
 */
public class Logger {
    private static final String TAG = "TelneRex";
    private final int logLevel;

    public Logger(int logLevel) {
        this.logLevel = logLevel;
    }

    public void log(int priority, String format, Object... args) {
        // Android priorities rise from VERBOSE to ASSERT, so anything below the configured level
        // is dropped.
        if (priority < logLevel) return;
        // With no args the format is used as is, so a literal % in it is never read as a
        // specifier.
        String message = args.length > 0 ? String.format(format, args) : format;
        // A trailing Throwable also fills a format slot when there is one; with "%s" alone it is
        // an extra argument that String.format ignores.
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            message += '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        Log.println(priority, TAG, message);
    }

    public void d(String message) {
        log(Log.DEBUG, "%s", message);
    }

    public void d(String message, Throwable t) {
        log(Log.DEBUG, "%s", message, t);
    }
}
