/*
 * Builds the extra text shown beside a Teradata column in the database tree. Parts are appended to
 * one StringBuilder in a fixed order: the formatted data type, then character set, storage format,
 * nullability and finally the default value. Each optional part is skipped when its value is null,
 * or blank in the case of the default. Every appended part starts with a single space, so parts
 * never run together.
 */
package com.quabevel.pro.platform.teradata.core.dbtree.treeview;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;
import com.quabevel.pro.platform.teradata.core.sql.TeradataDdlUtil;

public class TeradataExtraTextGenerator extends BaseExtraTextGenerator {
    private static final String DISPLAY_CHARACTER_SET = "character set";
    private static final String DISPLAY_STORAGE_FORMAT = "storage format";

    @Override
    public String getColumnExtraText(final Column column) {
        // The cast requires a TeradataColumn; any other Column implementation throws
        // ClassCastException here.
        final TeradataColumn teradataColumn = (TeradataColumn) column;
        final StringBuilder sb = new StringBuilder(TeradataDataTypes.formatTeradataDataType(teradataColumn.getDataType()));
        formatCharacterSet(teradataColumn.getCharacterSet(), sb);
        formatStorageFormat(teradataColumn.getStorageFormat(), sb);
        // Nullability is a Boolean rather than a boolean, so an unknown value (null) adds nothing
        // instead of being shown as either nullable or not null.
        final Boolean nullable = teradataColumn.getObjectNullable();
        if (nullable != null) {
            FormatUtil.formatNullable(nullable, sb);
        }
        formatTeradataDefault(teradataColumn.getDefaultValue(), sb);
        return sb.toString();
    }

    private static void formatTeradataDefault(final String defaultValue, final StringBuilder sb) {
        // Blank defaults are skipped as well as null ones; a default of "0" appends " DEFAULT 0",
        // while "  " appends nothing.
        if (!CommonStringUtils.isBlank(defaultValue)) {
            sb.append(' ')
                    .append("DEFAULT")
                    .append(' ')
                    .append(defaultValue);
        }
    }

    /**
     * The part is prefixed with the lowercase label held in DISPLAY_CHARACTER_SET rather than a
     * SQL keyword; only the value itself comes from TeradataDdlUtil.
     */
    private static void formatCharacterSet(final TeradataColumnCharset characterSet, final StringBuilder sb) {
        if (characterSet != null) {
            sb.append(' ')
                    .append(DISPLAY_CHARACTER_SET)
                    .append(' ')
                    .append(TeradataDdlUtil.charactersetToSql(characterSet));
        }
    }

    private static void formatStorageFormat(final TeradataColumnStorageFormat storageFormat, final StringBuilder sb) {
        if (storageFormat != null) {
            sb.append(' ')
                    .append(DISPLAY_STORAGE_FORMAT)
                    .append(' ')
                    .append(TeradataDdlUtil.storageFormatToSql(storageFormat));
        }
    }
}
