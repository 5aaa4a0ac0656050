package com.quabevel.pro.jdbi.api.json;

import org.jdbi.v3.core.qualifier.Qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Jdbi qualifier: the value is stored as a BLOB of JSON (see JsonBlobArgumentFactory and JsonBlobColumnMapperFactory).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface JsonBlob {
}
