/*
 * Models a Postgres schema whose FQN is verified against a DATABASES component followed by a
 * SCHEMAS component. It also tells system schemas apart by name. The static helpers check either a
 * schema name or a full FQN against a fixed set of three names: two constants from
 * PostgresPlatformSchemaUtils and pg_toast.
 */
package com.quabevel.pro.platform.postgres.core.model;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;

import java.util.Set;

public class PostgresSchema implements DbObject, HasDescription {

    /**
     * The membership test uses DbObjectName equality, so a schema counts as a system schema only
     * if its name equals one of these three values.
     */
    private static final Set<DbObjectName> SYSTEM_SCHEMATA = Set.of(
            PostgresPlatformSchemaUtils.SCHEMA_INFORMATION_SCHEMA,
            PostgresPlatformSchemaUtils.SCHEMA_PG_CATALOG, new DbObjectName("pg_toast"));

    /**
     * These fields are assigned only in the constructor, so the FQN is always the verified one.
     */
    private DbObjectFqn fqn;
    private String description;

    public PostgresSchema(DbObjectFqn fqn, String description) {
        this.fqn = verifySchemaFqn(fqn);
        this.description = description;
    }

    public static DbObjectFqn fqn(DbObjectName databaseName, DbObjectName schemaName) {
        return verifySchemaFqn(new DbObjectFqn(new FqnComponent(databaseName, EntityCategory.DATABASES),
                new FqnComponent(schemaName, EntityCategory.SCHEMAS)));
    }

    public static boolean isPostgresSystemSchema(DbObjectFqn fqn) {
        // Reads the SCHEMAS component's name from the FQN and then checks it with the name-based
        // overload.
        return isPostgresSystemSchema(fqn.getObjectNameOrThrow(EntityCategory.SCHEMAS));
    }

    public static boolean isPostgresSystemSchema(DbObjectName schema) {
        return SYSTEM_SCHEMATA.contains(schema);
    }

    public DbObjectName getDatabaseName() {
        // The database is read from the DATABASES component that the constructor's verification
        // requires.
        return fqn.getObjectNameOrThrow(EntityCategory.DATABASES);
    }

    public boolean isSystem() {
        return isPostgresSystemSchema(getObjectName());
    }

    private static DbObjectFqn verifySchemaFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS);
    }

    public static PostgresSchema.PostgresSchemaBuilder builder() {
        return new PostgresSchema.PostgresSchemaBuilder();
    }

    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Collects the FQN and description, each null until set, and hands them to the constructor,
     * where the FQN is verified.
     */
    public static class PostgresSchemaBuilder {
        private DbObjectFqn fqn;
        private String description;

        PostgresSchemaBuilder() {
        }

        public PostgresSchema.PostgresSchemaBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public PostgresSchema.PostgresSchemaBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public PostgresSchema build() {
            return new PostgresSchema(this.fqn, this.description);
        }

        @Override
        public String toString() {
            return "PostgresSchema.PostgresSchemaBuilder(fqn=" + this.fqn + ", description=" + this.description + ")";
        }
    }
}
