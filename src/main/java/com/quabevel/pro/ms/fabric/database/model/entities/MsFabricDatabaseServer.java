/*
 * Server entity that stores an MsSqlServerProperties object alongside the version and exposes it
 * through MsSqlServerPropertiesSupplier, the interface the refresher casts to.
 */
package com.quabevel.pro.ms.fabric.database.model.entities;

import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerPropertiesSupplier;
import com.quabevel.pro.platform.commonapi.model.Version;

public class MsFabricDatabaseServer extends MsPlatformServer implements MsSqlServerPropertiesSupplier {
    private final MsSqlServerProperties serverProperties;

    public MsFabricDatabaseServer(final Version version, final MsSqlServerProperties serverProperties) {
        super(version);
        this.serverProperties = serverProperties;
    }

    @Override
    public MsFabricDatabaseServer shallowClone() {
        // The clone keeps the same version and the same properties object, not a copy, so both
        // instances refer to one set of server properties.
        return new MsFabricDatabaseServer(getVersion(), serverProperties);
    }

    @Override
    public MsSqlServerProperties getServerProperties() {
        return serverProperties;
    }
}
