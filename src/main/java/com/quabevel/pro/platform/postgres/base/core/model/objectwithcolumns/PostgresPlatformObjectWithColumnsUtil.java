/*
 * Static helper that passes the database category, schema category and table categories to the
 * name's own verify method and returns its result.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public final class PostgresPlatformObjectWithColumnsUtil {
    /**
     * Private constructor keeps this static-only class from being instantiated.
     */
    private PostgresPlatformObjectWithColumnsUtil() {
    }

    public static DbObjectFqn verifyPostgresPlatformTableFqn(DbObjectFqn fqn) {
        return fqn.verify(
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                List.of(EntityCategory.TABLE_CATEGORIES));
    }
}
