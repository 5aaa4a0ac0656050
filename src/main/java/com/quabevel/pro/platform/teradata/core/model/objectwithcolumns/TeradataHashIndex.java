/*
 * Models a Teradata hash index and builds its path in one of two shapes: database then index, or
 * database then table then index. In the table-level shape, the last component also carries the
 * index's own database-level path as an extra object. The constructor runs every path through
 * verifyHashIndexFqn, which picks the shape from the parent's category.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.CreatableWithDdlByServer;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataHashIndexProperties;
import lombok.Builder;
import lombok.Getter;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATABASES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.HASH_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.SYSTEM_HASH_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_HASH_INDEX_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_HASH_INDEX_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

@Getter
public class TeradataHashIndex implements TeradataDbObjectInDatabase, CreatableWithDdlByServer {
    private final DbObjectFqn fqn;
    private final String description;
    private final TeradataHashIndexProperties properties;

    @Builder(setterPrefix = "with")
    public TeradataHashIndex(DbObjectFqn fqn, String description, TeradataHashIndexProperties properties) {
        this.fqn = verifyHashIndexFqn(fqn);
        this.description = description;
        this.properties = properties;
    }

    /**
     * The index category follows the database: a SYSTEM_DATABASES path yields SYSTEM_HASH_INDEXES,
     * and any other yields HASH_INDEXES.
     */
    public static DbObjectFqn databaseLevelFqn(DbObjectFqn databaseFqn, DbObjectName hashIndexName) {
        final var hashIndexCategory =
                databaseFqn.getCategoryOrThrow().is(SYSTEM_DATABASES)
                        ? SYSTEM_HASH_INDEXES : HASH_INDEXES;
        return verifyHashIndexFqn(
                databaseFqn
                        .append(new FqnComponent(hashIndexName, hashIndexCategory))
        );
    }

    /**
     * indexDatabaseName can differ from the table's database. For table A.T and index H in
     * database B, the result is A/T/H, whose extra object is the database-level path B/H. The
     * appended component reuses that path's category.
     */
    public static DbObjectFqn tableLevelFqn(DbObjectFqn tableFqn, DbObjectName hashIndexName,
                                            DbObjectName indexDatabaseName) {
        final var hashIndexFqn = databaseLevelFqn(TeradataDatabase.fqn(indexDatabaseName), hashIndexName);

        return verifyHashIndexFqn(tableFqn
                .append(new FqnComponentWithExtraObject(hashIndexName, hashIndexFqn.getCategoryOrThrow(), hashIndexFqn))
        );
    }

    private static DbObjectFqn verifyHashIndexFqn(final DbObjectFqn fqn) {
        // A table parent means a table-level path; any other parent is treated as the
        // database-level shape.
        if (fqn.getParentFqnOrThrow().getCategoryOrThrow().is(TERADATA_TABLE_CATEGORIES)) {
            final var result = fqn.verify(
                    TERADATA_DATABASE_CATEGORY_SET,
                    TERADATA_TABLE_CATEGORY_SET,
                    TERADATA_HASH_INDEX_CATEGORY_SET
            );
            // The extra object is verified by recursion. As a database-level path its parent is a
            // database, so the recursive call takes the else branch and stops. Its return value is
            // discarded, and only the table-level path is returned.
            verifyHashIndexFqn(fqn.getExtraObjectOrThrow(TERADATA_HASH_INDEX_CATEGORIES));
            return result;
        } else {
            return fqn.verify(
                    TERADATA_DATABASE_CATEGORY_SET,
                    TERADATA_HASH_INDEX_CATEGORY_SET
            );
        }
    }
}
