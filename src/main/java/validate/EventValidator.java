/*
 * validate stops at the first broken rule and returns false. The event name is checked first, and
 * a null map then ends the check as valid. After that it checks the map size, and finally each key
 * and value.
 */
package validate;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks an analytics event against the usual limits: a name and parameter keys of letters, digits
 * and '_' that start with a letter, at most 40 characters, at most 25 parameters, and values that
 * are strings of at most 100 characters or numbers.
 */
public final class EventValidator {
    /**
     * matches() needs the whole string to fit: a letter plus 0 to 39 more. So "a1" passes, while
     * "1a" and a 41-character name fail.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");
    public static final int MAX_PARAMS = 25;
    public static final int MAX_VALUE_LENGTH = 100;

    private EventValidator() {
    }

    public static boolean validate(String eventKey, Map<String, Object> params) {
        if (eventKey == null || !NAME.matcher(eventKey).matches()) {
            return false;
        }
        if (params == null) {
            return true;
        }
        if (params.size() > MAX_PARAMS) {
            return false;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null || !NAME.matcher(entry.getKey()).matches()) {
                return false;
            }
            // Any Number passes with no range check, while null, Boolean and other objects fail. A
            // string of 100 characters passes and one of 101 fails.
            boolean ok = value instanceof Number
                    || (value instanceof String && ((String) value).length() <= MAX_VALUE_LENGTH);
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
