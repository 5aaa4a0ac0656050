/*
 * Contract shared by all provider connection descriptions: platform, driver, host, the connection
 * strings for a given purpose and driver version, the root entity category and the next category
 * below it, override handling, copying, and mapping entity categories to quoted and unquoted
 * names.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;
import java.util.Optional;

public interface ProviderConnectionInfo
{
    Platform getPlatform();

    String getDriverId();

    String getHost();

    ProviderConnectionDriverVersion getDriverVersion();

    /**
     * The driver version is passed in, so strings may differ by version as well as by purpose.
     */
    ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
                                                                  ProviderConnectionDriverVersion driverVersion);

    ConnectionStrings getConnectionStrings(ProviderConnectionDriverVersion driverVersion);

    void applyOverride(String name, Object value);

    ProviderConnectionInfo copy();

    ConnectionParameters getConnectionParameters();

    RootEntityCategory getRootEntityCategory();

    /**
     * Empty when the root has no level below it; the database-and-schema connection returns the
     * schema category here.
     */
    Optional<RootEntityCategory> getNextToRootEntityCategory();

    String getOverrideDisplayName(String overrideKey);

    Map<EntityCategory, DbObjectName> getNamesByCategory(SqlQuoter quoter);

    String getTrackingAuthenticationMethod();
}
