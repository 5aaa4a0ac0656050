/*
 * Contract for a server's name and its Version.
 */
package com.quabevel.amp.platformplugin.model.info.api;

import com.quabevel.pro.platform.commonapi.model.Version;

public interface ServerInfo {
    String getName();

    Version getVersion();
}
