package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.version.VersionSource;

/**
 * Container for all the info about the Server
 */
public interface Server extends ModelEntity, VersionSource {
    /**
     * Operating system reported for the server.
     */
    String getServerOs();
}
