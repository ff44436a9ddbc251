/*
 * Returns the value at a given fraction of the way between a start value and an end value.
 */
package unnamed;

public interface TypeEvaluator {
    Object evaluate(float fraction, Object startValue, Object endValue);
}
