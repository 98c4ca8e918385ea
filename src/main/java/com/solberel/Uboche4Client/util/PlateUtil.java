package com.solberel.Uboche4Client.util;

/**
 * Licence plates shown to other users.
 */
public class PlateUtil {

    /**
     * Keeps the first two and the last two characters and stars the rest, e.g. 京A12345 gives
     * 京A***45. Plates of four characters or fewer are returned as they are,
     * no plate as "".
     */
    public static String getHiddenPlate(String plate) {
        if (plate == null) {
            return "";
        }
        // With four characters or fewer there would be nothing left to hide.
        if (plate.length() <= 4) {
            return plate;
        }
        StringBuilder hidden = new StringBuilder(plate.substring(0, 2));
        // One star per hidden character keeps the length: an 8-character plate gets 4 stars.
        for (int i = 2; i < plate.length() - 2; i++) {
            hidden.append('*');
        }
        return hidden.append(plate.substring(plate.length() - 2)).toString();
    }
}
