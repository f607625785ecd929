/*
 * Writes a Cart as one flat JSON object holding the cart's own id plus the id, label, category,
 * currency, price and quantity of its item.
 */
package com.ad4screen.sdk.common.json;

import com.ad4screen.sdk.analytics.Cart;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * JSON serializer for Cart objects
 */
public class CartSerializer extends JsonSerializer
{
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void serialize( Object value, JsonGenerator jgen, SerializerProvider provider ) throws IOException, JsonProcessingException
	{
		writeCart((Cart) value, jgen, provider);
	}

	public void writeCart( Cart cart, JsonGenerator jg, SerializerProvider provider ) throws IOException, JsonProcessingException
	{
		jg.writeStartObject();
		jg.writeStringField("cartId", cart.getId());
		// The item's fields are copied to the top level rather than nested, so getItem must return
		// an item here or a NullPointerException ends the write partway through the object.
		jg.writeStringField("articleId", cart.getItem().getId());
		jg.writeStringField("label", cart.getItem().getLabel());
		jg.writeStringField("category", cart.getItem().getCategory());
		jg.writeStringField("currency", cart.getItem().getCurrency());
		// Price and quantity are written as JSON numbers, not strings.
		jg.writeNumberField("price", cart.getItem().getPrice());
		jg.writeNumberField("quantity", cart.getItem().getQuantity());
		jg.writeEndObject();
	}
}
