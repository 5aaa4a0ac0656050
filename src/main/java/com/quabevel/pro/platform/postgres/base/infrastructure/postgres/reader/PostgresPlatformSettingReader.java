/*
 * Reads the server's standard_conforming_strings setting with a SHOW query through the
 * DataProvider and turns it into a set of formatting flags. The set contains
 * STANDARD_CONFORMING_STRINGS only when the first cell of the first row equals "on". In every
 * other case the set is empty.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader;

import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;

import java.util.HashSet;
import java.util.Set;

public class PostgresPlatformSettingReader {
    public static final String SQL_STANDARD_CONFORMING_STRINGS = "SHOW STANDARD_CONFORMING_STRINGS";

    public static final String SETTING_ON = "on";
    public static final String SETTING_OFF = "off";

    private DataProvider provider;

    public PostgresPlatformSettingReader(DataProvider provider) {
        this.provider = provider;
    }

    public Set<PostgresPlatformFormattingSetting> readFormattingSettings() {
        Set<PostgresPlatformFormattingSetting> settings = new HashSet<>();

        // The constant is the receiver of equals, so a missing result set (mapped to null) fails
        // the test instead of throwing. The comparison is case-sensitive: "ON" or "off" both leave
        // the flag out.
        if (SETTING_ON.equals(provider.getSingleProviderResult(SQL_STANDARD_CONFORMING_STRINGS, null)
            .getResultSet()
            .map(rs -> rs.getRow(0).getByIndex(0))
            .orElse(null))
        )
        {
            settings.add(PostgresPlatformFormattingSetting.STANDARD_CONFORMING_STRINGS);
        }

        return settings;
    }
}
