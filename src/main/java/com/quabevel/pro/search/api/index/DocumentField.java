/*
 * Runtime marker on a document field that gives its index type, whether it is indexed (on by
 * default) and whether it takes part in text search (off by default).
 */
package com.quabevel.pro.search.api.index;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
public @interface DocumentField {

    DocumentFieldType type();

    boolean index() default true;

    boolean search() default false;
}
