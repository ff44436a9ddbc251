/*
 * Mutable holder that pairs an int number with a text string.
 */
package unnamed;

public final class LabeledNumber {
	public int number;
	public String text;
}
