/*
 * Holds the one Platform constant that identifies BigQuery across this module.
 */
package com.quabevel.pro.platform.bigquery.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class BigQueryPlatform {
    public static final Platform BIGQUERY = new Platform("BigQuery", "BigQuery");
    private BigQueryPlatform() {
    }
}
