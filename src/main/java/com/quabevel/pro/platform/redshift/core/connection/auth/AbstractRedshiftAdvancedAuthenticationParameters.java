/*
 * Base for Redshift authentication modes that read an optional DB user, an auto-create flag and DB
 * groups from connection parameters and write them as driver properties. The constructor reads and
 * normalizes the values once, and getParameters adds only the values that are set. Subclasses call
 * super.getParameters and then add their own entries. isIam returns true for every subclass that
 * does not override it.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Map;

public abstract class AbstractRedshiftAdvancedAuthenticationParameters implements RedshiftAuthenticationParameters {

    /**
     * Keys and labels read from ConnectionParameters. They differ from the driver property names
     * written further down.
     */
    private static final String DB_USER_PARAMETER = "db_user";
    private static final String AUTOCREATE_USER_PARAMETER = "autocreate_user";
    private static final String DB_GROUPS_PARAMETER = "db_groups";

    private static final boolean DEFAULT_AUTOCREATE_USER_PARAMETER = false;

    private static final String DB_USER_PARAMETER_LABEL = "DB User";
    private static final String AUTOCREATE_USER_PARAMETER_LABEL = "Autocreate DB User";
    private static final String DB_GROUPS_PARAMETER_LABEL = "DB Groups";

    private static final String DB_USER_CONNECTION_PARAMETER = "DbUser";
    public static final String AUTOCREATE_USER_CONNECTION_PARAMETER = "AutoCreate";
    private static final String DB_GROUPS_CONNECTION_PARAMETER = "DbGroups";

    private final String dbUser;
    private final boolean autocreateUser;
    private final String dbGroups;

    protected AbstractRedshiftAdvancedAuthenticationParameters(ConnectionParameters connectionParameters) {
        // The strings are stored after normalizeValue, and getParameters treats a null result as
        // absent.
        dbUser = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(DB_USER_PARAMETER, DB_USER_PARAMETER_LABEL).orElse(null));
        autocreateUser = connectionParameters.getBooleanValue(
                        AUTOCREATE_USER_PARAMETER, AUTOCREATE_USER_PARAMETER_LABEL)
                .orElse(DEFAULT_AUTOCREATE_USER_PARAMETER);
        dbGroups = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(DB_GROUPS_PARAMETER, DB_GROUPS_PARAMETER_LABEL).orElse(null));
    }

    /**
     * Marks only db_user as sensitive. RedshiftAuthenticationParametersFactory appends this set to
     * the sets of the other mode classes.
     */
    public static SecurityParameters getSecurityParameters() {
        return SecurityParameters.ofSensitive(DB_USER_PARAMETER);
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        if (dbUser != null) {
            properties.put(DB_USER_CONNECTION_PARAMETER, dbUser);
        }
        // The flag is written only when true, as the string "true". A false value leaves the
        // property out rather than writing "false".
        if (autocreateUser) {
            properties.put(AUTOCREATE_USER_CONNECTION_PARAMETER, Boolean.toString(autocreateUser));
        }
        if (dbGroups != null) {
            properties.put(DB_GROUPS_CONNECTION_PARAMETER, dbGroups);
        }
    }

    @Override
    public boolean isIam() {
        return true;
    }
}
