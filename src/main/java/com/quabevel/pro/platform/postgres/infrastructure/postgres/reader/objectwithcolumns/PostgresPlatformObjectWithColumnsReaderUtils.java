/*
 * Builds the FQN of an object that owns columns from values in a query row, and maps relkind codes
 * to entity categories. The public method wraps the row's name and kind in suppliers, which are
 * evaluated only when the context FQN ends with a schema component. In that case the object
 * component is appended with its quoted and raw name and its category. The category is promoted to
 * its system variant when the schema is a Postgres system schema. Any other context FQN is
 * returned unchanged.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.core.model.PostgresSchema;

import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public final class PostgresPlatformObjectWithColumnsReaderUtils {

    private static final String POSTGRES_OBJECT_TYPE_RELATION = "r";
    private static final String POSTGRES_OBJECT_TYPE_VIEW = "v";
    private static final String POSTGRES_OBJECT_TYPE_MATERVIEW = "m";
    private static final String POSTGRES_OBJECT_TYPE_EXTERNAL_TABLE = "e";
    private static final String POSTGRES_OBJECT_TYPE_FOREIGN_TABLE = "f";
    private static final String POSTGRES_OBJECT_TYPE_PARTITIONED_TABLE = "p";

    /**
     * Ordinary, foreign and partitioned relations share TABLES. A code missing from the map makes
     * getObjectWithColumnsCategory throw.
     */
    private static final Map<String, EntityCategory> CATEGORY_BY_TYPE = Map.of(
            POSTGRES_OBJECT_TYPE_RELATION, EntityCategory.TABLES,
            POSTGRES_OBJECT_TYPE_FOREIGN_TABLE, EntityCategory.TABLES,
            POSTGRES_OBJECT_TYPE_PARTITIONED_TABLE, EntityCategory.TABLES,
            POSTGRES_OBJECT_TYPE_VIEW, EntityCategory.VIEWS,
            POSTGRES_OBJECT_TYPE_MATERVIEW, EntityCategory.MATERIALIZED_VIEWS,
            POSTGRES_OBJECT_TYPE_EXTERNAL_TABLE, EntityCategory.EXTERNAL_TABLES
    );

    private PostgresPlatformObjectWithColumnsReaderUtils() {
    }

    public static DbObjectFqn getObjectWithColumnsFqnWithRowValues(
            final DbObjectFqn contextFqn,
            final Supplier<String> unquotedObjectNameSupplier,
            final Supplier<String> objectKindCodeSupplier,
            final SqlQuoter quoter) {

        // getObjectNameOrThrow(SCHEMAS) sits inside the category supplier, so it runs only after
        // getObjectWithColumnsFqn has confirmed that the context ends with a schema.
        return getObjectWithColumnsFqn(
                contextFqn,
                () -> {
                    var unquotedObjectName = unquotedObjectNameSupplier.get();
                    return new DbObjectName(quoter.quoteIdentifier(unquotedObjectName), unquotedObjectName);
                },
                () -> getObjectWithColumnsCategory(objectKindCodeSupplier.get(),
                        PostgresSchema.isPostgresSystemSchema(contextFqn.getObjectNameOrThrow(EntityCategory.SCHEMAS)))
        );
    }

    /**
     * Examples: "v" in a system schema gives SYSTEM_VIEWS. "e" stays EXTERNAL_TABLES even in a
     * system schema, since only the three listed categories have system variants. "x" throws
     * IllegalArgumentException naming "x".
     */
    private static EntityCategory getObjectWithColumnsCategory(final String objectType, final boolean isSystemSchema) {

        return Optional.ofNullable(CATEGORY_BY_TYPE.get(objectType))
                .map(category -> {
                    if (isSystemSchema) {
                        if (category == EntityCategory.TABLES) {
                            category = EntityCategory.SYSTEM_TABLES;
                        } else if (category == EntityCategory.VIEWS) {
                            category = EntityCategory.SYSTEM_VIEWS;
                        } else if (category == EntityCategory.MATERIALIZED_VIEWS) {
                            category = EntityCategory.SYSTEM_MATERIALIZED_VIEWS;
                        }
                    }

                    return category;
                })
                .orElseThrow(() -> new IllegalArgumentException(
                        String.format("Unknown object with columns type: %s", objectType)));
    }

    private static DbObjectFqn getObjectWithColumnsFqn(final DbObjectFqn contextFqn,
                                                       final Supplier<DbObjectName> objectNameSupplier,
                                                       final Supplier<EntityCategory> objectCategorySupplier) {
        // When the context is not a schema FQN, it is returned as is and neither supplier is
        // called, so no row values are read.
        if (!contextFqn.endsWith(EntityCategory.SCHEMAS)) {
            return contextFqn;
        }

        return contextFqn
                .append(new FqnComponent(objectNameSupplier.get(), objectCategorySupplier.get()));
    }

}
