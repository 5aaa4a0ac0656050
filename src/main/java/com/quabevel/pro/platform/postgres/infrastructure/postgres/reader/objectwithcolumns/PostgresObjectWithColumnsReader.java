/*
 * Exposes Postgres-typed reads of tables, views and materialized views by delegating to the shared
 * platform reader and wrapping each returned info record in a Postgres model class. Before each
 * call, it decides from a schema name whether the target is a Postgres system schema and passes
 * that flag along. Schema-wide reads take the name from the schema FQN, and FQN-list reads take it
 * from the parent of the first FQN. Single-object reads reuse the list reads with a one-element
 * list and return the first result or empty.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.infrastructure.reader.info.DbObjectReaderInfo;
import com.quabevel.pro.platform.api.infrastructure.reader.info.DbObjectReaderWithSourceInfo;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.PostgresPlatformObjectWithColumnsReader;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresMaterializedView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresView;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresObjectWithColumnsReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresObjectWithColumnsReader.class);

    private PostgresObjectWithColumnsReader() {

    }

    /**
     * Returns the platform reader's per-category counts for one schema, with the system flag
     * derived from the schema's own name.
     */
    public static Map<EntityCategory, Integer> readObjectWithColumnsCount(
            final DbObjectFqn schemaFqn,
            final MetadataReaderContext context) {

        return PostgresPlatformObjectWithColumnsReader.readObjectWithColumnsCount(schemaFqn,
                PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()), context);
    }

    /**
     * The schema FQN must carry an object name, or getObjectNameOrThrow throws before any query
     * runs.
     */
    public static List<PostgresTable> readTablesForSchema(final DbObjectFqn schemaFqn,
                                                          final MetadataReaderContext context) {
        return PostgresPlatformObjectWithColumnsReader
                .readTablesForSchema(schemaFqn,
                        PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()), context).stream()
                .map(PostgresObjectWithColumnsReader::toTable)
                .toList();
    }

    /**
     * The list must be non-empty, because get(0) throws on an empty list. The system flag is
     * computed once from the first FQN's schema and applied to the whole list.
     */
    public static List<PostgresTable> readTablesByFqns(final List<DbObjectFqn> tableFqns,
                                                       final MetadataReaderContext context) {
        return PostgresPlatformObjectWithColumnsReader
                .readTablesByFqns(tableFqns,
                        PostgresSchema.isPostgresSystemSchema(tableFqns.get(0).getParentObjectNameOrThrow()), context).stream()
                .map(PostgresObjectWithColumnsReader::toTable)
                .toList();
    }

    /**
     * An empty Optional means the platform reader returned no table for this FQN.
     */
    public static Optional<PostgresTable> readTable(final DbObjectFqn tableFqn, final MetadataReaderContext context) {
        return readTablesByFqns(List.of(tableFqn), context).stream().findFirst();
    }

    /**
     * Same flow as readTablesForSchema, but for views.
     */
    public static List<PostgresView> readViewsForSchema(final DbObjectFqn schemaFqn,
                                                        final MetadataReaderContext context) {
        return PostgresPlatformObjectWithColumnsReader
                .readViewsForSchema(schemaFqn,
                        PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()), context).stream()
                .map(PostgresObjectWithColumnsReader::toView)
                .toList();
    }

    /**
     * Same preconditions as readTablesByFqns: a non-empty list whose first element decides the
     * system flag for all.
     */
    public static List<PostgresView> readViewsByFqns(final List<DbObjectFqn> viewFqns,
                                                     final MetadataReaderContext context) {
        return PostgresPlatformObjectWithColumnsReader
                .readViewsByFqns(viewFqns,
                        PostgresSchema.isPostgresSystemSchema(viewFqns.get(0)
                                .getParentObjectNameOrThrow()), context).stream()
                .map(PostgresObjectWithColumnsReader::toView)
                .toList();
    }

    /**
     * Returns empty when no view matches the FQN.
     */
    public static Optional<PostgresView> readView(final DbObjectFqn viewFqn, final MetadataReaderContext context) {
        return readViewsByFqns(List.of(viewFqn), context).stream()
                .findFirst();
    }

    /**
     * Same flow as readTablesForSchema, but for materialized views.
     */
    public static List<PostgresMaterializedView> readMaterializedViewsForSchema(
            final DbObjectFqn schemaFqn,
            final MetadataReaderContext context) {
        return PostgresPlatformObjectWithColumnsReader
                .readMaterializedViewsForSchema(schemaFqn,
                        PostgresSchema.isPostgresSystemSchema(schemaFqn.getObjectNameOrThrow()), context).stream()
                .map(PostgresObjectWithColumnsReader::toMaterializedView)
                .toList();
    }

    /**
     * Same preconditions as readTablesByFqns: a non-empty list, with the first FQN's schema
     * deciding the flag.
     */
    public static List<PostgresMaterializedView> readMaterializedViewsByFqns(
            final List<DbObjectFqn> materializedViewFqns,
            final MetadataReaderContext context) {
        return PostgresPlatformObjectWithColumnsReader
                .readMaterializedViewsByFqns(materializedViewFqns,
                        PostgresSchema.isPostgresSystemSchema(materializedViewFqns.get(0)
                                .getParentObjectNameOrThrow()), context).stream()
                .map(PostgresObjectWithColumnsReader::toMaterializedView)
                .toList();
    }

    /**
     * Returns empty when no materialized view matches the FQN.
     */
    public static Optional<PostgresMaterializedView> readMaterializedView(final DbObjectFqn materializedViewFqn,
                                                                          final MetadataReaderContext context) {
        return readMaterializedViewsByFqns(List.of(materializedViewFqn), context).stream()
                .findFirst();
    }

    /**
     * Only the FQN and description are carried into the Postgres model. The same holds for the two
     * mappers below.
     */
    private static PostgresTable toTable(final DbObjectReaderInfo info) {
        return new PostgresTable(info.getFqn(), info.getDescription());
    }

    /**
     * Only getFqn and getDescription are read from the source-carrying info record.
     */
    private static PostgresView toView(final DbObjectReaderWithSourceInfo info) {
        return new PostgresView(info.getFqn(), info.getDescription());
    }

    private static PostgresMaterializedView toMaterializedView(final DbObjectReaderWithSourceInfo info) {
        return new PostgresMaterializedView(info.getFqn(), info.getDescription());
    }

}
