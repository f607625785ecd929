/*
 * Turns a JSON object into an Android Bundle. readBundle lets the parser's codec read the object
 * as a string-keyed HashMap, and toBundle then copies each entry into a Bundle according to its
 * runtime type, recursing into nested maps. Entries of any other type, such as arrays or nulls,
 * are left out.
 */
package com.ad4screen.sdk.common.json;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;

/**
 * Bundle deserializer
 * 
 */
public class BundleDeserializer extends JsonDeserializer
{
	/**
	 * 
	 * {@inheritDoc}
	 */
    @Override
    public Object deserialize( JsonParser jp, DeserializationContext ctxt ) throws IOException, JsonProcessingException
    {
        return readBundle( jp, ctxt );
    }

    public Bundle readBundle( JsonParser jp, DeserializationContext ctxt ) throws IOException, JsonProcessingException
    {
        TypeReference<HashMap<String, Object>> hashmapTypeRef = new TypeReference<HashMap<String, Object>>() {};
        // Jackson reads untyped nested JSON objects as LinkedHashMap, a HashMap subclass, so they
        // reach the nested-Bundle branch below.
        HashMap<String, Object> map = jp.getCodec().readValue(jp, hashmapTypeRef);
        return toBundle(map);
    }

    public Bundle toBundle(HashMap<String, Object> hashmap)
    {
    	Bundle b = new Bundle();
        for(final String key : hashmap.keySet())
        {
            Object val = hashmap.get(key);
            // Integer is tested before Long, so {"n":5,"m":5000000000} gives an int under n and a
            // long under m. A value that matches no branch, such as a list, is skipped.
            if( val instanceof String )
            {
                b.putString(key, (String)val);
            }
            else if( val instanceof Boolean )
            {
                b.putBoolean(key, (Boolean)val);
            }
            else if( val instanceof Integer )
            {
                b.putInt(key, (Integer)val);
            }
            else if( val instanceof Long )
            {
                b.putLong(key, (Long)val);
            }
            else if( val instanceof Float )
            {
                b.putFloat(key, (Float)val);
            }
            else if( val instanceof Double )
            {
                b.putDouble(key, (Double)val);
            }
            else if( val instanceof HashMap)
            {
                b.putBundle(key, toBundle( (HashMap<String,Object>) val));
            }
        }
        return b;
    }
}
