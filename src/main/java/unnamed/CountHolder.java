/*
 * ViewHolderFactory subclass that adds one mutable int count.
 */
package unnamed;

public final class CountHolder extends ViewHolderFactory {
	public int count;
}
