package com.quabevel.pro.catalog.api.exception;

/**
 * Exception thrown if a code was supposed to be a catalog folder but it is not. For example, a catalog asset.
 */
public class NotAFolderException extends RuntimeException {

	/**
	 * The message should name the offending item.
	 */
	public NotAFolderException(final String message) {
		super(message);
	}
}
