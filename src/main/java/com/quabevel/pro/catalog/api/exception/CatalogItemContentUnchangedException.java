/*
 * Unchecked exception that holds only the message passed to its constructor.
 */
package com.quabevel.pro.catalog.api.exception;

public class CatalogItemContentUnchangedException extends RuntimeException {
	public CatalogItemContentUnchangedException(final String message) {
		super(message);
	}
}
