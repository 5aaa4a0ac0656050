/*
 * Describes the reverse side of a foreign key, naming the table and the columns that point at this
 * key.
 */
package com.quabevel.pro.platform.api.model.constraint.foreignkey;

import com.quabevel.pro.platform.api.model.constraint.Key;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

/**
 * Represents constraint that is referencedBy a foreign key.
 */
public interface ReferencedBy extends Key {

    DbObjectFqn getReferencedByTableFqn();

    /**
     * Column names in the referencing table.
     */
    List<DbObjectName> getReferencedByColumns();

}
