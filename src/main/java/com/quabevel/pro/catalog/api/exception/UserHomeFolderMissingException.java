/*
 * Unchecked exception whose message is formed by inserting the given name into a fixed template.
 */
package com.quabevel.pro.catalog.api.exception;

public class UserHomeFolderMissingException extends RuntimeException {

	private static final String ERROR_NAME_MESSAGE_TEMPLATE = "User Home folder '%s' is missing";

	public UserHomeFolderMissingException(final String name) {
		super(String.format(ERROR_NAME_MESSAGE_TEMPLATE, name));
	}
}
