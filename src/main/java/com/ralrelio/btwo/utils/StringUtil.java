package com.ralrelio.btwo.utils;

import java.text.DecimalFormat;

public class StringUtil {

    // Every digit of the text in order: "T98_V102" -> "98102".
    public static String getNumbers(String text) {
        // Only ASCII 0-9 are kept; other Unicode digits are dropped.
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // null, empty, non-numeric or out-of-int-range text all give 0.
            return 0;
        }
    }

    // Size in KB with two decimals: 2560 -> "2.50KB".
    public static String bytes2kb(long bytes) {
        // Uses the default locale, so the decimal separator may be a comma; 0 gives "0.00KB".
        return new DecimalFormat("###0.00").format(bytes / 1024.0) + "KB";
    }
}
