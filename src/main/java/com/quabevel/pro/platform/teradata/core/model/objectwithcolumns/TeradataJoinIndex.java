/*
 * Models a Teradata join index, whose path either sits directly under a database or under a table.
 * A table-level path also carries the join index's own path in its database as an extra object on
 * its last component. Both static builders and the constructor end in verifyJoinIndexFqn, which
 * checks whichever shape the parent's category indicates.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.CreatableWithDdlByServer;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataJoinIndexProperties;
import lombok.Builder;
import lombok.Getter;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATABASES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.JOIN_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.SYSTEM_JOIN_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

@Getter
public class TeradataJoinIndex implements TeradataDbObjectInDatabase, CreatableWithDdlByServer {
    private final DbObjectFqn fqn;
    private final String description;
    private final TeradataJoinIndexProperties properties;

    @Builder(setterPrefix = "with")
    public TeradataJoinIndex(DbObjectFqn fqn, String description, TeradataJoinIndexProperties properties) {
        this.fqn = verifyJoinIndexFqn(fqn);
        this.description = description;
        this.properties = properties;
    }

    /**
     * A database categorised SYSTEM_DATABASES gives SYSTEM_JOIN_INDEXES; every other database
     * gives JOIN_INDEXES.
     */
    public static DbObjectFqn databaseLevelFqn(DbObjectFqn databaseFqn, DbObjectName joinIndexName) {
        final var indexCategory =
                databaseFqn.getCategoryOrThrow().is(SYSTEM_DATABASES)
                        ? SYSTEM_JOIN_INDEXES : JOIN_INDEXES;
        return verifyJoinIndexFqn(
                databaseFqn
                        .append(new FqnComponent(joinIndexName, indexCategory))
        );
    }

    /**
     * The database-level path is built first, from indexDatabaseName rather than the table's
     * database. Example: table A.T with join index J kept in database B gives A/T/J, carrying B/J
     * as its extra object, with J's category copied from B/J.
     */
    public static DbObjectFqn tableLevelFqn(DbObjectFqn tableFqn, DbObjectName joinIndexName,
                                            DbObjectName indexDatabaseName) {
        final var indexFqn = databaseLevelFqn(TeradataDatabase.fqn(indexDatabaseName), joinIndexName);

        return verifyJoinIndexFqn(tableFqn
                .append(new FqnComponentWithExtraObject(joinIndexName, indexFqn.getCategoryOrThrow(), indexFqn))
        );
    }

    private static DbObjectFqn verifyJoinIndexFqn(final DbObjectFqn fqn) {
        // The parent's category selects the check: a table parent means three levels plus an extra
        // object, otherwise two levels.
        if (fqn.getParentFqnOrThrow().getCategoryOrThrow().is(TERADATA_TABLE_CATEGORIES)) {
            final var result = fqn.verify(
                    TERADATA_DATABASE_CATEGORY_SET,
                    TERADATA_TABLE_CATEGORY_SET,
                    TERADATA_JOIN_INDEX_CATEGORY_SET
            );
            // Recursing on the extra object checks the database-level copy. That copy has a
            // database parent, so the recursion ends after one step. Only the table-level path
            // from the first verify is returned.
            verifyJoinIndexFqn(fqn.getExtraObjectOrThrow(TERADATA_JOIN_INDEX_CATEGORIES));
            return result;
        } else {
            return fqn.verify(
                    TERADATA_DATABASE_CATEGORY_SET,
                    TERADATA_JOIN_INDEX_CATEGORY_SET
            );
        }
    }
}
