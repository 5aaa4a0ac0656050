package com.quabevel.pro.catalog.api.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Catalog entity's attribute.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CatalogAttribute {

	/**
	 * Name of the attribute in the catalog entity.
	 */
	String name();

	AttributeDataType type();

	/**
	 * Used only for REFERENCE and REFERENCE_SET types to specify the referenced entity type
	 */
	AttributeDataType refTypeName() default AttributeDataType.OBJECT;

	/**
	 * Optional default value for this attribute
	 */
	String defaultValue() default "";

	/**
	 * Flag to ignore this field while exporting entity
	 */
	boolean excludeForExport() default false;
}
