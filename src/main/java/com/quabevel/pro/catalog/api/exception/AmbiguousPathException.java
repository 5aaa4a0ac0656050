package com.quabevel.pro.catalog.api.exception;

/**
 * Exception thrown if the path belongs to multiple catalog directory simultaneously.
 */
public class AmbiguousPathException extends RuntimeException {

	/**
	 * The message should name the path and the directories it matched.
	 */
	public AmbiguousPathException(final String message) {
		super(message);
	}
}
