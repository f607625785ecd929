/*
 * Writes a Bundle as a JSON object with one field per key, in the order the Bundle's key set
 * yields them.
 */
package com.ad4screen.sdk.common.json;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Bundle serializer
 *
 */
public class BundleSerializer extends JsonSerializer
{
	/**
	 * 
	 * {@inheritDoc}
	 */
    @Override
    public void serialize( Object value, JsonGenerator jgen, SerializerProvider provider ) throws IOException, JsonProcessingException
    {
        writeBundle((Bundle) value, jgen, provider);
    }

    public void writeBundle( Bundle bundle, JsonGenerator jg, SerializerProvider provider ) throws IOException, JsonProcessingException
    {
        jg.writeStartObject();
        for (final String key : bundle.keySet())
        {
            // Each value goes through the provider's serializer for its runtime type, so a nested
            // Bundle or other object is written by whatever serializer is registered for that
            // type.
            jg.writeObjectField(key, bundle.get(key));
        }
        jg.writeEndObject();
    }
}
