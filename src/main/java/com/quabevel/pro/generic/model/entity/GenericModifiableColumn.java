/*
 * Represents a column that also implements the column insert and update SQL generator interfaces.
 * It adds no code of its own, so its state, getSqlRoot, and the refusals in getOverrides and
 * generateSelect all come from GenericColumn. Building this subclass instead of GenericColumn is
 * how a column gains those two generator types.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class GenericModifiableColumn extends GenericColumn implements ColumnInsertSqlGenerator, ColumnUpdateSqlGenerator {

    public GenericModifiableColumn(String name,
                                   String unquotedName,
                                   String description,
                                   int position,
                                   BaseDataType dataType,
                                   boolean isNullable,
                                   String defaultValue,
                                   GenericEntityWithColumns parent) {
        // All eight arguments pass straight through in the same order.
        super(name, unquotedName, description, position, dataType, isNullable, defaultValue, parent);
    }
}
