/*
 * Turns a value into a JSON request body by serializing it with FastJson under the given
 * SerializeConfig and labelling it UTF-8 JSON.
 */
package com.elvozo.mchprog.model.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * retrofit2: Request Body Converter
 */

final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType	JSON_MEDIA_TYPE	= MediaType.parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;

    public FastJsonRequestBodyConverter(SerializeConfig config) {
        this.serializeConfig = config;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // The empty feature array adds no SerializerFeature flags, so only the config shapes the
        // output.
        return RequestBody.create(JSON_MEDIA_TYPE, JSON.toJSONBytes(value, serializeConfig, new SerializerFeature[0]));
    }
}
