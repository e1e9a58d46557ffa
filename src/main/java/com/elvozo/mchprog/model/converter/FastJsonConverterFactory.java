package com.elvozo.mchprog.model.converter;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * retrofit2: Converter Factory for FastJson
 */
public class FastJsonConverterFactory extends Converter.Factory {
    /**
     * This one config instance is shared by every request converter this factory creates.
     */
    private final SerializeConfig serializeConfig;

    /**
     * Create an instance using the global {@link SerializeConfig} for this converter
     */
    public static FastJsonConverterFactory create() {
        return create(SerializeConfig.getGlobalInstance());
    }

    /**
     * Create an instance using {@code config} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static FastJsonConverterFactory create(SerializeConfig config) {
        return new FastJsonConverterFactory(config);
    }

    private FastJsonConverterFactory(SerializeConfig serializeConfig) {
        // A null config fails here, when the factory is built, rather than on the first request.
        if (serializeConfig == null) throw new NullPointerException("serializeConfig == null");
        this.serializeConfig = serializeConfig;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(
        Type type,
        Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations,
        Retrofit retrofit
    ) {
        // Type and annotations are ignored, so every @Body is serialized as JSON. @Field values
        // never reach this converter; Retrofit turns them into form strings separately.
        return new FastJsonRequestBodyConverter<>(serializeConfig);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This claims every response type. Retrofit uses the first factory that returns a
        // converter, so any factory added after this one is never consulted for responses.
        return new FastJsonResponseBodyConverter<>(type);
    }

}
