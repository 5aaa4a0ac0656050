/*
 * Runs SHOW SEQUENCES queries against one schema through the context's data provider and maps each
 * result row into an IcebergSnowflakeSequence. Both public methods build the SQL from a format
 * template, fetch rows with the context's abort source and share toSequence for the mapping. The
 * single-sequence lookup narrows by a LIKE pattern, then keeps only an exact unquoted-name match,
 * returning null when there is none.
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
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeSequence;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads Iceberg Snowflake sequences.
 */
public final class IcebergSnowflakeSequenceReader {
    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeSequenceReader.class);
    /**
     * The %s receives the schema path produced by IcebergSchema.sqlPath.
     */
    private static final String QUERY_SEQUENCES = "SHOW SEQUENCES IN SCHEMA %s";
    /**
     * The first %s takes the escaped sequence name inside quotes as a LIKE pattern; the second
     * takes the schema path.
     */
    private static final String QUERY_SEQUENCE = "SHOW SEQUENCES LIKE '%s' IN SCHEMA %s";

    private IcebergSnowflakeSequenceReader() {
    }

    public static List<IcebergSnowflakeSequence> readSequencesForSchema(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();
        String sql = QUERY_SEQUENCES.formatted(IcebergSchema.sqlPath(schemaFqn));
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider.getSingleResultRows(sql, context.getAbortedSource())
            .stream()
            .map(row -> toSequence(row, schemaFqn, quoter))
            .toList();
    }

    public static IcebergSnowflakeSequence readSequence(DbObjectFqn sequenceFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        // The name is escaped because it is placed inside a quoted string literal in the SQL.
        var escapedSequenceName = provider.getSqlProcessor().escapeValue(sequenceFqn.getUnquotedNameOrThrow());
        // The sequence's parent FQN is the schema, used both in the query and for each result's
        // FQN.
        var schemaFqn = sequenceFqn.getParentFqnOrThrow();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_SEQUENCE.formatted(escapedSequenceName, IcebergSchema.sqlPath(schemaFqn));
        // LIKE may match other names, for example through an underscore that matches any
        // character, so only an exact unquoted-name match is returned.
        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
            .map(row -> toSequence(row, schemaFqn, quoter))
            .filter(s -> s.getFqn().getUnquotedNameOrThrow().equals(sequenceFqn.getUnquotedNameOrThrow()))
            .findFirst()
            .orElse(null);
    }

    /**
     * Builds the sequence's FQN under the given schema and passes the interval, next_value, owner
     * and comment columns to the model as they come from the row.
     */
    private static IcebergSnowflakeSequence toSequence(ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
        // This is the non-throwing name reader, unlike the one used for file formats.
        DbObjectName sequenceName = DbObjectNameUtil.readDbObjectName(row.getByName("name"), quoter);
        DbObjectFqn sequenceFqn = IcebergSnowflakeSequence.fqn(schemaFqn, sequenceName);

        String description = row.getByName("comment");

        return new IcebergSnowflakeSequence(
            sequenceFqn,
            row.getByName("interval"),
            row.getByName("next_value"),
            row.getByName("owner"),
            description
        );
    }

}
