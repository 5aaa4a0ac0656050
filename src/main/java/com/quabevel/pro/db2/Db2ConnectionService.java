/*
 * Supplies a DB2 validation query to the shared connection service, passing the injected driver
 * manager, preferences and pool storage straight to the base class.
 */
package com.quabevel.pro.db2;

import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.inject.Inject;

public class Db2ConnectionService extends ConnectionService {

    @Inject
    public Db2ConnectionService(
            PlatformDriverManager driverManager,
            PreferenceService preferenceService,
            DataSourcePoolStorage dataSourcePoolStorage) {
        super(driverManager, preferenceService, dataSourcePoolStorage);
    }

    @Override
    protected String connectionTestQuery() {
        // DB2 has no SELECT without a FROM clause, so the query reads the one-row catalog table
        // sysibm.sysdummy1.
        return "select 1 from sysibm.sysdummy1";
    }
}
