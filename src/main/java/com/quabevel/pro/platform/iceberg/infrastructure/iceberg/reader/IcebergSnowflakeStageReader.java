/*
 * Reads the stages of a Snowflake schema with SHOW STAGES and turns each result row into an
 * external or internal stage model. The schema-wide methods all go through readStages, which runs
 * one query per call; the typed list methods filter that result by class, and readStageCount
 * groups it by category. Single-stage lookups go through readStage, which narrows the query with a
 * LIKE pattern and then keeps only rows whose unquoted name equals the requested one. toStage
 * picks the subtype from the row's type column and fills the shared columns for both.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeExternalStage;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeExternalStageProperties;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeInternalStage;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeInternalStageProperties;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeStage;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IcebergSnowflakeStageReader {

    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeStageReader.class);
    private static final String QUERY_STAGES = "SHOW STAGES IN SCHEMA %s";
    /**
     * The first placeholder takes the escaped stage name inside single quotes, and the second
     * takes the schema path from IcebergSchema.sqlPath.
     */
    private static final String QUERY_STAGE = "SHOW STAGES LIKE '%s' IN SCHEMA %s";
    /**
     * Only an exact "EXTERNAL" in the type column makes an external stage; any other value, null
     * included, falls through to an internal stage.
     */
    private static final String TYPE_EXTERNAL = "EXTERNAL";

    private IcebergSnowflakeStageReader() {
    }

    /**
     * Counts stages per fqn category, so three stages where two share a category give counts 2 and
     * 1; an empty schema gives an empty map, and getCategoryOrThrow throws if a stage fqn has no
     * category.
     */
    public static Map<EntityCategory, Integer> readStageCount(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return readStages(schemaFqn, context)
                .stream()
                .map(stage -> stage.getFqn().getCategoryOrThrow())
                .collect(Collectors.groupingBy(Function.identity(), HashMap::new, Collectors.summingInt(__ -> 1)));
    }

    /**
     * Runs the full schema query on every call and keeps only internal stages, so calling both
     * typed list methods queries twice.
     */
    public static List<IcebergSnowflakeInternalStage> readInternalStages(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return readStages(schemaFqn, context)
                .stream()
                .filter(IcebergSnowflakeInternalStage.class::isInstance)
                .map(IcebergSnowflakeInternalStage.class::cast)
                .toList();
    }

    public static List<IcebergSnowflakeExternalStage> readExternalStages(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return readStages(schemaFqn, context)
                .stream()
                .filter(IcebergSnowflakeExternalStage.class::isInstance)
                .map(IcebergSnowflakeExternalStage.class::cast)
                .toList();
    }

    /**
     * Returns null both when no stage of that name exists and when the stage found is external.
     */
    public static IcebergSnowflakeInternalStage readInternalStage(DbObjectFqn stageFqn, MetadataReaderContext context) {
        return readStage(stageFqn, context)
                .stream()
                .filter(IcebergSnowflakeInternalStage.class::isInstance)
                .map(IcebergSnowflakeInternalStage.class::cast)
                .findFirst()
                .orElse(null);
    }

    public static IcebergSnowflakeExternalStage readExternalStage(DbObjectFqn stageFqn, MetadataReaderContext context) {
        return readStage(stageFqn, context)
                .stream()
                .filter(IcebergSnowflakeExternalStage.class::isInstance)
                .map(IcebergSnowflakeExternalStage.class::cast)
                .findFirst()
                .orElse(null);
    }

    /**
     * In SQL LIKE an underscore matches any single character, so a name such as A_B can also match
     * AXB; the equality filter after mapping drops such rows. The result may be empty, and
     * getParentFqnOrThrow throws when the fqn has no parent schema.
     */
    public static List<IcebergSnowflakeStage> readStage(DbObjectFqn stageFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        // The name is escaped because it is placed inside a quoted string literal in the SHOW
        // statement.
        String escapedStageName = provider.getSqlProcessor().escapeValue(stageFqn.getUnquotedNameOrThrow());
        DbObjectFqn schemaFqn = stageFqn.getParentFqnOrThrow();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_STAGE.formatted(escapedStageName, IcebergSchema.sqlPath(schemaFqn));

        // The comparison uses the unquoted name of the mapped stage, which toStage builds through
        // the quoter, against the unquoted name of the requested fqn.
        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
                .map(row -> toStage(row, schemaFqn, quoter))
                .filter(stage -> stage.getFqn().getUnquotedNameOrThrow().equals(stageFqn.getUnquotedNameOrThrow()))
                .toList();
    }

    /**
     * Returns stages of both kinds, in the order the query returns them.
     */
    private static List<IcebergSnowflakeStage> readStages(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        var queryStages = QUERY_STAGES.formatted(IcebergSchema.sqlPath(schemaFqn));
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider.getSingleResultRows(queryStages, context.getAbortedSource()).stream()
                .map(row -> toStage(row, schemaFqn, quoter))
                .toList();
    }

    /**
     * created_on goes through readSnowflakeTimestamp, so the model gets a new Timestamp instance
     * instead of the one held by the row.
     */
    private static IcebergSnowflakeStage toStage(ProviderResultSet.ProviderResultRow row, DbObjectFqn schemaFqn, SqlQuoter quoter) {
        String unquotedName = (String) row.getByName("name");
        String description = (String) row.getByName("comment");
        String owner = (String) row.getByName("owner");
        Timestamp createdOn = IcebergSnowflakeValueReader.readSnowflakeTimestamp(row, "created_on");
        String type = (String) row.getByName("type");

        if (TYPE_EXTERNAL.equals(type)) {
            // The has_credentials and has_encryption_key columns are strings parsed by isTrue, so
            // a null or unlisted value becomes false.
            return new IcebergSnowflakeExternalStage(IcebergSnowflakeExternalStage.fqn(schemaFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
                    new IcebergSnowflakeExternalStageProperties(
                            owner,
                            createdOn,
                            (String) row.getByName("url"),
                            IcebergSnowflakeValueReader.isTrue((String) row.getByName("has_credentials")),
                            IcebergSnowflakeValueReader.isTrue((String) row.getByName("has_encryption_key")),
                            (String) row.getByName("cloud"),
                            (String) row.getByName("region"),
                            (String) row.getByName("storage_integration")
                    ),
                    description
            );
        } else {
            return new IcebergSnowflakeInternalStage(IcebergSnowflakeInternalStage.fqn(schemaFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
                    new IcebergSnowflakeInternalStageProperties(
                            owner,
                            createdOn

                    ),
                    description
            );
        }
    }

}
