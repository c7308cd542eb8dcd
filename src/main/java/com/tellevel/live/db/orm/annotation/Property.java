/*
 * Runtime field annotation for a persisted field, with optional column name and default value
 * strings kept at runtime for reflection.
 */
package com.tellevel.live.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {

	public String column() default "";

	public String defaultValue() default "";
}
