/*
 * Appends the SQL Server-specific attribute clauses of a column definition, as the override of
 * appendAttributes from MsPlatformColumnDdlUtils, and answers the inherited isComputed check. A
 * column set gets only its COLUMN_SET clause, and a computed column gets only its AS expression.
 * Any other column gets a fixed sequence of optional clauses, then its nullability, a named
 * default constraint and a default value. Each helper reads the column's options and writes
 * nothing when its option is unset. The constructor is private, so the shared MS_SQL_COLUMN_UTILS
 * instance is the only one.
 */
package com.quabevel.pro.ms.sql.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformColumnDdlUtils;
import com.quabevel.pro.ms.sql.model.entities.GeneratedAlwaysType;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.google.common.base.MoreObjects;

public final class MsSqlColumnDdlUtils extends MsPlatformColumnDdlUtils {

    /**
     * Shared instance; the table generator uses it to build each column's spec.
     */
    public static final MsSqlColumnDdlUtils MS_SQL_COLUMN_UTILS = new MsSqlColumnDdlUtils();

    private MsSqlColumnDdlUtils() {
    }

    @Override
    public void appendAttributes(final StringBuilder sb,
                                 final AbstractMsPlatformColumn msPlatformColumn) {
        // The cast assumes every column passed here is an MsSqlColumn; any other subtype raises
        // ClassCastException.
        MsSqlColumn col = (MsSqlColumn) msPlatformColumn;

        // Column set and computed column are exclusive short cuts. Once either one writes its
        // clause, nothing else is appended, not even nullability or the default.
        if (!appendColumnSet(col, sb)) {
            if (!appendComputedColumn(col, sb)) {
                // The order of these calls fixes the order of clauses in the output: FILESTREAM,
                // COLLATE, SPARSE, MASKED, IDENTITY, NOT FOR REPLICATION, GENERATED ALWAYS,
                // ROWGUIDCOL, ENCRYPTED WITH, then the XML collection.
                appendFileStream(col, sb);
                appendCollation(col, sb);
                appendSparse(col, sb);
                appendMasked(col, sb);
                appendIncrement(col, sb);
                appendNotForReplication(col, sb);
                appendGeneratedAlwaysType(col, sb);
                appendRowguidCol(col, sb);
                appendEncryption(col, sb);
                appendXmlCollection(col, sb);

                // Nullability text comes from FormatUtil. The CONSTRAINT part appears only for a
                // non-null default constraint name, and DEFAULT only for a non-blank value. For
                // example, name DF_qty and value 0 add " CONSTRAINT DF_qty " followed by " DEFAULT
                // 0".
                sb.append(FormatUtil.formatNullable(col.isNullable()))
                        .append(col.getDefaultConstraintName() == null ? "" : String
                                .format(" %s %s ", "CONSTRAINT", col.getDefaultConstraintName()))
                        .append(CommonStringUtils.isBlank(col.getDefaultValue()) ? "" : " DEFAULT " + col.getDefaultValue());
            }
        }
    }

    @Override
    protected boolean isComputed(AbstractMsPlatformColumn col) {
        // Reads the computed flag from the SQL Server column options; the cast assumes an
        // MsSqlColumn.
        return ((MsSqlColumn) col).getOptions().isComputed();
    }

    private boolean appendColumnSet(MsSqlColumn col, StringBuilder sb) {
        // Returns whether the clause was written, so that appendAttributes can stop there.
        boolean result = col.getOptions().isColumnSet();
        if (result) {
            sb.append(" COLUMN_SET FOR ALL_SPARSE_COLUMNS");
        }
        return result;
    }

    private boolean appendComputedColumn(MsSqlColumn col, StringBuilder sb) {
        boolean result = col.getOptions().isComputed();
        if (result) {
            // Writes "AS " and the computed definition after removeParentheses. PERSISTED is added
            // only when getPersisted() returns Boolean.TRUE; null or false adds nothing.
            sb.append("AS")
                    .append(' ')
                    .append(CommonStringUtils.removeParentheses(
                            col.getOptions().getComputedDefinition()))
                    .append(col.getOptions().getPersisted() == Boolean.TRUE ? " PERSISTED"
                            : "");
        }
        return result;
    }

    private static void appendFileStream(MsSqlColumn col, StringBuilder sb) {
        if (col.getOptions().isFilestream()) {
            sb.append(" FILESTREAM");
        }
    }

    private static void appendCollation(MsSqlColumn col, StringBuilder sb) {
        if (col.getOptions().getCollation() != null) {
            sb.append(" COLLATE ").append(col.getOptions().getCollation());
        }
    }

    private static void appendSparse(MsSqlColumn col, StringBuilder sb) {
        if (col.getOptions().isSparse()) {
            sb.append(" SPARSE");
        }
    }

    private static void appendMasked(MsSqlColumn col, StringBuilder sb) {
        if (col.getOptions().isMasked()) {
            // The masking function is inserted between single quotes as stored, e.g. MASKED WITH (
            // FUNCTION = 'default()' ).
            sb.append(" MASKED WITH ( FUNCTION = '")
                    .append(col.getOptions().getMaskingFunction()).append("' )");
        }
    }

    private static void appendIncrement(MsSqlColumn col, StringBuilder sb) {
        // IDENTITY needs both values. Seed 1 and increment 1 give " IDENTITY(1, 1)", and if only
        // one value is set, nothing is written.
        if (col.getOptions().getSeedValue() != null
                && col.getOptions().getIncrementValue() != null) {
            sb.append(" IDENTITY(").append(col.getOptions().getSeedValue())
                    .append(", ").append(col.getOptions().getIncrementValue())
                    .append(')');
        }
    }

    private static void appendNotForReplication(MsSqlColumn col, StringBuilder sb) {
        // The flag is a nullable Boolean here, so null counts as false.
        if (col.getOptions().getNotForReplication() != null && col.getOptions().getNotForReplication()) {
            sb.append(" NOT FOR REPLICATION");
        }
    }

    private static void appendGeneratedAlwaysType(MsSqlColumn col, StringBuilder sb) {
        // Both null and NOT_APPLICABLE skip the clause. Otherwise the enum's DDL keyword follows
        // "GENERATED ALWAYS AS ROW ", and HIDDEN is added when the column is hidden.
        if (col.getOptions().getGeneratedAlwaysType() != null
                && col.getOptions().getGeneratedAlwaysType()
                != GeneratedAlwaysType.NOT_APPLICABLE) {
            sb.append(" GENERATED ALWAYS AS ROW ");
            sb.append(col.getOptions().getGeneratedAlwaysType()
                    .getDdlKeyword());
            sb.append(col.getOptions().isHidden() ? " HIDDEN" : "");
        }
    }

    private static void appendRowguidCol(MsSqlColumn col, StringBuilder sb) {
        if (col.getOptions().isRowguidcol()) {
            sb.append(" ROWGUIDCOL");
        }
    }

    private static void appendEncryption(MsSqlColumn col, StringBuilder sb) {
        // A non-null encryption type triggers the whole multi-line ENCRYPTED WITH block. The key
        // name and type are written as stored, and the algorithm falls back to
        // AEAD_AES_256_CBC_HMAC_SHA_256 through firstNonNull when no name is set.
        if (col.getOptions().getEncryptionType() != null) {
            sb.append(' ').append("ENCRYPTED WITH ")
                    .append('(').append("\n")
                    .append("    ")
                    .append("COLUMN_ENCRYPTION_KEY = ")
                    .append(col.getOptions().getColumnEncryptionKeyName()).append(',')
                    .append("\n")
                    .append("    ")
                    .append("ENCRYPTION_TYPE = ")
                    .append(col.getOptions().getEncryptionType()).append(',')
                    .append("\n")
                    .append("    ")
                    .append("ALGORITHM = '")
                    .append(MoreObjects.firstNonNull(col.getOptions().getEncryptionAlgorithmName(),
                            "AEAD_AES_256_CBC_HMAC_SHA_256")).append('\'').append("\n")
                    .append("  ")
                    .append(')');
        }
    }

    private static void appendXmlCollection(MsSqlColumn col, StringBuilder sb) {
        // A collection name produces "(DOCUMENT name)" or "(CONTENT name)", chosen by
        // isXmlDocument. There is no leading space, e.g. (CONTENT dbo.OrderSchema).
        if (col.getOptions().getXmlCollectionName() != null) {
            sb.append('(');

            if (col.getOptions().isXmlDocument()) {
                sb.append("DOCUMENT");
            } else {
                sb.append("CONTENT");
            }

            sb.append(' ').append(col.getOptions().getXmlCollectionName())
                    .append(')');
        }
    }
}
