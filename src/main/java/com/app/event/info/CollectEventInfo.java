/*
 * Counts analytics events by key for one app version.
 */
package com.app.event.info;

import java.util.LinkedHashMap;
import java.util.Map;

/** How often each analytics event was sent under one app version. */
public class CollectEventInfo {
    public String version;
    public Map<String, Integer> events = new LinkedHashMap<>();

    public CollectEventInfo() {
    }

    public void addEvent(String eventKey, Map<String, Object> params) {
        Integer count = events.get(eventKey);
        // The first event for a key stores 1 and each repeat adds one. LinkedHashMap keeps the
        // keys in first-seen order.
        events.put(eventKey, count == null ? 1 : count + 1);
    }
}
