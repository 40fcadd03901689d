package com.oblazo.netwa.httprequests.retrofit.gson;

import com.oblazo.netwa.httprequests.retrofit.errors.ResponseBodyException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@link Converter.Factory} which uses Gson for JSON and saves body.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle
 * all types. If you are mixing JSON serialization with something else (such as protocol buffers),
 * you must {@link Retrofit.Builder#addConverterFactory(Converter.Factory) add this instance}
 * last to allow the other converters a chance to see their types.
 */
public final class GsonConverterFactory2 extends Converter.Factory {
    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    private final Gson gson;

    private GsonConverterFactory2(Gson gson) {
        // Fails at construction rather than on the first response conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        // Every type gets an adapter here and no type is refused, which is why this factory must
        // be added last.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    private class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> typeAdapter;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // A ResponseBody stream can be read only once, so the whole body is read into memory
            // first. The copy is then parsed and can still be attached to a failure.
            String originalBody = value.string();
            // Rewraps the text with the original content type, so the reader decodes it with that
            // charset.
            Reader reader = ResponseBody.create(value.contentType(), originalBody).charStream();
            JsonReader jsonReader = gson.newJsonReader(reader);
            T result;
            try {
                result = typeAdapter.read(jsonReader);
            }catch(IOException | JsonParseException e){
                // The parser's own exception is dropped; only the body text travels with the new
                // one.
                throw new ResponseBodyException(originalBody);
            } finally {
                // Closed whether parsing succeeds or fails.
                value.close();
            }


            return result;
        }
    }
}
