package unnamed;

public abstract class FragmentException extends RuntimeException {
    private final FragmentState fragment;

    public final FragmentState getFragment() {
        return this.fragment;
    }

    /**
     * When bit value 2 of i is set, str was omitted and the message is null.
     */
    public FragmentException(FragmentState fragment, String str, int i, ConstructorMarker marker) {
        this(fragment, (i & 2) != 0 ? null : str);
    }

    public FragmentException(FragmentState fragment, String str) {
        super(str);
        this.fragment = fragment;
    }
}
