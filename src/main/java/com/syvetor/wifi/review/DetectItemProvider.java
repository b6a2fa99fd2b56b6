/*
 * Builds new lists of DetectItem objects, one for each key in the matching static array, and every
 * item starts in STATE_IDLE; both key arrays are empty here, so both methods return empty lists.
 */
package com.syvetor.wifi.review;

import java.util.ArrayList;
import java.util.List;

public class DetectItemProvider {
    private static final String[] primaryItemKeys = {
            
    };
    private static final String[] secondaryItemKeys = {
            
    };

    public static List<DetectItem> primaryItems() {
        // Each call builds a new list, so a caller can change it without affecting later calls.
        List<DetectItem> detectItems = new ArrayList<>();
        for (String key : primaryItemKeys) {
            DetectItem item = new DetectItem(key, DetectItem.DetectItemState.STATE_IDLE);
            detectItems.add(item);
        }
        return detectItems;
    }

    public static List<DetectItem> secondaryItems() {
        List<DetectItem> detectItems = new ArrayList<>();
        for (String key : secondaryItemKeys) {
            DetectItem item = new DetectItem(key, DetectItem.DetectItemState.STATE_IDLE);
            detectItems.add(item);
        }
        return detectItems;
    }
}
