/*
 * Builds a CREATE TABLE or CREATE TEMPORARY TABLE statement for an Iceberg table by reading its
 * columns and clustering key through a MetadataReader. Column definitions and the clustering
 * clause are handed to TableDdlGeneratorUtil.appendCreate as StringBuilder callbacks, and a
 * semicolon closes the result.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.TableDdlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeClusteringKey;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;

import java.util.List;
import java.util.function.Consumer;

public class IcebergTableDdlGenerator {
    private static final String TEMPORARY_TABLE = "TEMPORARY TABLE";

    private final DbObjectFqn tableFqn;
    private final MetadataReader metadataReader;
    /**
     * Decides both the table keyword and whether the bare name or the full schema path is used.
     */
    private final boolean isTemporary;

    public IcebergTableDdlGenerator(DbObjectFqn tableFqn, MetadataReader metadataReader, boolean isTemporary) {
        this.tableFqn = tableFqn;
        this.metadataReader = metadataReader;
        this.isTemporary = isTemporary;
    }

    public IcebergTableDdlGenerator(DbObjectFqn tableFqn, MetadataReader metadataReader) {
        this(tableFqn, metadataReader, false);
    }

    public String generateTableDdl() {
        final StringBuilder sb = new StringBuilder();

        // A temporary table uses only the name from the FQN; any other table uses the full path
        // from IcebergDbObjectInSchema.
        final String tablePath = isTemporary ? tableFqn.getNameOrThrow() : IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn);
        final String tableType = isTemporary ? TEMPORARY_TABLE : "TABLE";

        TableDdlGeneratorUtil.appendCreate(tablePath, tableType, getColumnDefinitions(), null, this::appendClusteringKeyIfPresent, sb);

        sb.append(';');

        return sb.toString();
    }

    /**
     * Columns are read once, when this list is built. Each one is cast to IcebergColumn and
     * wrapped in a callback that writes its definition into whatever builder appendCreate
     * supplies.
     */
    private List<Consumer<StringBuilder>> getColumnDefinitions() {
        return metadataReader.readComponentsByFqn(tableFqn, EntityCategory.TABLE_COLUMNS).stream()
                .map(IcebergColumn.class::cast)
                .map(col -> (Consumer<StringBuilder>) sb -> getColumnDefinition(col, sb))
                .toList();
    }

    /**
     * Writes the name and formatted type, then NOT NULL for a non-nullable column, then DEFAULT
     * with the raw default text when it is not blank. For example, a non-nullable column id with
     * default 0 gives id <type> NOT NULL DEFAULT 0.
     */
    private static void getColumnDefinition(IcebergColumn col, StringBuilder sb) {
        sb.append(col.getName()).append(' ').append(DataTypeUtils.defaultFormatDataType(col.getDataType()));

        if (!col.isNullable()) {
            sb.append(' ').append("NOT NULL");
        }

        if (!CommonStringUtils.isBlank(col.getDefaultValue())) {
            sb.append(' ').append("DEFAULT").append(' ').append(col.getDefaultValue());
        }
    }

    /**
     * Uses only the first component of type IcebergSnowflakeClusteringKey and ignores other types.
     * Its name goes in parentheses after CLUSTER BY on a new line, and nothing is written when no
     * such component exists.
     */
    private void appendClusteringKeyIfPresent(StringBuilder sb) {
        metadataReader.readComponentsByFqn(tableFqn, EntityCategory.CLUSTERING_KEY).stream()
                .filter(IcebergSnowflakeClusteringKey.class::isInstance)
                .map(IcebergSnowflakeClusteringKey.class::cast)
                .findFirst()
                .ifPresent(clusteringKey -> sb.append("\n").append("CLUSTER BY").append(' ').append('(')
                        .append(clusteringKey.getName())
                        .append(')')
                );
    }
}
