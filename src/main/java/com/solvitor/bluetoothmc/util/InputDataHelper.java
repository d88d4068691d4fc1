package com.solvitor.bluetoothmc.util;

import java.util.ArrayList;

/**
 * Collects incoming text chunks until a full framed message has arrived, then splits it into
 * values.
 */
public final class InputDataHelper {
    private static final String LOG_TAG = InputDataHelper.class.getSimpleName();
    private ArrayList<String> sensorsValues = new ArrayList<>();
    private StringBuilder readDataString = new StringBuilder();

    public InputDataHelper() {

    }

    /**
     * Returns the latest complete values. Until a '~' arrives, it returns the previous list
     * unchanged. For example, "#12+3" then "4+~" gives ["12", "34"].
     */
    public ArrayList<String> setSensorsValues(String readMessage) {
        readDataString.append(readMessage);
        // a message starts with '#', separates values with '+' and ends with '~'
        int end;
        while ((end = readDataString.indexOf("~")) >= 0) {
            if (readDataString.charAt(0) == '#') {
                int index = 0;
                // Removes the leading '#' and the '~'; text after the '~' belongs to the next message.
                String readString = readDataString.substring(1, end);
                ArrayList<String> sensorInputValues = new ArrayList<>();
                for (int i = 0; i < readString.length(); i++) {
                    // A value is taken only when a '+' follows it, so every value needs its own
                    // trailing '+'.
                    if (readString.charAt(i) == '+') {
                        sensorInputValues.add(readString.substring(index, i));
                        index = i + 1;
                    }
                }
                sensorsValues = sensorInputValues;
            }
            // The message up to its '~' is dropped, even if it did not start with '#'; the rest stays.
            readDataString.delete(0, end + 1);
        }
        return sensorsValues;
    }
}
