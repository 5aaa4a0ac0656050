/*
 * Renders a column as DDL text. The formatted data type comes first, then NOT NULL when the column
 * is not nullable, then a DEFAULT clause when a default value is present.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

public final class ColumnDdlUtils {
    private ColumnDdlUtils() {
    }

    public static String getColumnSpec(Column col) {
        StringBuilder sb = new StringBuilder();
        appendDataType(sb, col);
        appendAttributes(sb, col);
        return sb.toString();
    }

    public static void appendDataType(StringBuilder sb, Column col) {
        sb.append(DataTypeUtils.defaultFormatDataType(col.getDataType()));
    }

    /**
     * For a non-nullable column whose default is 0, this appends " NOT NULL DEFAULT 0" after the
     * type. A blank default adds nothing. The default value is written as given, without quoting.
     */
    public static void appendAttributes(StringBuilder sb, Column col) {
        if (!col.isNullable()) {
            sb.append(' ').append("NOT NULL");
        }
        if (!CommonStringUtils.isBlank(col.getDefaultValue())) {
            sb.append(' ').append("DEFAULT").append(' ').append(col.getDefaultValue());
        }
    }
}
