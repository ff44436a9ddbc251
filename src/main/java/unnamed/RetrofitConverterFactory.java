/*
 * Supplies body converters whose choice depends on kind: kind 0 handles built-in body types, while
 * any other kind adapts Optional responses and leaves request conversion to the base class.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class RetrofitConverterFactory extends BaseConverterFactory {
    public final int kind;
    public RetrofitConverterFactory(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final BodyConverter responseConverter(Type type, Annotation[] annotationArr, RetrofitClient client) {
        switch (kind) {
            case 0: {
                BodyConverter converter;
                // ResponseBody is streamed when the StreamResponse annotation is present and
                // buffered otherwise; Void and, when supported, UnitResult get their fixed
                // converters, and any other type yields null.
                if (type == ResponseBody.class) {
                    if (TypeUtils.hasAnnotation(annotationArr, StreamResponse.class)) {
                        converter = ImageLoader.streamingConverter;
                    } else {
                        converter = SharedConverters.bufferingConverter;
                    }
                } else if (type == Void.class) {
                    converter = DefaultConverters.voidConverter;
                } else if (TypeUtils.hasUnitSupport && type == UnitResult.class) {
                    converter = SharedConverters.unitConverter;
                } else {
                    converter = null;
                }
                return converter;
            }
            default: {
                if (TypeUtils.rawType(type) == Optional.class) {
                    // For Optional<String>, the first type argument String is resolved through the
                    // client's converter lookup with the same annotations, and the result is
                    // wrapped in a ResultDispatcher with code 19.
                    BodyConverter delegate = client.findResponseConverter(TypeUtils.parameterUpperBound(0, (ParameterizedType) type), annotationArr);
                    return new ResultDispatcher(19, delegate);
                }
                return null;
            }
        }
    }

    @Override
    public BodyConverter requestConverter(Type type) {
        switch (kind) {
            case 0: {
                Class rawType = TypeUtils.rawType(type);
                // Any RequestBody subtype, not just RequestBody itself, uses the request-body
                // converter; other types yield null.
                if (RequestBody.class.isAssignableFrom(rawType)) return DefaultConverters.requestBodyConverter;
                return null;
            }
            default:
                return super.requestConverter(type);
        }
    }
}
