/*
 * Collects one event's parameters through a builder into a HashMap that skips null values.
 */
package tracking;

import java.util.HashMap;
import java.util.Map;

/** The parameters of one event; null values are left out. */
public class EventParams {
    public final Map<String, Object> values;

    private EventParams(Map<String, Object> values) {
        this.values = values;
    }

    public static class EventParamsBuilder {
        private final Map<String, Object> values = new HashMap<>();

        public EventParamsBuilder put(String key, Object value) {
            // Because nulls are skipped, put(key, null) keeps any earlier value for that key; a
            // later non-null value replaces it.
            if (value != null) {
                values.put(key, value);
            }
            return this;
        }

        public EventParams build() {
            // The built params share the builder's map, so one builder serves one event.
            return new EventParams(values);
        }
    }
}
