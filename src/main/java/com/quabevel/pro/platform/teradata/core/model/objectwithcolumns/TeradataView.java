/*
 * Models a Teradata view with a two-level path, database then view. Both the constructor and the
 * static fqn helper verify that path, so a view built either way holds a checked path.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectWithColumns;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataViewProperties;
import lombok.Builder;
import lombok.Getter;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_VIEW_CATEGORY_SET;

@Getter
public class TeradataView implements TeradataDbObjectWithColumns {
    private final DbObjectFqn fqn;
    private final String description;
    private final TeradataViewProperties properties;

    /**
     * Only the path is verified; description and properties are stored exactly as passed.
     */
    @Builder(setterPrefix = "with")
    public TeradataView(DbObjectFqn fqn, String description, TeradataViewProperties properties) {
        this.fqn = verifyViewFqn(fqn);
        this.description = description;
        this.properties = properties;
    }

    public static DbObjectFqn fqn(DbObjectFqn databaseFqn, DbObjectName viewName) {
        // A view in a SYSTEM_DATABASES database gets SYSTEM_VIEWS; any other database gives VIEWS,
        // the same choice tables make between their two categories.
        final var viewCategory =
                databaseFqn.getCategoryOrThrow().is(SYSTEM_DATABASES) ? SYSTEM_VIEWS : VIEWS;
        return verifyViewFqn(
                databaseFqn
                        .append(new FqnComponent(viewName, viewCategory))
        );
    }

    private static DbObjectFqn verifyViewFqn(final DbObjectFqn fqn) {
        // The expected sets run outermost first: database, then view.
        return fqn.verify(
                TERADATA_DATABASE_CATEGORY_SET,
                TERADATA_VIEW_CATEGORY_SET
        );
    }
}
