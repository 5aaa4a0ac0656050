/*
 * Server info whose base version is read from the Postgres properties nested in the given server
 * properties. The whole properties object is also kept for later access.
 */
package com.quabevel.pro.greenplum.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServerProperties;

public class GreenplumServerInfo extends BaseServerInfo {

    private final GreenplumServerProperties serverProperties;

    public GreenplumServerInfo(final String name, final GreenplumServerProperties serverProperties) {
        // Three getters are chained before the super call completes. serverProperties and each
        // object along the chain must be non-null, or construction fails with a
        // NullPointerException.
        super(name, serverProperties
                .getPostgresProperties()
                .getPostgresPlatformVersion()
                .getPlatformVersion());
        this.serverProperties = serverProperties;
    }

    public GreenplumServerProperties getServerProperties() {
        return serverProperties;
    }
}
