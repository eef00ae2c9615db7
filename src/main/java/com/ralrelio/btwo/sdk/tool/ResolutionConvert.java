package com.ralrelio.btwo.sdk.tool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResolutionConvert {
    private static final int MAX_SOFTWARE_WIDTH = 1280;

    // Asks for a stream the software decoder can keep up with: "H264?W=1920&H=1080&BR=..." becomes
    // "H264?W=1280&H=720&BR=..."; smaller streams stay as they are.
    public static String convert(String streamInfo) {
        Matcher m = Pattern.compile("W=(\\d+)&H=(\\d+)").matcher(streamInfo);
        if (!m.find() || Integer.parseInt(m.group(1)) <= MAX_SOFTWARE_WIDTH) {
            return streamInfo;
        }
        // Keeps the aspect ratio with integer division: 1080 * 1280 / 1920 = 720; any fraction is
        // dropped.
        int height = Integer.parseInt(m.group(2)) * MAX_SOFTWARE_WIDTH / Integer.parseInt(m.group(1));
        // Only the first W=&H= pair is rewritten; the rest of the string, BR included, stays.
        return m.replaceFirst("W=" + MAX_SOFTWARE_WIDTH + "&H=" + height);
    }
}
