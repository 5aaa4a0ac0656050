/*
 * Builds a CREATE TABLE statement that reproduces an existing Oracle table from its metadata.
 * generateTableDdl reads the table and its columns through the MetadataReader. It then passes
 * TableDdlGeneratorUtil.appendCreate the path, the table kind, one column-definition writer per
 * column and a callback for clauses after the header. In temporary mode the result is a private
 * temporary table named without its schema, whose definition lasts for the session. Otherwise the
 * table is schema-qualified and keeps its tablespace.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.dataimport.datainsert;

import java.util.function.Consumer;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.TableDdlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectName.EMPTY_DB_OBJECT_NAME;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeConverter.DATA_TYPE_CONVERTER;
import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes.formatOracleDataType;
import static com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaSqlPath;

public class OracleTableDdlGenerator {
    private static final String PRIVATE_TEMPORARY_TABLE = "PRIVATE TEMPORARY TABLE";
    private static final String ON_COMMIT_PRESERVE_DEFINITION = "ON COMMIT PRESERVE DEFINITION";
    private final DbObjectFqn tableFqn;
    private final MetadataReader metadataReader;
    private final boolean isTemporary;

    public OracleTableDdlGenerator(DbObjectFqn tableFqn,
                                   MetadataReader metadataReader,
                                   boolean isTemporary) {
        this.tableFqn = tableFqn;
        this.metadataReader = metadataReader;
        this.isTemporary = isTemporary;
    }

    public OracleTableDdlGenerator(DbObjectFqn tableFqn, MetadataReader metadataReader) {
        this(tableFqn, metadataReader, false);
    }

    public String generateTableDdl() {
        var sb = new StringBuilder();
        // The result is cast to OracleTable, so the fqn must name one. The table object is used
        // only for its tablespace name.
        OracleTable tbl = (OracleTable) metadataReader.readByFqnOrThrow(tableFqn);
        // A private temporary table takes the bare table name with no schema prefix, while a
        // regular table uses the schema-qualified path.
        String tablePath = isTemporary ? tableFqn.getNameOrThrow() : getOracleObjectInSchemaSqlPath(tableFqn);
        String tableType = isTemporary ? PRIVATE_TEMPORARY_TABLE : "TABLE";
        TableDdlGeneratorUtil.appendCreate(
                tablePath,
                tableType,
                metadataReader.readComponentsByFqn(tableFqn, TABLE_COLUMNS)
                        .stream()
                        .map(OracleColumn.class::cast)
                        .<Consumer<StringBuilder>>map(col -> columnSb -> getColumnDefinition(col, sb))
                        .toList(),
                null,
                afterHeader -> {
                    if (isTemporary) {
                        afterHeader.append("\n").append(ON_COMMIT_PRESERVE_DEFINITION);
                    } else {
                        DbObjectName tablespaceName = tbl.getProperties().getTablespaceName();
                        // A tablespace clause such as TABLESPACE USERS is added on its own line
                        // only when the table has a non-empty tablespace name.
                        if (tablespaceName != null && !tablespaceName.isEmpty()) {
                            afterHeader.append("\n").append("TABLESPACE").append(' ').append(tablespaceName.getName());
                        }
                    }
                },
                sb);
        return sb.toString();
    }

    /**
     * Writes one column as its name, the formatted actual data type, NOT NULL when the column is
     * not nullable, and DEFAULT expr when a default exists. For example: ID NUMBER(10) NOT NULL
     * DEFAULT 0.
     */
    private static void getColumnDefinition(OracleColumn col, StringBuilder sb) {
        sb.append(col.getName())
                .append(' ')
                .append(formatOracleDataType(DATA_TYPE_CONVERTER.getActualDataType(col.getDataType()), EMPTY_DB_OBJECT_NAME));
        if (!col.isNullable()) {
            sb.append(' ').append("NOT NULL");
        }
        // A default that isBlank reports as blank is omitted. Any other default text is appended
        // verbatim as an SQL expression.
        if (!isBlank(col.getDefaultValue())) {
            sb.append(' ')
                    .append("DEFAULT")
                    .append(' ')
                    .append(col.getDefaultValue());
        }
    }
}
