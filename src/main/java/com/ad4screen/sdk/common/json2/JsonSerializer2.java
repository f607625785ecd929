/*
 * Wraps two Jackson ObjectMappers behind one shared instance for reading and writing JSON on
 * streams and strings. Both mappers get the same custom handlers for Intent, Bundle, Pattern and
 * Cart. The typed one also records class names, so Object-typed values round-trip. The stream
 * methods choose the mapper through useTyping, while the string methods always use the plain one.
 * Every method logs failures and returns null or nothing instead of throwing.
 */
package com.ad4screen.sdk.common.json2;

import android.content.Intent;
import android.os.Bundle;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.analytics.Cart;
import com.ad4screen.sdk.common.json.IntentDeserializer;
import com.ad4screen.sdk.common.json.IntentSerializer;
import com.ad4screen.sdk.common.json.PatternDeserializer;
import com.ad4screen.sdk.common.json.PatternSerializer;
import com.ad4screen.sdk.common.json.BundleDeserializer;
import com.ad4screen.sdk.common.json.BundleSerializer;
import com.ad4screen.sdk.common.json.CartSerializer;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class JsonSerializer2 {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static JsonSerializer2 instance;
    private ObjectMapper plainMapper = new ObjectMapper();
    private ObjectMapper typedMapper = new ObjectMapper();

    private JsonSerializer2() {
        registerModules(plainMapper, typedMapper);
        // Adds an "@type" property for values declared as Object or as abstract or interface
        // types. This way a HashMap<String, Object> read back holds the concrete classes that were
        // written. Data written with one mapper should be read with the same one.
        typedMapper.enableDefaultTypingAsProperty(ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE, "@type");
    }

    public static JsonSerializer2 getInstance() {
        if (instance == null) {
            instance = new JsonSerializer2();
        }
        return instance;
    }

    private void registerModules(ObjectMapper... mappers) {
        for (ObjectMapper mapper : mappers) {
            // Turning off getter, is-getter and setter detection means properties come only from
            // fields and annotations, not from accessor methods.
            mapper.disable(MapperFeature.AUTO_DETECT_GETTERS, MapperFeature.AUTO_DETECT_IS_GETTERS, MapperFeature.AUTO_DETECT_SETTERS);
            SimpleModule module = new SimpleModule();
            module.addSerializer(Intent.class, new IntentSerializer());
            module.addSerializer(Bundle.class, new BundleSerializer());
            module.addSerializer(Pattern.class, new PatternSerializer());
            // Cart gets a serializer here, but no matching deserializer is registered.
            module.addSerializer(Cart.class, new CartSerializer());
            module.addDeserializer(Intent.class, new IntentDeserializer());
            module.addDeserializer(Bundle.class, new BundleDeserializer());
            module.addDeserializer(Pattern.class, new PatternDeserializer());
            mapper.registerModule(module);
        }
    }

    /**
     * Returns null when type or stream is null, or when parsing or mapping fails.
     */
    public <T extends Object> T readStream(TypeReference<T> type, InputStream is, boolean useTyping) {
        T object = null;
        if (type != null && is != null) {
            try {
                object = useTyping ? typedMapper.readValue(is, type) : plainMapper.readValue(is, type);
            }
            catch (JsonParseException e) {
                Log.error("JSON|Could not read object", e);
            }
            catch (JsonMappingException e) {
                Log.error("JSON|Could not read object", e);
            }
            catch (IOException e) {
                Log.error("JSON|Could not read object from stream " + is, e);
            }
        }
        return object;
    }

    /**
     * Always uses the plain mapper, so JSON written with typing should instead be read through
     * readStream with useTyping set.
     */
    public <T extends Object> T readString(Class<T> type, String json) {
        T object = null;
        if (type != null && json != null) {
            try {
                object = plainMapper.readValue(json, type);
            }
            catch (JsonParseException e) {
                Log.error("JSON|Could not read object", e);
            }
            catch (JsonMappingException e) {
                Log.error("JSON|Could not read object", e);
            }
            catch (IOException e) {
                Log.error("JSON|Could not read object", e);
            }
        }
        return object;
    }

    /**
     * Returns null if serialization fails, so callers must check the result before using it.
     */
    public String writeString(Object value) {
        String json = null;
        try {
            json = plainMapper.writeValueAsString(value);
        }
        catch (JsonProcessingException e) {
            Log.error("JSON|Could not write value " + value, e);
        }
        return json;
    }

    /**
     * Failures are only logged, so a caller cannot tell a failed write from a successful one.
     */
    public void writeStream(OutputStream os, Object value, boolean useTyping) {
        try {
            if (useTyping) {
                typedMapper.writeValue(os, value);
            }
            else {
                plainMapper.writeValue(os, value);
            }
        }
        catch (JsonGenerationException e) {
            Log.error("JSON|Could not write value " + value, e);
        }
        catch (JsonMappingException e) {
            Log.error("JSON|Could not write value " + value, e);
        }
        catch (IOException e) {
            Log.error("JSON|Could not write value to stream " + os, e);
        }
    }
}
