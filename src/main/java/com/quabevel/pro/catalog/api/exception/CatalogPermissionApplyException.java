/*
 * Unchecked exception that pairs a message with the collaborators it concerns, kept as an
 * immutable set.
 */
package com.quabevel.pro.catalog.api.exception;

import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;

import java.util.Collection;
import java.util.Set;

public class CatalogPermissionApplyException extends RuntimeException {
	private final Set<CollaboratorKey> collaborators;

	public CatalogPermissionApplyException(final String message, final Collection<CollaboratorKey> collaborators) {
		super(message);
		// Set.copyOf drops duplicate keys and throws NullPointerException on a null collection or
		// null element.
		this.collaborators = Set.copyOf(collaborators);
	}

	public Set<CollaboratorKey> getCollaborators() {
		return collaborators;
	}
}
