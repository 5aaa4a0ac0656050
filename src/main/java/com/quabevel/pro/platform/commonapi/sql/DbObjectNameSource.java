package com.quabevel.pro.platform.commonapi.sql;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

/**
 * Implemented by classes that can expose their name as {@link DbObjectName}.
 */
public interface DbObjectNameSource {
    /**
     * Returns the {@link DbObjectName} related to the object.
     *
     * @return fqn
     */
    DbObjectName getDbObjectName();
}
