package com.gallavo.utils;

public class StringUtils {

    /**
     * Text as a screen reader should speak it: hyphens and line breaks become spaces, so e.g.
     * "1-Day" is read "1 Day" rather than "1 minus Day".
     */
    public static String formatStringForContentDescriptor(String text) {
        if (text == null) {
            return null;
        }
        // trim runs last, so a leading or trailing hyphen or break leaves no stray space.
        return text.replace('-', ' ').replace('\n', ' ').trim();
    }
}
