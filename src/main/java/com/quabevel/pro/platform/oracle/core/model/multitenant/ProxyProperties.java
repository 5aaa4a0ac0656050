/*
 * Pairs a proxy's database link name with the name of a proxy database.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record ProxyProperties(
        DbObjectName proxyDbLink,
        DbObjectName proxyDb
) {
}
