/*
 * Reads the server version string from the JDBC database metadata and parses it as a purely
 * numeric version under the Yellowbrick platform name.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReaderUtils;
import com.quabevel.pro.yellowbrick.YellowbrickPlatform;

import java.sql.SQLException;

public final class YellowbrickVersionReaderUtils {

    private YellowbrickVersionReaderUtils() {
        // prevent instantiation
    }

    /**
     * Reads Yellowbrick version.
     *
     * @param provider data provider
     * @return version
     */
    public static Version readYellowbrickPostgresVersion(DataProvider provider) {
        try {
            // The checked SQLException from reading metadata is rethrown as an unchecked
            // QuabevelRuntimeException. This lets the method be called from the version-reading
            // lambda in the server property reader.
            return PostgresPlatformVersionReaderUtils.parsePureNumericVersion(
                    provider.getMetadata().getDatabaseProductVersion(),
                    YellowbrickPlatform.YELLOWBRICK.getName()
            );
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }
}
