/*
 * Pairs an object name with a boxed Integer count, which may be null.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record DbObjectNameWithCount(DbObjectName name, Integer count) {
}
