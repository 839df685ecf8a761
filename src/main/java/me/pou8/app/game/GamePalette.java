/*
 * Builds a nine-entry int array of palette values for a given type. Types 2 to 6 each get their
 * own first six entries, and any other type gets the default set; the last three entries are the
 * same for every type.
 */
package me.pou8.app.game;

import me.pou8.app.util.callback.ActionCallback;

public class GamePalette {
    public static ActionCallback atlas;

    public static int[] getPalette(int type) {
        // A new array is made on each call, so a caller may change it without affecting later
        // calls.
        int[] colors = new int[9];
        switch(type) {
            // Default is listed first but only catches types not listed below, including 0, 1 and
            // negative values.
            default:
                colors[0] = 16744624;
                colors[1] = 4387636;
                colors[2] = 15855416;
                colors[3] = 6341885;
                colors[4] = 16744482;
                colors[5] = 12154108;
                break;
            case 2:
                colors[0] = 16722474;
                colors[1] = 65280;
                colors[2] = 16776960;
                colors[3] = 39423;
                colors[4] = 16744192;
                colors[5] = 16711935;
                break;
            case 3:
                colors[0] = 25337;
                colors[1] = 16771104;
                colors[2] = 6065143;
                colors[3] = 13546496;
                colors[4] = 148124;
                colors[5] = 9074176;
                break;
            case 4:
                colors[0] = 45055;
                colors[1] = 16449629;
                colors[2] = 6157567;
                colors[3] = 16093862;
                colors[4] = 25223;
                colors[5] = 9109812;
                break;
            case 5:
                colors[0] = 9326336;
                colors[1] = 4220440;
                colors[2] = 9923644;
                colors[3] = 14276748;
                colors[4] = 6242593;
                colors[5] = 10135629;
                break;
            case 6:
                colors[0] = 15073382;
                colors[1] = 1870848;
                colors[2] = 16744632;
                colors[3] = 3407616;
                colors[4] = 8519745;
                colors[5] = 16737792;
                break;
        }
        // Entries 6 to 8 are set after the switch, so every type shares them.
        colors[6] = 16777215;
        colors[7] = 8947848;
        colors[8] = 0;
        return colors;
    }

}
