/*
 * Holds a Teradata database as an immutable object with a verified FQN, a description and an
 * owner. The constructor passes every FQN through verify with TERADATA_DATABASE_CATEGORY_SET. The
 * builder's build() goes through that constructor, so builder-made objects are checked as well.
 * The static fqn() derives a one-component FQN from a database name alone.
 */
package com.quabevel.pro.platform.teradata.core.model;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.TeradataSystemDatabaseNames;

/**
 * Teradata database object class.
 */
public class TeradataDatabase implements DbObject, HasDescription {
    private final DbObjectFqn fqn;
    private final String description;
    private final DbObjectName owner;

    public TeradataDatabase(final DbObjectFqn fqn, final String description, final DbObjectName owner) {
        // verify is called on the argument, so the FQN must be non-null when the object is
        // constructed.
        this.fqn = verifyDatabaseFqn(fqn);
        this.description = description;
        this.owner = owner;
    }

    public static DbObjectFqn fqn(final DbObjectName databaseName) {
        // System database names get the SYSTEM_DATABASES category and all other names get
        // DATABASES. The resulting FQN is verified just like a constructor argument.
        final EntityCategory category = TeradataSystemDatabaseNames.isSystemDatabase(databaseName)
                                        ? EntityCategory.SYSTEM_DATABASES : EntityCategory.DATABASES;
        return verifyDatabaseFqn(new DbObjectFqn(new FqnComponent(databaseName, category)));
    }

    private static DbObjectFqn verifyDatabaseFqn(final DbObjectFqn fqn) {
        return fqn.verify(TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET);
    }

    public static TeradataDatabaseBuilder builder() {
        return new TeradataDatabaseBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public DbObjectName getOwner() {
        return owner;
    }

    public static class TeradataDatabaseBuilder {
        private DbObjectFqn fqn;
        private String description;
        private DbObjectName owner;

        /**
         * The constructor is package-private, so code outside this package obtains a builder
         * through builder().
         */
        TeradataDatabaseBuilder() {
        }

        public TeradataDatabaseBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public TeradataDatabaseBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public TeradataDatabaseBuilder withOwner(final DbObjectName owner) {
            this.owner = owner;
            return this;
        }

        /**
         * Fields that were never set stay null. Description and owner may be left unset, but fqn
         * must be set because the constructor verifies it.
         */
        public TeradataDatabase build() {
            return new TeradataDatabase(fqn, description, owner);
        }

        @Override
        public String toString() {
            return "TeradataDatabase.TeradataDatabaseBuilder(fqn=" + this.fqn + ", description=" + this.description
                   + ", owner=" + this.owner + ")";
        }
    }
}
