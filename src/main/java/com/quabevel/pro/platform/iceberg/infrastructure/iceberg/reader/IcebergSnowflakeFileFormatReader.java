/*
 * Runs SHOW FILE FORMATS queries against one schema through the context's data provider and turns
 * each result row into an IcebergSnowflakeFileFormat. Both public methods build the SQL from a
 * format template, fetch the rows with the context's abort source, and map them through the shared
 * toFileFormat step. The single-format lookup narrows the rows with a LIKE pattern, then keeps
 * only an exact unquoted-name match, and returns null when there is none.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.fileformat.IcebergSnowflakeFileFormat;
import com.quabevel.pro.platform.iceberg.core.model.fileformat.IcebergSnowflakeFileFormatProperties;

import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads Iceberg Snowflake file formats.
 */
public final class IcebergSnowflakeFileFormatReader {
    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeFileFormatReader.class);
    /**
     * The %s receives the schema path produced by IcebergSchema.sqlPath.
     */
    private static final String QUERY_FILE_FORMATS = "SHOW FILE FORMATS IN SCHEMA %s";
    /**
     * The first %s takes the escaped file format name, placed inside quotes as a LIKE pattern; the
     * second takes the schema path.
     */
    private static final String QUERY_FILE_FORMAT = "SHOW FILE FORMATS LIKE '%s' IN SCHEMA %s";

    private IcebergSnowflakeFileFormatReader() {
    }

    public static List<IcebergSnowflakeFileFormat> readFileFormatsForSchema(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();
        String sql = QUERY_FILE_FORMATS.formatted(IcebergSchema.sqlPath(schemaFqn));
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider.getSingleResultRows(sql, context.getAbortedSource())
            .stream()
            .map(row -> toFileFormat(row, schemaFqn, quoter))
            .toList();
    }

    public static IcebergSnowflakeFileFormat readFileFormat(DbObjectFqn fileFormatFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        // The name is escaped because it is placed inside a quoted string literal in the SQL.
        var escapedFileFormatName = provider.getSqlProcessor().escapeValue(fileFormatFqn.getUnquotedNameOrThrow());
        // The parent of a file format FQN is the schema used both in the query and for building
        // each result's FQN.
        var schemaFqn = fileFormatFqn.getParentFqnOrThrow();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_FILE_FORMAT.formatted(escapedFileFormatName, IcebergSchema.sqlPath(schemaFqn));
        // LIKE can match names other than the requested one (an underscore matches any single
        // character), so the mapped rows are compared by exact unquoted name and only the first
        // match is kept.
        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
            .map(row -> toFileFormat(row, schemaFqn, quoter))
            .filter(ff -> ff.getFqn().getUnquotedNameOrThrow().equals(fileFormatFqn.getUnquotedNameOrThrow()))
            .findFirst()
            .orElse(null);
    }

    /**
     * Builds the file format's FQN under the given schema from the name column, its properties
     * from the type, owner and created_on columns, and its description from comment.
     */
    private static IcebergSnowflakeFileFormat toFileFormat(ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
        // This is the throwing variant, so a row whose name cannot be read fails the whole list
        // rather than being skipped.
        DbObjectName fileFormatName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", quoter);
        DbObjectFqn fileFormatFqn = IcebergSnowflakeFileFormat.fqn(schemaFqn, fileFormatName);

        String description = row.getByName("comment");
        IcebergSnowflakeFileFormatProperties properties = new IcebergSnowflakeFileFormatProperties(
            row.getByName("type"),
            row.getByName("owner"),
            row.<Timestamp>getByName("created_on")
        );
        return new IcebergSnowflakeFileFormat(fileFormatFqn, properties, description);
    }

}
