/*
 * Unchecked exception built from a message, with no further fields.
 */
package com.quabevel.pro.catalog.api.exception;

public class NotAProjectException extends RuntimeException {
	public NotAProjectException(final String message) {
		super(message);
	}
}
