/*
 * Builds database object names from user-supplied parameters, quoting them with the given quoter.
 * Each overload that takes a root entity category reads its parameter name from the category's
 * override name. It takes its label from the category's entity name, then delegates to the
 * overload with the matching lookup. The "existing" overloads read with getExistingStringValue.
 * The "optional" overloads read an optional value and fall back to an empty string.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class DataInsertUtils {

    private DataInsertUtils() {
    }

    /**
     * Uses the category's override name as the parameter key and its entity category name as the
     * label.
     */
    public static DbObjectName getExistingDbObjectName(BaseReadOnlyParameters parameters, RootEntityCategory category,
            SqlQuoter quoter) {
        return getExistingDbObjectName(parameters, category.getOverrideName(), category.getEntityCategory().getName(),
                quoter);
    }

    public static DbObjectName getExistingDbObjectName(BaseReadOnlyParameters parameters, String parameter,
            String label, SqlQuoter quoter) {
        return DbObjectNameUtil.fromUserInput(parameters.getExistingStringValue(parameter, label), quoter);
    }

    public static DbObjectName getOptionalDbObjectName(BaseReadOnlyParameters parameters, RootEntityCategory category,
            SqlQuoter quoter) {
        return getOptionalDbObjectName(parameters, category.getOverrideName(), category.getEntityCategory().getName(),
                quoter);
    }

    public static DbObjectName getOptionalDbObjectName(BaseReadOnlyParameters parameters, String overrideName,
                                                       String overrideLabel, SqlQuoter quoter) {
        // An absent parameter becomes an empty string, so the result for a missing value depends
        // entirely on how DbObjectNameUtil.fromUserInput treats empty input.
        return DbObjectNameUtil.fromUserInput(parameters.getStringValue(overrideName, overrideLabel).orElse(""),
                quoter);
    }

}
