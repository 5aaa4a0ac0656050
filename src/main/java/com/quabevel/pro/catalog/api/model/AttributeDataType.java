package com.quabevel.pro.catalog.api.model;

/**
 * Catalog attribute data type.
 */
public enum AttributeDataType {
	/**
	 * Data types that a CatalogAttribute field can declare.
	 */
	BOOLEAN,
	INTEGER,
	STRING,
	DATE,
	DATETIME,
	REFERENCE,
	OBJECT,
	REFERENCE_SET,
	OBJECT_SET
}
