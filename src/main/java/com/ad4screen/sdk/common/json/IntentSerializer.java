/*
 * Writes an Intent as a JSON object with two fields: the Intent rendered as an intent-scheme URI,
 * and its extras Bundle.
 */
package com.ad4screen.sdk.common.json;

import android.content.Intent;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Intent serializer
 * 
 */
public class IntentSerializer extends JsonSerializer
{
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void serialize( Object value, JsonGenerator jgen, SerializerProvider provider ) throws IOException, JsonProcessingException
	{
		writeIntent((Intent) value, jgen, provider);
	}

	public void writeIntent( Intent intent, JsonGenerator jg, SerializerProvider provider ) throws IOException, JsonProcessingException
	{
		jg.writeStartObject();
		jg.writeStringField("uri", intent.toUri(Intent.URI_INTENT_SCHEME));
		// getExtras is null for an intent with no extras, which writes JSON null; the deserializer
		// skips putExtras in that case.
		jg.writeObjectField("extras", intent.getExtras());
		jg.writeEndObject();
	}
}
