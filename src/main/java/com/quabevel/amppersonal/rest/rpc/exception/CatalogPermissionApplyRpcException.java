/*
 * RPC error with code -32016 that carries a set of collaborator keys as well as its message. The
 * keys are held in the field marked JsonRpcErrorData, which the simplejsonrpc library uses as the
 * error's data.
 */
package com.quabevel.amppersonal.rest.rpc.exception;

import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorKey;
import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcErrorData;

import java.util.Collection;
import java.util.Set;

@JsonRpcError(code = -32016)
public class CatalogPermissionApplyRpcException extends AbstractRpcException {

    @JsonRpcErrorData
    private final Set<CollaboratorKey> collaborators;

    public CatalogPermissionApplyRpcException(String message, Collection<CollaboratorKey> collaborators) {
        super(message);
        // Set.copyOf makes an unmodifiable copy and drops duplicate keys. It throws
        // NullPointerException if the collection or any element is null.
        this.collaborators = Set.copyOf(collaborators);
    }

    public Set<CollaboratorKey> getCollaborators() {
        return collaborators;
    }
}
