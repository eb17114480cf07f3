/*
 * Checks by fully qualified name whether a class is on the classpath.
 */
package feature;

/** Whether an optional class (an SDK or an adapter) is in the app. */
public final class ClassAvailability {
    private ClassAvailability() {
    }

    public static boolean exists(String className) {
        try {
            // Class.forName also initialises the class, so its static initialisers run on the
            // first check.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isAvailable(String className) {
        return exists(className);
    }
}
