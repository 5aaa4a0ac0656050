package com.quabevel.pro.catalog.api.exception;

/**
 * Thrown when we try to create new catalog item w/ the same name in the same location
 */
public class CatalogItemAlreadyExistsException extends RuntimeException {

	/**
	 * The message should name the item and its location.
	 */
	public CatalogItemAlreadyExistsException(final String message) {
		super(message);
	}
}
