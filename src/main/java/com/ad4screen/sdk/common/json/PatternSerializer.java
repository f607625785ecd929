/*
 * Writes a Pattern as a bare JSON string holding its regex source, which PatternDeserializer
 * compiles back.
 */
package com.ad4screen.sdk.common.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Pattern serializer
 * 
 */
public class PatternSerializer extends JsonSerializer
{
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void serialize( Object value, JsonGenerator jgen, SerializerProvider provider ) throws IOException, JsonProcessingException
	{
		writePattern((Pattern) value, jgen, provider);
	}

	public void writePattern( Pattern pattern, JsonGenerator jg, SerializerProvider provider ) throws IOException, JsonProcessingException
	{
		// pattern() returns only the source text; compile flags such as CASE_INSENSITIVE are not
		// written, so they are lost on a round trip.
		jg.writeString(pattern.pattern());
	}
}
