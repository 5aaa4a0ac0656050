/*
 * Parses the version string from the provider's metadata into a Version; SQLException from the
 * metadata call propagates.
 */
package com.quabevel.amp.platformplugin.model.info.reader;

import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.sql.SQLException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class VersionReader {
    public Version getVersion(DataProvider provider) throws SQLException {
        return Version.parse(provider.getMetadata().getDatabaseProductVersion());
    }
}
