/*
 * Logs a caught throwable at error level, tagged with the class's simple name.
 */
package com.ixlevia.photostudio.utils;

import android.util.Log;

public class ErrorReporter {

    public static void logException(Throwable e) {
        Log.e(ErrorReporter.class.getSimpleName(), "caught", e);
    }
}
