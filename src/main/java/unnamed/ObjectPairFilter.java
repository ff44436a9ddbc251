/*
 * ObjectPair subtype that adds nothing and passes both values to ObjectPair.
 */
package unnamed;

public final class ObjectPairFilter extends ObjectPair {
    public ObjectPairFilter(Object first, Object second) {
        super(first, second);
    }
}
