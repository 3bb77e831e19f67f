/*
 * Marker annotation with no members, kept at runtime and allowed only on methods, so reflection
 * can detect it.
 */
package com.aldetia.tve.client.core.auth.events;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Default {

}
