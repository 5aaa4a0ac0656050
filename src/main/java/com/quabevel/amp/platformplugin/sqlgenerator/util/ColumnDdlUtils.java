/*
 * Builds the type-and-attributes part of a column definition: the formatted data type, then NOT
 * NULL when the column is not nullable, then DEFAULT with the default value when that value is not
 * blank.
 */
package com.quabevel.amp.platformplugin.sqlgenerator.util;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

public final class ColumnDdlUtils
{
    private ColumnDdlUtils()
    {
    }

    public static String getColumnSpec(Column col)
    {
        StringBuilder sb = new StringBuilder();
        appendDataType(sb, col);
        appendAttributes(sb, col);
        return sb.toString();
    }

    public static void appendDataType(StringBuilder sb, Column col)
    {
        sb.append(DataTypeUtils.defaultFormatDataType(col.getDataType()));
    }

    public static void appendAttributes(StringBuilder sb, Column col)
    {
        if (!col.isNullable())
        {
            sb.append(' ').append("NOT NULL");
        }

        // A non-nullable column with default 0 yields its type followed by NOT NULL DEFAULT 0; the
        // default text is appended exactly as stored, with no quoting.
        if (!CommonStringUtils.isBlank(col.getDefaultValue()))
        {
            sb.append(' ').append("DEFAULT").append(' ').append(col.getDefaultValue());
        }
    }
}
