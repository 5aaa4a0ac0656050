/*
 * Produces a Teradata CREATE TABLE statement for a table known to the metadata reader. The table
 * kind is MULTISET TABLE or MULTISET VOLATILE TABLE depending on the temporary flag. Column
 * definitions come from the reader's column components. The primary index comes from the table's
 * own properties and is appended after the column list. Temporary tables also get ON COMMIT
 * PRESERVE ROWS as the last clause, so the clause order is create body, index, then commit
 * behaviour.
 */
package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.TableDdlGeneratorUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataTableProperties;
import com.quabevel.pro.platform.teradata.core.sql.TeradataDdlUtil;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlPathAndOverridesGenerator;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class TeradataTableDdlGenerator {

    private static final String MULTISET_TABLE = "MULTISET TABLE";
    private static final String MULTISET_VOLATILE_TABLE = "MULTISET VOLATILE TABLE";
    private static final String ON_COMMIT_PRESERVE_ROWS = "ON COMMIT PRESERVE ROWS";

    private final DbObjectFqn tableFqn;
    private final MetadataReader metadataReader;
    /**
     * Selects volatile versus permanent output and also changes how the table name is written.
     */
    private final boolean isTemporary;

    /**
     * Defaults to a permanent table.
     */
    public TeradataTableDdlGenerator(DbObjectFqn tableFqn, MetadataReader metadataReader) {
        this(tableFqn, metadataReader, false);
    }

    public TeradataTableDdlGenerator(DbObjectFqn tableFqn,
                                     MetadataReader metadataReader,
                                     boolean isTemporary) {
        this.tableFqn = tableFqn;
        this.metadataReader = metadataReader;
        this.isTemporary = isTemporary;
    }

    public String generateTableDdl() {
        final var sb = new StringBuilder();
        // A temporary table is written with its bare name, while a permanent one gets the
        // database-qualified path. Every column component is cast to TeradataColumn, so any other
        // component type throws ClassCastException. Each column becomes a deferred writer that the
        // shared utility runs against its own builder.
        TableDdlGeneratorUtil.appendCreate(isTemporary ? tableFqn.getNameOrThrow()
                        : TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseQualifiedSqlPath(tableFqn),
                isTemporary ? MULTISET_VOLATILE_TABLE : MULTISET_TABLE,
                metadataReader.readComponentsByFqn(tableFqn, EntityCategory.TABLE_COLUMNS)
                        .stream()
                        .map(TeradataColumn.class::cast)
                        .map(col -> (Consumer<StringBuilder>) sb1 -> appendColumnDefinition(col, sb1))
                        .toList(),
                null,
                sb);
        // The index clause must follow the create body and precede the commit clause.
        appendPrimaryIndex(readPrimaryIndex(), sb);
        if (isTemporary) {
            sb.append("\n").append(ON_COMMIT_PRESERVE_ROWS);
        }
        return sb.toString();
    }

    /**
     * Returns an empty list when the object is not found, is not a TeradataTable, or has a null
     * primary index, because Optional.map drops null results. An empty list then produces NO
     * PRIMARY INDEX.
     */
    private List<DbObjectName> readPrimaryIndex() {
        return metadataReader.readByFqn(tableFqn)
                .filter(TeradataTable.class::isInstance)
                .map(TeradataTable.class::cast)
                .map(TeradataTable::getProperties)
                .map(TeradataTableProperties::getPrimaryIndex)
                .orElse(List.of());
    }

    private static void appendPrimaryIndex(List<DbObjectName> primaryIndex, StringBuilder sb) {
        // With no index columns, the table is declared explicitly without a primary index.
        if (primaryIndex.isEmpty()) {
            sb.append("\n").append("NO PRIMARY INDEX");
            return;
        }

        // Index column names are joined in list order, for example id and code give "PRIMARY INDEX
        // (id, code)".
        sb.append("\n").append("PRIMARY INDEX").append(' ').append('(')
                .append(primaryIndex.stream()
                                .map(DbObjectName::getName)
                                .collect(Collectors.joining(", ")))
                .append(')');
    }

    /**
     * Produces "name type", then optional STORAGE FORMAT, CHARACTER SET and NOT NULL parts in that
     * fixed order. For example, a non-nullable column with only a character set gives "name type
     * CHARACTER SET x NOT NULL".
     */
    private static void appendColumnDefinition(TeradataColumn col, StringBuilder sb) {
        sb.append(col.getName())
                .append(' ')
                .append(TeradataDataTypes.formatTeradataDataType(col.getDataType()));
        appendStorageFormat(col.getStorageFormat(), sb);

        if (col.getCharacterSet() != null) {
            sb.append(' ').append("CHARACTER SET")
                    .append(' ').append(TeradataDdlUtil.charactersetToSql(col.getCharacterSet()));
        }
        // Only an explicit FALSE adds NOT NULL, so a null nullability is written as nullable.
        if (Boolean.FALSE.equals(col.getNullable())) {
            sb.append(' ').append("NOT NULL");
        }
    }

    private static void appendStorageFormat(TeradataColumnStorageFormat storageFormat, StringBuilder sb) {
        // Null and TEXT formats emit nothing, so the column keeps its default storage.
        if (storageFormat == null || storageFormat == TeradataColumnStorageFormat.TEXT) {
            return;
        }
        sb.append(' ').append("STORAGE FORMAT")
                .append(' ').append(TeradataDdlUtil.storageFormatToSql(storageFormat));
    }
}
