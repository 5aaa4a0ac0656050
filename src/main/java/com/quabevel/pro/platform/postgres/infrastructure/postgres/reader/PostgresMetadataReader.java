/*
 * Declares the Postgres reading contract on top of the generic MetadataReader, returning Postgres
 * model types for the server, databases, schemas, tables, views, materialized views, columns,
 * indexes, constraints, foreign keys, triggers and routines. Most readers are keyed by a schema or
 * object FQN. The batch forms take lists of FQNs and return maps keyed by FQN. The constraint,
 * foreign-key and trigger readers take a column-name-by-position lookup so that positional column
 * references can be turned into names. readComponentsByFqn is the only default method; it answers
 * the generic component request by delegating to readObjectColumns.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.core.model.PostgresDatabase;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresMaterializedView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresForeignKey;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint.PostgresTableConstraints;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresAggregateFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresScalarFunction;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresStoredProcedure;
import com.quabevel.pro.platform.postgres.core.model.routine.PostgresTableFunction;
import com.quabevel.pro.platform.postgres.core.model.server.PostgresServer;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTrigger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The methods here are more specific versions of the methods of the general {@link MetadataReader} interface if the
 * model provides DB-specific features and implementation classes.
 */

@SuppressWarnings({"RedundantThrows", "RedundantSuppression"})
public interface PostgresMetadataReader extends MetadataReader {

    // Only TABLE_COLUMNS is served here, by widening the Postgres column list into the generic
    // component type. Every other category throws QuabevelRuntimeException rather than returning an
    // empty list.
    @Override
    default List<ComponentDbObject> readComponentsByFqn(final DbObjectFqn parentFqn,
                                                                                final EntityCategory componentCategory) {
        // only PostgresColumns for the TABLE_COLUMNS category are provided
        if (componentCategory == EntityCategory.TABLE_COLUMNS) {
            // Copying into a new ArrayList widens List<PostgresColumn> to List<ComponentDbObject>,
            // which a cast cannot do because Java generics are invariant.
            return new ArrayList<>(readObjectColumns(parentFqn));
        }

        // The exception text names the rejected category through Messages.
        throw new QuabevelRuntimeException(Messages.getUnsupportedComponentCategoryMessage(componentCategory));
    }

    PostgresServer readServer();

    List<PostgresDatabase> readDatabases();

    List<PostgresSchema> readSchemas(final DbObjectFqn databaseFqn);

    // Returns one count per object-with-columns category found in the schema, keyed by
    // EntityCategory.
    Map<EntityCategory, Integer> readObjectWithColumnsCount(final DbObjectFqn schemaFqn);

    List<PostgresTable> readTablesForSchema(final DbObjectFqn schemaFqn);

    List<PostgresView> readViewsForSchema(final DbObjectFqn schemaFqn);

    List<PostgresMaterializedView> readMaterializedViewsForSchema(final DbObjectFqn schemaFqn);

    List<PostgresColumn> readObjectColumns(final DbObjectFqn objectFqn);

    List<PostgresPlatformIndex> readIndexesForTable(final DbObjectFqn tableFqn);

    // Constraints are resolved against both the column lookup and the index map, so the object's
    // indexes and column positions have to be read before this is called.
    PostgresTableConstraints readConstraintsForObjectWithColumns(final DbObjectFqn objectFqn,
                                                                final ColumnUtil.GetColumnNameForPosition columnNameForPosition,
                                                                final Map<DbObjectName, PostgresPlatformIndex> indexesByName);

    // Batch counterpart for many tables at once; the results are grouped into lists keyed by each
    // table's FQN.
    Map<DbObjectFqn, List<PostgresForeignKey>> readForeignKeysForTables(final List<DbObjectFqn> tableFqns,
                                                                      final ColumnUtil.GetColumnNameForPosition columnNameForPosition);

    // The position lookup turns the column positions a trigger refers to into column names.
    List<PostgresTrigger> readTriggersForTable(final DbObjectFqn tableFqn,
                                               final ColumnUtil.GetColumnNameForPosition columnNameForPosition);

    // Routine counts per category for the schema, the routine counterpart of
    // readObjectWithColumnsCount.
    Map<EntityCategory, Integer> readRoutineCount(final DbObjectFqn schemaFqn);

    List<PostgresStoredProcedure> readStoredProceduresForSchema(final DbObjectFqn schemaFqn);

    List<PostgresScalarFunction> readScalarFunctionsForSchema(final DbObjectFqn schemaFqn);

    List<PostgresTableFunction> readTableFunctionsForSchema(final DbObjectFqn schemaFqn);

    List<PostgresAggregateFunction> readAggregateFunctionsForSchema(final DbObjectFqn schemaFqn);

    // Batch counterpart of readObjectColumns, with the columns grouped by the FQN of the object
    // that owns them.
    Map<DbObjectFqn, List<PostgresColumn>> readColumnsForObjectsWithColumns(final List<DbObjectFqn> objectFqns);


    // Redeclared here as abstract, so every Postgres reader implementation has to provide the
    // normalizer itself.
    @Override
    SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow();
}
