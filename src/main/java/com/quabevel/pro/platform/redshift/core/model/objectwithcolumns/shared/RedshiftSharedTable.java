/*
 * Describes a table found under a shared database and shared schema, holding just its checked path
 * and a free-text description. The constructor and the static fqn helper both go through
 * verifyTableFqn, so every stored path has the shared-database, shared-schema, table shape. Unlike
 * regular tables, no columns or DDL generation are kept here.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftDbObjectWithColumns;
import lombok.Builder;
import lombok.Getter;

@Getter
public class RedshiftSharedTable implements RedshiftDbObjectWithColumns, HasDescription {
    private final DbObjectFqn fqn;
    private final String description;

    @Builder(builderClassName = "RedshiftSharedTableBuilder", setterPrefix = "with", buildMethodName = "build")
    public RedshiftSharedTable(final DbObjectFqn fqn, final String description) {
        // Rejects any path not shaped shared database, shared schema, table before it is stored.
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
    }

    /**
     * Tags the appended name as TABLES so the result passes verifyTableFqn below, e.g. shared
     * schema path plus sales gives a three-part table path.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(tableName, EntityCategory.TABLES)));
    }

    /**
     * Public so other code can check a shared-table path without building the object.
     */
    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(RedshiftEntityCategories.SHARED_DATABASES, RedshiftEntityCategories.SHARED_SCHEMAS,
                EntityCategory.TABLES);
    }
}
