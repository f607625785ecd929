/*
 * Rebuilds an Intent from the object IntentSerializer writes. The whole object is read as a tree,
 * the "uri" text is parsed back into an Intent, and the "extras" node is converted through the
 * codec into a Bundle and added when it is not null.
 */
package com.ad4screen.sdk.common.json;

import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Intent deserializer
 * 
 */
public class IntentDeserializer extends JsonDeserializer
{
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
    public Object deserialize( JsonParser jp, DeserializationContext ctxt ) throws IOException, JsonProcessingException
    {
        return readIntent( jp, ctxt );
    }

	public Intent readIntent( JsonParser jp, DeserializationContext ctxt ) throws IOException, JsonProcessingException
	{
		ObjectCodec codec = jp.getCodec();
		JsonNode node = codec.readTree(jp);
		try
		{
		    // Parsed with the same URI_INTENT_SCHEME flag that the serializer passes to toUri, so
		    // both sides use one URI form.
		    Intent intent = Intent.parseUri(node.get("uri").textValue(), Intent.URI_INTENT_SCHEME);
		    Bundle extras = codec.treeToValue(node.get("extras"), Bundle.class);
		    // An intent without extras was written with null extras
		    if( extras != null )
		    {
		        intent.putExtras(extras);
		    }
		    return intent;
		}
		catch( URISyntaxException ex )
		{
			// A bad URI is rethrown as a JsonMappingException tied to the parser, so callers see
			// an ordinary Jackson mapping failure with the syntax error as its cause.
			throw JsonMappingException.from(jp, "Could not parse LaunchActivity intent URI", ex);
		}
	}
}
