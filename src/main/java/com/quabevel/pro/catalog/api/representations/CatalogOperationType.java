package com.quabevel.pro.catalog.api.representations;

/**
 * Type of catalog operation (by user or system)
 */
public enum CatalogOperationType {
	/**
	 * Says whether an operation was started by a user or by the system.
	 */
	USER,
	SYSTEM
}
