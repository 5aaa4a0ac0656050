package com.quabevel.pro.catalog.api.exception;

/**
 * Exception thrown if a code was supposed to be a catalog asset but it is not. For example, a folder.
 */
public class NotAnAssetException extends RuntimeException {

	/**
	 * The message should name the offending item.
	 */
	public NotAnAssetException(final String message) {
		super(message);
	}
}
