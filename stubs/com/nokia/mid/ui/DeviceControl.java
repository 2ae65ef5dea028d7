/*
 * Stand-in for the Nokia UI API's DeviceControl, which no package registry serves. It holds only
 * the call the game makes; the phone's backlight is not emulated, so it does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
    /**
     * Ignores both arguments. Nokia's sets light num to brightness level.
     */
    public static void setLights(int num, int level)
    {
    }
}
