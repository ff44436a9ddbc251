package unnamed;

public abstract class FragmentException extends RuntimeException {
    private final FragmentState fragment;

    public final FragmentState getFragment() {
        return this.fragment;
    }

    /**
     * When bit value 2 of mask is set, message was omitted and the message is null.
     */
    public FragmentException(FragmentState fragment, String message, int mask, ConstructorMarker marker) {
        this(fragment, (mask & 2) != 0 ? null : message);
    }

    public FragmentException(FragmentState fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
