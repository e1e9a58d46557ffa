/*
 * Decodes a response body into the requested type by reading it fully as text and parsing that
 * with FastJson.
 */
package com.elvozo.mchprog.model.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * retrofit2: Response Body Converter array or object Supported
 */
final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Type type;

    /**
     * @param type json转Bean需要用到，传入的目标类型
     */
    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parse(value);
    }

    public T parse(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and closes it, so it can be read only once.
        String s = value.string();
        return JSON.parseObject(s, type);
    }
}
