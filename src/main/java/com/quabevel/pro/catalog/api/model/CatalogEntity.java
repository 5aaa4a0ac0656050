package com.quabevel.pro.catalog.api.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Catalog entity configuration. Also provides meta information about the entity type name and its version.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CatalogEntity {

	/**
	 * Entity type name
	 */
	String type();

	/**
	 * Entity version
	 */
	String version();

}
