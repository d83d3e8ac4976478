/*
 * One mutable static string, shared process-wide without synchronisation.
 */
package com.gallavo.rider.ui.ticketrenderer.utils;

public class Globals {

    public static String spriteSheetString;

}
