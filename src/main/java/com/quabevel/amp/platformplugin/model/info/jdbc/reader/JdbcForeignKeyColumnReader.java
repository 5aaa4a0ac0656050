/*
 * Reads foreign-key columns through DatabaseMetaData.getImportedKeys and builds one
 * JdbcForeignKeyColumnInfo per kept row, quoting each catalog, schema, table, key and column name
 * with the caller's SqlQuoter. When a schema is given, rows are kept only when their foreign-key
 * schema equals it exactly. readAction turns the numeric update and delete rules into
 * ForeignKeyAction values. The class holds only constants and static methods and cannot be
 * instantiated.
 */
package com.quabevel.amp.platformplugin.model.info.jdbc.reader;

import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcForeignKeyColumnInfo;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class JdbcForeignKeyColumnReader {
    /**
     * Column labels of the getImportedKeys result set: the PK_ labels describe the referenced
     * primary-key side, and the FK_ labels describe the referencing side.
     */
    public static final String PK_CATALOG_NAME = "PKTABLE_CAT";
    public static final String PK_SCHEMA_NAME = "PKTABLE_SCHEM";
    public static final String PK_TABLE_NAME = "PKTABLE_NAME";
    public static final String PK_COLUMN_NAME = "PKCOLUMN_NAME";

    public static final String FK_CATALOG_NAME = "FKTABLE_CAT";
    public static final String FK_SCHEMA_NAME = "FKTABLE_SCHEM";
    public static final String FK_TABLE_NAME = "FKTABLE_NAME";
    public static final String FK_COLUMN_NAME = "FKCOLUMN_NAME";
    /**
     * KEY_SEQ gives the column's position within a multi-column foreign key, starting at 1.
     */
    public static final String KEY_SEQ = "KEY_SEQ";
    public static final String UPDATE_RULE = "UPDATE_RULE";
    public static final String DELETE_RULE = "DELETE_RULE";
    public static final String FK_NAME = "FK_NAME";
    public static final String PK_NAME = "PK_NAME";
    public static final String DEFERRABILITY = "DEFERRABILITY";

    /**
     * These codes equal the DatabaseMetaData constants importedKeyCascade, importedKeyRestrict,
     * importedKeySetNull, importedKeyNoAction and importedKeySetDefault.
     */
    private static final int ACTION_CODE_CASCADE = 0;
    private static final int ACTION_CODE_RESTRICT = 1;
    private static final int ACTION_CODE_SET_NULL = 2;
    private static final int ACTION_CODE_NO_ACTION = 3;
    private static final int ACTION_CODE_SET_DEFAULT = 4;

    private JdbcForeignKeyColumnReader() {}

    public static List<JdbcForeignKeyColumnInfo> readForeignKeyColumns(DatabaseMetaData metadata, String database, String unquotedSchema,
            String unquotedTable, SqlQuoter sqlQuter) throws SQLException {
        // Values are normalized once, and the same values are used both as query arguments and in
        // the schema filter below.
        database = ValueUtils.normalizeValue(database);
        unquotedSchema = ValueUtils.normalizeValue(unquotedSchema);
        unquotedTable = ValueUtils.normalizeValue(unquotedTable);

        List<JdbcForeignKeyColumnInfo> fkColumnsInfos = new ArrayList<>();

        // Query and row-read exceptions propagate to the caller without logging;
        // try-with-resources closes the result set either way.
        try (ResultSet importedKeys = metadata.getImportedKeys(database, unquotedSchema, unquotedTable)) {
            while (importedKeys.next()) {
                // The variable fkTable holds the FKTABLE_SCHEM value, which is the referencing
                // table's schema.
                String fkTable = importedKeys.getString(FK_SCHEMA_NAME);
                // With a null schema every row is kept. Otherwise equals is case-sensitive, so a
                // requested "sales" skips a row reporting "SALES", and a row whose schema is null
                // is skipped too.
                if ((unquotedSchema != null) && !unquotedSchema.equals(fkTable)) {
                    continue;
                }
                ForeignKeyActions foreignKeyActions = new ForeignKeyActions(
                        readAction(importedKeys.getInt(UPDATE_RULE)), // None, Cascade, Restrict, SetNull, SetDefault
                        readAction(importedKeys.getInt(DELETE_RULE)));

                // The constraint name is kept both quoted and raw in the built object.
                String fkName = importedKeys.getString(FK_NAME);

                JdbcForeignKeyColumnInfo foreignKeyColumnInfo = new JdbcForeignKeyColumnInfo(
                        sqlQuter.quoteIdentifier(importedKeys.getString(FK_CATALOG_NAME)),
                        sqlQuter.quoteIdentifier(fkTable),
                        sqlQuter.quoteIdentifier(importedKeys.getString(FK_TABLE_NAME)),
                        sqlQuter.quoteIdentifier(fkName), fkName,
                        sqlQuter.quoteIdentifier(importedKeys.getString(FK_COLUMN_NAME)),
                        importedKeys.getShort(KEY_SEQ),
                        sqlQuter.quoteIdentifier(importedKeys.getString(PK_CATALOG_NAME)),
                        sqlQuter.quoteIdentifier(importedKeys.getString(PK_SCHEMA_NAME)),
                        sqlQuter.quoteIdentifier(importedKeys.getString(PK_TABLE_NAME)),
                        sqlQuter.quoteIdentifier(importedKeys.getString(PK_COLUMN_NAME)),
                        foreignKeyActions,
                        importedKeys.getShort(DEFERRABILITY));

                fkColumnsInfos.add(foreignKeyColumnInfo);
            }
        }

        return fkColumnsInfos;
    }

    /**
     * ResultSet.getInt returns 0 for SQL NULL, so a null rule maps to CASCADE. Any code outside 0
     * to 4, such as 7, throws a QuabevelRuntimeException that names the code and "Foreign key
     * action".
     */
    private static ForeignKeyAction readAction(Integer actionCode) {
        switch (actionCode) {
            case ACTION_CODE_CASCADE:
                return ForeignKeyAction.CASCADE;
            case ACTION_CODE_RESTRICT:
                return ForeignKeyAction.RESTRICT;
            case ACTION_CODE_SET_NULL:
                return ForeignKeyAction.SET_NULL;
            case ACTION_CODE_NO_ACTION:
                return ForeignKeyAction.NO_ACTION;
            case ACTION_CODE_SET_DEFAULT:
                return ForeignKeyAction.SET_DEFAULT;
            default:
                throw new QuabevelRuntimeException(Messages.getUnknownIdMessage(actionCode.intValue(), "Foreign key action"));
        }
    }
}
