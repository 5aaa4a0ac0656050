/*
 * Models a Postgres database in the object tree: an FQN checked against the DATABASES category,
 * plus a description and an owner. The constructor, the static fqn factory and the builder all
 * pass the FQN through verifyDatabaseFqn. This means the check runs however an instance or FQN is
 * made. The class builds rename SQL from the object name and returns a one-entry override map.
 */
package com.quabevel.pro.platform.postgres.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;

import java.util.HashMap;
import java.util.Map;

public class PostgresDatabase implements DbObject, HasDescription, Renamable {
    private final DbObjectFqn fqn;
    private final String description;
    private final String owner;

    public PostgresDatabase(DbObjectFqn fqn, String description, String owner) {
        // The FQN is checked here, so an object built through the builder is verified when build()
        // is called, not when withFqn sets the value.
        this.fqn = verifyDatabaseFqn(fqn);
        this.description = description;
        this.owner = owner;
    }

    public static DbObjectFqn fqn(DbObjectName databaseName) {
        // Produces the verified FQN for a database name without creating a PostgresDatabase.
        return verifyDatabaseFqn(new DbObjectFqn(new FqnComponent(databaseName, EntityCategory.DATABASES)));
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // The rename statement depends only on the object name; the metadata reader is not used.
        return DefaultRenameSqlGenerator.generateRenameDatabaseSql(getObjectName());
    }

    private static DbObjectFqn verifyDatabaseFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES);
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        var ret = new HashMap<String, Object>();
        // The next-to-root category override is mapped to null. A HashMap is used because Map.of
        // and Map.copyOf reject null values.
        ret.put(PostgresPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), null);
        return ret;
    }

    public static PostgresDatabase.PostgresDatabaseBuilder builder() {
        return new PostgresDatabase.PostgresDatabaseBuilder();
    }

    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    public String getDescription() {
        return this.description;
    }

    public String getOwner() {
        return this.owner;
    }

    /**
     * Collects the fields, each null until set, and hands them to the constructor. Any
     * verification failure therefore surfaces at build().
     */
    public static class PostgresDatabaseBuilder {
        private DbObjectFqn fqn;
        private String description;
        private String owner;

        PostgresDatabaseBuilder() {
        }

        public PostgresDatabase.PostgresDatabaseBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public PostgresDatabase.PostgresDatabaseBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public PostgresDatabase.PostgresDatabaseBuilder withOwner(final String owner) {
            this.owner = owner;
            return this;
        }

        public PostgresDatabase build() {
            return new PostgresDatabase(this.fqn, this.description, this.owner);
        }

        @Override
        public String toString() {
            return "PostgresDatabase.PostgresDatabaseBuilder(fqn=" + this.fqn + ", description=" + this.description + ", owner=" + this.owner + ")";
        }
    }
}
