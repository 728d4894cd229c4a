package com.ralsatec.error;

import android.app.Application;

/**
 * The handler for uncaught exceptions: it reports each one through ErrorUtils and then hands it on
 * to the handler that was installed before it.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {
    private static final ErrorReporter instance = new ErrorReporter();

    private Thread.UncaughtExceptionHandler previous;

    public static ErrorReporter getInstance() {
        return instance;
    }

    private ErrorReporter() {
    }

    public synchronized void register(Application app) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Registering again keeps the first previous handler instead of chaining to itself.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        ErrorUtils.printExceptionInfo(e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
