/*
 * Immutable lookup request made of a name and an optional project version and root id, with
 * methods that copy it and change one field.
 */
package com.quabevel.pro.catalog.api;

import javax.annotation.Nullable;

public record CatalogFqnRequest(
        String fqn, @Nullable String projectVersion, @Nullable String rootId) {
    /**
     * Starts a request with no project version and no root id.
     */
    public static CatalogFqnRequest fqn(String fqn) {
        return new CatalogFqnRequest(fqn, null, null);
    }

    /**
     * Compares by reference, not equals, so an equal but distinct string still builds a new
     * record, and only the same instance returns this unchanged.
     */
    public CatalogFqnRequest withFqn(final String _fqn) {
        return this.fqn == _fqn
                ? this
                : new CatalogFqnRequest(_fqn, this.projectVersion, this.rootId);
    }

    public CatalogFqnRequest withProjectVersion(@Nullable final String _projectVersion) {
        return this.projectVersion == _projectVersion
                ? this
                : new CatalogFqnRequest(this.fqn, _projectVersion, this.rootId);
    }

    public CatalogFqnRequest withRootId(@Nullable final String _rootId) {
        return this.rootId == _rootId
                ? this
                : new CatalogFqnRequest(this.fqn, this.projectVersion, _rootId);
    }
}
