/*
 * Tells whether a database name belongs to a fixed set of Teradata system databases. The
 * DbObjectName overload lower-cases the unquoted name in the English locale, while the String
 * overload applies Teradata's comparison normalization. A null name returns false.
 */
package com.quabevel.pro.platform.teradata.core;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataIdentifierUtil;

import java.util.Locale;
import java.util.Set;

public final class TeradataSystemDatabaseNames {

    /**
     * Entries must stay lower case, since both lookups lower-case or normalize the name before
     * testing membership.
     */
    private static final Set<String> LOWER_CASED_NAMES = Set.of(
            "all", "console", "crashdumps", "dbc", "dbcmanager", "dbcmngr", "default", "demonow_monitor", "external_ap",
            "extuser", "global_functions", "locklogshredder", "public", "sas_sysfnlib", "sqlj", "sysadmin", "sysbar",
            "sys_calendar", "sysjdbc", "syslib", "sysspatial", "sysudtlib", "sysuif", "system", "systemfe",
            "td_datasharing_repo", "td_metric_svc", "td_server_db", "td_sysai", "td_sysfnlib", "td_sysgpl", "td_sysjdbc",
            "td_sysxml", "td_tapidb", "tdaas_bar", "tdaas_db", "tdaas_maint", "tdaas_monitor", "tdaas_support",
            "tdbcmgmt", "tdpuser", "tdqcd", "tdstats", "tdsysflow", "tdwm");

    private TeradataSystemDatabaseNames() {
    }

    public static boolean isSystemDatabase(final DbObjectName databaseName) {
        // Locale.ENGLISH keeps the lower-casing independent of the default locale, so a name like
        // "DBC" always maps to "dbc".
        return databaseName != null
                && LOWER_CASED_NAMES.contains(databaseName.getUnquotedName().toLowerCase(Locale.ENGLISH));
    }

    public static boolean isSystemDatabase(final String databaseName) {
        // A name matches only if its normalized form equals one of the lower-case entries exactly.
        return databaseName != null
                && LOWER_CASED_NAMES.contains(TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(databaseName));
    }
}
