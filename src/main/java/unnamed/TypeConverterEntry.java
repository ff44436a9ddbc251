/*
 * Immutable pair of a Class and the Converter associated with it.
 */
package unnamed;

public final class TypeConverterEntry {
    public final Converter converter;
    public final Class type;

    public TypeConverterEntry(Class type, Converter converter) {
        this.type = type;
        this.converter = converter;
    }
}
