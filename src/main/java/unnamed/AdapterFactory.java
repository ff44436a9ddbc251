package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Factory creating {@link ResponseAdapter}s for a given type.
 */
public abstract class AdapterFactory {
    /**
     * Creates an adapter for the given type and its annotations.
     */
    public abstract ResponseAdapter createAdapter(Type type, Annotation[] annotations);
}
