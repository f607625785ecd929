package com.ad4screen.sdk.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class called from outside Java (such as a page's JavaScript): its name and members
 * must be kept as written.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface API
{
}
