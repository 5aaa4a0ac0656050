package com.quabevel.pro.catalog.api.exception;

/**
 * Exception thrown if the specified path does not exist in the catalog
 */
public class PathNotFoundException extends RuntimeException {

	/**
	 * The message should name the path that was not found.
	 */
	public PathNotFoundException(final String message) {
		super(message);
	}
}
