/*
 * Appends credentials taken from external file-system properties to a StringBuilder that the
 * caller owns.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.fs;

import com.quabevel.pro.externalfs.core.ExternalFSProperties;

public interface ExternalFsCredentialsGenerator {
    void appendCredentials(final StringBuilder sb, ExternalFSProperties externalFSProperties);
}
