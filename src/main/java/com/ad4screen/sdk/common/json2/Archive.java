package com.ad4screen.sdk.common.json2;

/**
 * A key/value store.
 */
public interface Archive {

    Archive put(String key, Object value);

    /**
     * The value under key if it is of the class asked, else defValue.
     */
    <T> T get(Class<T> clazz, String key, T defValue);
}
