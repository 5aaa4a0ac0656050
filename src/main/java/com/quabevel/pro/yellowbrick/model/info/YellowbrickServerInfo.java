/*
 * Server metadata that keeps the full Yellowbrick server properties alongside the name and version
 * held by the base server info.
 */
package com.quabevel.pro.yellowbrick.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServerProperties;

public class YellowbrickServerInfo extends BaseServerInfo {
    private final YellowbrickServerProperties serverProperties;

    public YellowbrickServerInfo(final String serverName, final YellowbrickServerProperties serverProperties) {
        // The version is read through the nested Postgres properties, so serverProperties must not
        // be null.
        super(serverName, serverProperties.getPostgresProperties().getPostgresPlatformVersion().getPlatformVersion());
        this.serverProperties = serverProperties;
    }

    public YellowbrickServerProperties getServerProperties() {
        return serverProperties;
    }
}
