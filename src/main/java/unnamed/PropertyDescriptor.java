/*
 * CallableMember for a property that also reports whether it is const and whether it is lateinit.
 */
package unnamed;

public interface PropertyDescriptor extends CallableMember {
    boolean isConst();

    boolean isLateinit();
}
