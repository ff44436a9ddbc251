/*
 * Platform variant that detects interface default methods with Method.isDefault. On API 26 and
 * above it invokes them through DefaultMethods; on older versions it calls ErrorUtils.fail.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Java8DefaultMethodPlatform extends Platform {

    public Java8DefaultMethodPlatform(int sdk) {
        super(sdk);
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }

    @Override
    public final Object invokeDefaultMethod(Method method, Class declaringClass, Object object,
                                            Object[] args) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Build.VERSION_CODES.O is API 26. Below that, ErrorUtils.fail is called, and the null
        // return is only reached if that call returns normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return DefaultMethods.invoke(method, declaringClass, object, args);
        }
        ErrorUtils.fail("Calling default methods on API 24 and 25 is not supported");
        return null;
    }
}
