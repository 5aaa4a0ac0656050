/*
 * Turns column metadata into a column entity under a given parent. The column class depends on
 * whether the parent can generate INSERT or UPDATE statements. Both branches pass the same nine
 * values in the same order.
 */
package com.quabevel.pro.ms.sql.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlModifiableColumn;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;

public final class MsSqlColumnFactory
{
    private MsSqlColumnFactory()
    {
        // static members only
    }

    public static MsSqlColumn createColumn(MsSqlColumnInfo info, MsPlatformEntityWithColumns parent)
    {
        // A parent implementing either UpdateSqlGenerator or InsertSqlGenerator gets a
        // MsSqlModifiableColumn. A parent implementing neither gets a plain MsSqlColumn. For
        // example, a parent that implements only InsertSqlGenerator still gets the modifiable
        // kind.
        if (parent instanceof UpdateSqlGenerator
            || parent instanceof InsertSqlGenerator)
        {
            return new MsSqlModifiableColumn(
                info.getHeader(),
                info.getPosition(),
                info.getTypeSchemaName(),
                info.getDataType(),
                info.isNullable(),
                info.getDefaultValue(),
                info.getDefaultConstraintName(),
                info.getOptions(),
                parent
            );
        }

        return new MsSqlColumn(
            info.getHeader(),
            info.getPosition(),
            info.getTypeSchemaName(),
            info.getDataType(),
            info.isNullable(),
            info.getDefaultValue(),
            info.getDefaultConstraintName(),
            info.getOptions(),
            parent
        );
    }
}
