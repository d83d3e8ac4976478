/*
 * Shared renderer values: an intent extra key, the display width and height (not final, so they
 * can be reassigned), and the tilt intensity.
 */
package com.gallavo.rider.ui.ticketrenderer.utils;

public class Constants {
    public static final String EXTRA_IS_GRAY_SCALE = "is_gray_scale";
    public static int RENDERER_DISPLAY_WIDTH = 320;
    public static int RENDERER_DISPLAY_HEIGHT = 531;
    public static final int TILT_INTENSITY = 25;

}
