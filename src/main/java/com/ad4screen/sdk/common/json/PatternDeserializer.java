/*
 * Compiles a regex Pattern from the current JSON token's text, the reverse of PatternSerializer,
 * which writes only the source string.
 */
package com.ad4screen.sdk.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Pattern deserializer
 * 
 */
public class PatternDeserializer extends JsonDeserializer
{
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Object deserialize( JsonParser jp, DeserializationContext ctxt ) throws IOException, JsonProcessingException
	{
		return readPattern( jp, ctxt );
	}

	public Pattern readPattern( JsonParser jp, DeserializationContext ctxt ) throws IOException, JsonProcessingException
	{
		String pattern = jp.getText();
		try
		{
			// Compiled with default flags, so any flags the serialized Pattern carried are not
			// restored.
			return Pattern.compile(pattern);
		}
		catch( PatternSyntaxException ex )
		{
			// An invalid regex becomes a JsonMappingException that carries the syntax error as its
			// cause.
			throw JsonMappingException.from(jp, "Could not parse Pattern regex", ex);			
		}
	}

}
