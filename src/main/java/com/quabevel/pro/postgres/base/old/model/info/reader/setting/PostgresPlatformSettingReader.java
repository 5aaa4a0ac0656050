/*
 * Reads the server's STANDARD_CONFORMING_STRINGS setting through the supplied DataProvider and
 * turns it into a set of formatting settings, which either holds STANDARD_CONFORMING_STRINGS or is
 * empty.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.setting;

import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;

import java.util.HashSet;
import java.util.Set;

public class PostgresPlatformSettingReader
{
    public static final String SQL_STANDARD_CONFORMING_STRINGS = "SHOW STANDARD_CONFORMING_STRINGS";

    public static final String SETTING_ON = "on";
    public static final String SETTING_OFF = "off";
    private DataProvider provider;

    public PostgresPlatformSettingReader(DataProvider provider)
    {
        this.provider = provider;
    }

    public Set<PostgresPlatformFormattingSetting> readFormattingSettings()
    {
        var settings = new HashSet<PostgresPlatformFormattingSetting>();
        // Only the first column of the first row counts, and only an exact, case-sensitive "on"
        // adds the flag. With no result set, orElse(null) makes equals return false, so the set
        // comes back empty.
        if (SETTING_ON.equals(provider.getSingleProviderResult(SQL_STANDARD_CONFORMING_STRINGS, null)
            .getResultSet().map(rs -> rs.getRow(0).getByIndex(0)).orElse(null)
        ))
        {
            settings.add(PostgresPlatformFormattingSetting.STANDARD_CONFORMING_STRINGS);
        }
        return settings;
    }
}
