/*
 * A Retrofit converter factory that wraps whatever converter comes after it and short-circuits
 * bodies declared empty.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Placed before the Gson converter: an empty response body converts to null instead of failing
 * with an end-of-input error; any other body goes on to the next converter.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit looks for the next registered converter able to read this type, skipping this
        // factory, so the order of registration decides the delegate.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Only an explicit length of 0 counts; an unknown length (-1, as with chunked
                // bodies) still reaches the delegate.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
