/*
 * Models a clustering key as a component object identified only by its fully qualified path. The
 * static fqn helper appends a clustering-key component named after a column to a parent path and
 * verifies the result. The constructor stores whatever path it is given without checking it.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

public class IcebergSnowflakeClusteringKey implements ComponentDbObject {

    private final DbObjectFqn fqn;

    public IcebergSnowflakeClusteringKey(DbObjectFqn fqn) {
        this.fqn = fqn;
    }

    /**
     * Example: a parent path of database, schema and table plus a column name gives a four-part
     * path whose last component has the CLUSTERING_KEY category. The parent's last category must
     * be one listed in IcebergEntityCategories.CATEGORIES_WITH_COLUMNS to fit the verification.
     */
    public static DbObjectFqn fqn(DbObjectFqn parentFqn, DbObjectName columnName) {
        return verifyClusteringKeyFqn(parentFqn.append(new FqnComponent(columnName, EntityCategory.CLUSTERING_KEY)));
    }

    /**
     * The third expected category is a set of categories, so the key may sit under any object type
     * that has columns.
     */
    private static DbObjectFqn verifyClusteringKeyFqn(DbObjectFqn fqn) {
        return fqn.verify(
                EntityCategory.DATABASES, EntityCategory.SCHEMAS, IcebergEntityCategories.CATEGORIES_WITH_COLUMNS, EntityCategory.CLUSTERING_KEY
        );
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }
}
