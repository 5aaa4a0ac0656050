package com.quabevel.pro.platform.api.model.constraint.foreignkey;

import com.quabevel.pro.platform.api.model.constraint.Key;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

/**
 * Represents foreign constraint. constraint makes sure that every value in a column or a group of columns exists in a
 * column in another table.
 */
public interface ForeignKey extends Key {

    /**
     * Identifies the table that the key columns point to.
     */
    DbObjectFqn getReferencedTableFqn();

    /**
     * Read alongside getColumns: the referenced column at each position pairs with the key column
     * at the same position.
     */
    List<DbObjectName> getReferencedColumns();

}
