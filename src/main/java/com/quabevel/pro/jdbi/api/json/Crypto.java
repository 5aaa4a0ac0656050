package com.quabevel.pro.jdbi.api.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate String field with this annotation to enable json encryption of a field.
 * Requires {@link CryptoModule} to be registered in {@link com.fasterxml.jackson.databind.ObjectMapper} of choice.
 * See {@link CryptoStringSerializer} and {@link CryptoStringDeserializer}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Crypto {
}
