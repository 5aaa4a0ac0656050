/*
 * Shared key interface whose getIsNameGenerated default returns null, leaving that flag unset.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.Key;

public interface BigQueryKey extends Key {
    @Override
    default Boolean getIsNameGenerated() {
        return null;
    }
}
