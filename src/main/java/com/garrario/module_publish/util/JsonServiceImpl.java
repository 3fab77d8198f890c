/*
 * Implements ARouter's SerializationService with one Gson instance, converting objects to JSON
 * strings and back for routing. Each of the three conversion methods calls checkJson first, so
 * they still work if init has not been called.
 */
package com.garrario.module_publish.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson-backed serialization service for ARouter
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    private Gson mGson;

    @Override
    public void init(Context context) {
        mGson = new Gson();
    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        checkJson();
        return mGson.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        checkJson();
        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        checkJson();
        return mGson.fromJson(input, clazz);
    }

    /**
     * Builds the Gson only when mGson is still null; once init or an earlier call has set it, the
     * same instance is reused.
     */
    public void checkJson() {
        if (mGson == null) {
            mGson = new Gson();
        }
    }
}
