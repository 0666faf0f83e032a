package unnamed;

/**
 * Only a holder for the nested Listener type.
 */
public final class Callbacks {
    /** A listener with nothing to override. */
    public interface Listener {
    }
}
