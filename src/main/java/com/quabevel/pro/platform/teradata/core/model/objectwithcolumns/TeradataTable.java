/*
 * Models a Teradata table whose path is a database followed by the table. The constructor and the
 * fqn helper verify this path against the database and table category sets. tempFqn is the one
 * builder that returns a path without verifying it.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectWithColumns;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataTableProperties;
import lombok.Builder;
import lombok.Getter;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

@Getter
public class TeradataTable implements TeradataDbObjectWithColumns {
    private final DbObjectFqn fqn;
    private final String description;
    private final TeradataTableProperties properties;

    @Builder(setterPrefix = "with")
    public TeradataTable(DbObjectFqn fqn, String description, TeradataTableProperties properties) {
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
        this.properties = properties;
    }

    public static DbObjectFqn fqn(DbObjectFqn databaseFqn, DbObjectName tableName) {
        // A database under SYSTEM_DATABASES gives the table SYSTEM_TABLES; any other database
        // gives TABLES.
        final var tableCategory =
                databaseFqn.getCategoryOrThrow().is(SYSTEM_DATABASES) ? SYSTEM_TABLES : TABLES;
        return verifyTableFqn(
                databaseFqn
                        .append(new FqnComponent(tableName, tableCategory))
        );
    }

    /**
     * Builds a two-level path with EMPTY_DB_OBJECT_NAME as the database name and fixed DATABASES
     * and TABLES categories. verifyTableFqn is not called here; the path is checked only if it is
     * later passed to the constructor.
     */
    public static DbObjectFqn tempFqn(DbObjectName tableName) {
        return new DbObjectFqn(
                new FqnComponent(DbObjectName.EMPTY_DB_OBJECT_NAME, DATABASES),
                new FqnComponent(tableName, TABLES)
        );
    }

    private static DbObjectFqn verifyTableFqn(final DbObjectFqn fqn) {
        // The sets are given outermost first: database, then table, with no level in between.
        return fqn.verify(
                TERADATA_DATABASE_CATEGORY_SET,
                TERADATA_TABLE_CATEGORY_SET
        );
    }
}
