package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypes;

/**
 * Builds a column's type specification: an optional type schema prefix plus the formatted data
 * type, then attributes. Subclasses hook in through the protected constructor, the attribute
 * method and the computed-column check.
 */
public class MsPlatformColumnDdlUtils {

    /**
     * A shared instance whose attributes are empty and whose columns are never computed.
     */
    public static final MsPlatformColumnDdlUtils MS_PLATFORM_COLUMN_DDL_UTILS = new MsPlatformColumnDdlUtils();

    protected MsPlatformColumnDdlUtils() {
    }

    public String getColumnSpec(AbstractMsPlatformColumn col) {
        StringBuilder sb = new StringBuilder();

        appendDataType(sb, col);
        appendAttributes(sb, col);

        return sb.toString();
    }

    private void appendDataType(StringBuilder sb, AbstractMsPlatformColumn col) {
        // Computed columns get no data type, so if a subclass returns true here, only attributes
        // are written.
        if (isComputed(col)) {
            return;
        }

        // A user-defined type in schema s is written as "s." plus the formatted type.
        if (col.getTypeSchemaName() != null){
            sb.append(col.getTypeSchemaName()).append('.');
        }

        sb.append(MsPlatformDataTypes.formatDataType(col.getDataType()));
    }

    /**
     * Empty by default, so the base spec is only the data type.
     */
    protected void appendAttributes(StringBuilder sb, AbstractMsPlatformColumn col) {
    }

    protected boolean isComputed(AbstractMsPlatformColumn col) {
        return false;
    }
}
