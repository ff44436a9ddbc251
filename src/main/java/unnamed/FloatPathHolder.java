/*
 * ValueHolder that carries its value as a float array.
 */
package unnamed;

public final class FloatPathHolder extends ValueHolder {

    public float[] values;
}
