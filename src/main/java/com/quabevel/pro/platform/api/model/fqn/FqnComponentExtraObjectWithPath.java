package com.quabevel.pro.platform.api.model.fqn;

/**
 * Interface for embedded path within extra object.
 */
public interface FqnComponentExtraObjectWithPath {

    /**
     * Typed as Object, so callers decide the concrete path type.
     */
    Object getEmbeddedPath();

    /**
     * Returns an extra object carrying the given path; whether this object is altered is left to
     * implementations.
     */
    FqnComponentExtraObjectWithPath withEmbeddedPath(Object embeddedPath);

}
