package com.quabevel.pro.jdbi.api.encryption;

import org.jdbi.v3.core.qualifier.Qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Jdbi qualifier: the value is stored as an encrypted BLOB of JSON (see EncryptedBlobArgumentFactory and
 * EncryptedBlobColumnMapperFactory).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface EncryptedBlob {
}
