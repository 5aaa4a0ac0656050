/*
 * Server entity that pairs a version with the connection's SQL server properties. It hands those
 * properties to readers through MsSqlServerPropertiesSupplier, the interface the refresher casts
 * servers to.
 */
package com.quabevel.pro.ms.database.model.entities;

import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerPropertiesSupplier;
import com.quabevel.pro.platform.commonapi.model.Version;

public class MsDatabaseServer extends MsPlatformServer implements MsSqlServerPropertiesSupplier {

    /**
     * Set once at construction; clones hold the same properties reference.
     */
    private final MsSqlServerProperties serverProperties;

    public MsDatabaseServer(final Version version, final MsSqlServerProperties serverProperties) {
        super(version);
        this.serverProperties = serverProperties;
    }

    @Override
    public MsDatabaseServer shallowClone() {
        // Only the version and the properties reference are carried over to the copy.
        return new MsDatabaseServer(getVersion(), serverProperties);
    }

    @Override
    public MsSqlServerProperties getServerProperties() {
        return serverProperties;
    }
}
