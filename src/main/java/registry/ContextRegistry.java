/*
 * A namespace holding Holder, an empty marker interface with no methods.
 */
package registry;

/** Kinds of holder that keep a Context for the app's registry. */
public final class ContextRegistry {
    private ContextRegistry() {
    }

    /** Something that holds a Context. */
    public interface Holder {
    }
}
