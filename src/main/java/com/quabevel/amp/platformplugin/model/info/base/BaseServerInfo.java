package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.amp.platformplugin.model.info.api.ServerInfo;
import com.quabevel.pro.platform.commonapi.model.Version;

import lombok.Getter;

/**
 * Server name (the connection's name) and the version read from the server.
 */
@Getter
public class BaseServerInfo implements ServerInfo {
    private final String name;
    private final Version version;

    public BaseServerInfo(final String name, final Version version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return String.format("%s[%s]", name, version);
    }
}
