/*
 * Supplies the Oracle variant of the shared connection service: it passes the injected driver
 * manager, preferences and pool storage to the base class and overrides only the query used to
 * test a connection.
 */
package com.quabevel.pro.platform.oracle.core.connection;

import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.inject.Inject;

public class OracleConnectionService extends ConnectionService {

    @Inject
    public OracleConnectionService(PlatformDriverManager driverManager, PreferenceService preferenceService, DataSourcePoolStorage dataSourcePoolStorage) {
        super(driverManager, preferenceService, dataSourcePoolStorage);
    }

    @Override
    protected String connectionTestQuery() {
        // DUAL is Oracle's built-in one-row table, so this query returns a single row at minimal
        // cost.
        return "SELECT 1 FROM DUAL";
    }

}
