/*
 * Adds the server's option set to the name and version held by the base server info.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.platform.commonapi.model.Version;

import lombok.Getter;

@Getter
public class MsSqlServerInfo extends BaseServerInfo {
    /**
     * Stored as given, with no null check or copy.
     */
    private final MsSqlServerProperties serverProperties;

    public MsSqlServerInfo(String name, Version version, MsSqlServerProperties serverProperties) {
        super(name, version);
        this.serverProperties = serverProperties;
    }
}
