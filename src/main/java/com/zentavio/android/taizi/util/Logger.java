package com.zentavio.android.taizi.util;

import android.util.Log;

/**
 * Logger for print android.util.Log base on specified minLevel.
 * message won't display when less then minLevel.
 */
public final class Logger {
    /**
     * Starts at ASSERT, so info messages are dropped unless minLevel is lowered.
     */
    private static volatile int minLevel = Log.ASSERT;

    public static int info(String tag, String msg) {
        return printIfLevel(Log.INFO, tag, msg);
    }

    private static int printIfLevel(int priority, String tag, String msg) {
        // A filtered message returns 0 instead of the Log.println result.
        return priority < minLevel ? 0 : Log.println(priority, tag, msg);
    }
}
