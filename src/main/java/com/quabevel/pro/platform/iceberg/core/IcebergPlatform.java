/*
 * Holds the Platform constant passed to each of the nine categories that IcebergEntityCategories
 * declares.
 */
package com.quabevel.pro.platform.iceberg.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class IcebergPlatform {
    public static final Platform ICEBERG = new Platform("Iceberg Catalog", "Snowflake Iceberg");

    private IcebergPlatform() {
    }
}
