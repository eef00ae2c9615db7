package com.ralrelio.btwo.utils;

/**
 * Holds mutable static values shared across the whole app.
 */
public class Constant {

    // Video auto-stop time in seconds (60, 300, 600 or 1800).
    public static int VideoAutoStopTime = 60;
}
