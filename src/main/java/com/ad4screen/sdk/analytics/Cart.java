package com.ad4screen.sdk.analytics;

/**
 * A cart: its id and the item put in it.
 */
public class Cart
{
	private final String id;
	private final Item item;

	public Cart(String id, Item item)
	{
		this.id = id;
		this.item = item;
	}

	public String getId()
	{
		return id;
	}

	public Item getItem()
	{
		return item;
	}
}
