/*
 * Formats a Date as 24-hour hours and minutes, for example 14:05, using a new formatter on every
 * call.
 */
package com.melvotix.app;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }
}
