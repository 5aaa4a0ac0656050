/*
 * Produces a CREATE TABLE or CREATE TEMPORARY TABLE statement, ending in a semicolon, for an
 * existing table. It reads that table's column metadata and writes each column's name, type, NOT
 * NULL and DEFAULT. The overall layout is left to TableDdlGeneratorUtil.appendCreate, which
 * receives one writer per column.
 */
package com.quabevel.pro.platform.postgres.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.TableDdlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.sql.PostgresSqlPathAndOverridesGenerator;

import java.util.function.Consumer;

public class PostgresTableDdlGenerator {
    private static final String TEMPORARY_TABLE = "TEMPORARY TABLE";
    private final DbObjectFqn tableFqn;
    private final MetadataReader metadataReader;
    /**
     * When true, the DDL uses the bare table name instead of the schema-qualified path, matching
     * CREATE TEMPORARY TABLE.
     */
    private final boolean isTemporary;

    public PostgresTableDdlGenerator(DbObjectFqn tableFqn, MetadataReader metadataReader, boolean isTemporary) {
        this.tableFqn = tableFqn;
        this.metadataReader = metadataReader;
        this.isTemporary = isTemporary;
    }

    public PostgresTableDdlGenerator(DbObjectFqn tableFqn, MetadataReader metadataReader) {
        this(tableFqn, metadataReader, false);
    }

    public String generateTableDdl() {
        StringBuilder sb = new StringBuilder();
        String tablePath = isTemporary
                ? tableFqn.getNameOrThrow()
                : PostgresSqlPathAndOverridesGenerator.getPostgresObjectInSchemaSqlPath(tableFqn);
        String tableType = isTemporary
                ? TEMPORARY_TABLE
                : "TABLE";
        TableDdlGeneratorUtil.appendCreate(
                tablePath,
                tableType,
                metadataReader.readComponentsByFqn(tableFqn, EntityCategory.TABLE_COLUMNS)
                        .stream()
                        .map(PostgresColumn.class::cast)
                        .map(col -> (Consumer<StringBuilder>) foo -> getColumnDefinition(col, sb))
                        .toList(),
                foo -> {},
                sb);
        sb.append(';');
        return sb.toString();
    }

    private static void getColumnDefinition(PostgresColumn col, StringBuilder sb) {
        // The name is appended as stored, without quoting. For example, a non-nullable integer
        // column id with a default of 0 renders as "id integer NOT NULL DEFAULT 0".
        sb.append(col.getName()).append(' ').append(DataTypeUtils.defaultFormatDataType(col.getDataType()));
        if (!col.isNullable()) {
            sb.append(' ').append("NOT NULL");
        }

        // A blank or absent default is skipped entirely, and the default text is appended
        // verbatim.
        if (!CommonStringUtils.isBlank(col.getDefaultValue())) {
            sb.append(' ').append("DEFAULT").append(' ').append(col.getDefaultValue());
        }
    }
}
