/*
 * Wraps a Java Class as a JClassContainer with value equality. Two instances are equal when
 * ObjectEquality.areEqual accepts their classes, the hash is the class's hash, and toString adds a
 * note that Kotlin reflection is not available.
 */
package unnamed;

public final class ClassReference implements JClassContainer {

    public final Class<?> jClass;

    public ClassReference(Class jClass) {
        // Throws NullPointerException for a null class before anything is stored.
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ClassReference) {
            Class class1 = jClass;
            Class class2 = ((ClassReference)other).jClass;
            return ObjectEquality.areEqual(class1, class2);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(jClass);
        stringbuilder.append(" (Kotlin reflection is not available)");
        return stringbuilder.toString();
    }
}
