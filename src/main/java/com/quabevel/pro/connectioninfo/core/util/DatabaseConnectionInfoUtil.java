/*
 * Normalizes the fields of both stored and API connection info in place. It also decides whether a
 * modification touches the database object index, and rewrites legacy Redshift authentication
 * settings in imported packages. The two normalizeProperties overloads run the same four steps on
 * the two connection types. adjustConnectionProperties is the only entry into the Redshift
 * rewrite, which edits the property map it is handed rather than building a new one.
 */
package com.quabevel.pro.connectioninfo.core.util;

import com.quabevel.pro.common.utils.MapUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.service.importexport.DatabaseConnectionInfoPackage;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionModificationType;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChange;

import java.util.LinkedHashMap;
import java.util.Set;

public final class DatabaseConnectionInfoUtil
{
    /**
     * Property keys and values used only by the Redshift rewrite below.
     */
    private static final String KEY_AUTHENTICATION = "authentication";
    private static final String VALUE_IDENTITY_PROVIDER_FEDERATION = "identity_provider_federation";

    private static final String KEY_AUTHENTICATION_IDENTITY_PROVIDER = "authentication_idp";

    private static final String VALUE_AD_FS_PROVIDER = "ad_fs_provider";
    private static final String VALUE_PING_FEDERATE_PROVIDER = "ping_federate_provider";
    private static final String VALUE_PING_FEDERATE_MFA = "ping_federate_mfa";
    private static final String VALUE_OKTA_PROVIDER = "okta_provider";
    private static final String VALUE_OKTA_MFA = "okta_mfa";
    private static final String VALUE_AZURE_AD_PROVIDER = "azure_ad_provider";
    private static final String VALUE_AZURE_AD_MFA = "azure_ad_mfa";

    private static final String KEY_AUTHENTICATION_METHOD = "authentication_method";

    private static final String VALUE_AUTHENTICATION_METHOD_SSO = "sso";
    private static final String VALUE_AUTHENTICATION_METHOD_MFA = "mfa";

    private DatabaseConnectionInfoUtil() {}

    /**
     * Each field is passed through a helper and the result written back, so the argument is
     * changed in place. A null argument throws NullPointerException on the first getter.
     */
    public static void normalizeProperties( DatabaseConnectionInfoRepresentation connectionInfo )
    {
        connectionInfo.setScript( ValueUtils.normalizeValue( connectionInfo.getScript() ) );
        connectionInfo.setConnectionProperties( MapUtils.trimMapKeyAndValues( connectionInfo.getConnectionProperties() ) );
        connectionInfo.setConnectionColor( ValueUtils.normalizeValue( connectionInfo.getConnectionColor() ) );
        connectionInfo.setAdvancedConnectionProperties( MapUtils.trimMapKeyAndValues( connectionInfo.getAdvancedConnectionProperties() ) );
    }

    /**
     * Same steps as the representation overload, applied to the model type.
     */
    public static void normalizeProperties( DatabaseConnectionInfo databaseConnectionInfo )
    {
        databaseConnectionInfo.setScript( ValueUtils.normalizeValue( databaseConnectionInfo.getScript() ) );
        databaseConnectionInfo.setConnectionProperties( MapUtils.trimMapKeyAndValues( databaseConnectionInfo.getConnectionProperties() ) );
        databaseConnectionInfo.setConnectionColor( ValueUtils.normalizeValue( databaseConnectionInfo.getConnectionColor() ) );
        databaseConnectionInfo.setAdvancedConnectionProperties( MapUtils.trimMapKeyAndValues( databaseConnectionInfo.getAdvancedConnectionProperties() ) );
    }

    /**
     * Template-connection updates never count as affecting the object index, whatever the changes.
     * Otherwise the result is true exactly when the change set holds the object-index flag.
     * Because && short-circuits, a null change set throws only for other modification types.
     */
    public static boolean isDbObjectIndexAffected( final DatabaseConnectionModificationType modification, final Set<ConnectionChange> changes )
    {
        return modification != DatabaseConnectionModificationType.UPDATE_DATABASE_TEMPLATE_CONNECTION
            && changes.contains( ConnectionChange.OBJECT_INDEX_RELATED_PARAMETERS_CHANGED );
    }

    /**
     * Does nothing for a null package or for any platform other than the exact, case-sensitive
     * "Redshift".
     */
    @Deprecated
    public static void adjustConnectionProperties( DatabaseConnectionInfoPackage pack )
    {
        if ( pack != null )
        {
            if ( "Redshift".equals( pack.getPlatform() ) )
            {
                adjustRedshiftConnectionProperties( pack.getConnectionProperties() );
            }
        }
    }

    /**
     * Translates a single-value authentication setting into the federation form spread across
     * three keys. For example, authentication=okta_mfa becomes
     * authentication=identity_provider_federation, authentication_idp=okta_provider and
     * authentication_method=mfa. A null or empty map returns at once.
     */
    private static void adjustRedshiftConnectionProperties( LinkedHashMap<String, Object> properties )
    {
        if ( ( properties == null ) || ( properties.isEmpty() ) )
        {
            return;
        }

        // The checks run one after another on the live value, but each branch replaces it with the
        // federation value, which no later check matches, so at most one branch applies. Values
        // not listed here, and any non-String value, leave the map untouched.
        if ( VALUE_PING_FEDERATE_PROVIDER.equals( properties.get( KEY_AUTHENTICATION ) ) )
        {
            properties.put( KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION );
            properties.put( KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_PING_FEDERATE_PROVIDER );
            properties.put( KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_SSO );
        }
        if ( VALUE_PING_FEDERATE_MFA.equals( properties.get( KEY_AUTHENTICATION ) ) )
        {
            properties.put( KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION );
            properties.put( KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_PING_FEDERATE_PROVIDER );
            properties.put( KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_MFA );
        }
        // This branch sets no method, so any authentication_method already in the map is kept.
        if ( VALUE_AD_FS_PROVIDER.equals( properties.get( KEY_AUTHENTICATION ) ) )
        {
            properties.put( KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION );
            properties.put( KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_AD_FS_PROVIDER );
        }
        if ( VALUE_OKTA_PROVIDER.equals( properties.get( KEY_AUTHENTICATION ) ) )
        {
            properties.put( KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION );
            properties.put( KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_OKTA_PROVIDER );
            properties.put( KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_SSO );
        }
        if ( VALUE_OKTA_MFA.equals( properties.get( KEY_AUTHENTICATION ) ) )
        {
            properties.put( KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION );
            properties.put( KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_OKTA_PROVIDER );
            properties.put( KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_MFA );
        }
        if ( VALUE_AZURE_AD_PROVIDER.equals( properties.get( KEY_AUTHENTICATION ) ) )
        {
            properties.put( KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION );
            properties.put( KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_AZURE_AD_PROVIDER );
            properties.put( KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_SSO );
        }
        if ( VALUE_AZURE_AD_MFA.equals( properties.get( KEY_AUTHENTICATION ) ) )
        {
            properties.put( KEY_AUTHENTICATION, VALUE_IDENTITY_PROVIDER_FEDERATION );
            properties.put( KEY_AUTHENTICATION_IDENTITY_PROVIDER, VALUE_AZURE_AD_PROVIDER );
            properties.put( KEY_AUTHENTICATION_METHOD, VALUE_AUTHENTICATION_METHOD_MFA );
        }
    }
}
