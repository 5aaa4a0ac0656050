/*
 * Turns stored connection parameters into a Teradata JDBC URL plus an ordered property map. The
 * derived fields (port, authentication, credentials, timeout, transaction mode, charset, SSL mode)
 * are computed by field initializers. Those initializers run after the superclass constructor has
 * set connectionParameters and before verifyOverrides. Missing optional values fall back to
 * defaults, and unknown string ids throw. getConnectStringsAndProperties combines a host-only URL
 * with getProperties, which carries the port, database, modes and credentials as separate driver
 * properties.
 */
package com.quabevel.pro.platform.teradata.core.connection.info;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.teradata.core.TeradataPlatform;
import com.quabevel.pro.platform.teradata.core.connection.auth.TeradataAuthentication;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class TeradataJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndHostInfo {
    /**
     * Used when no port parameter is given, and sent as DBS_PORT rather than placed in the URL.
     */
    private static final int DEFAULT_PORT = 1025;
    /**
     * Fallback login timeout in seconds, passed both as LOGON_TIMEOUT and to the connection string
     * holder.
     */
    private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 60;

    private static final String CONNECTION_PARAMETER_DBS_PORT = "DBS_PORT";
    private static final String CONNECTION_PARAMETER_TMODE = "TMODE";
    private static final String CONNECTION_PARAMETER_CHARSET = "CHARSET";
    private static final String CONNECTION_PARAMETER_LOGMECH = "LOGMECH";
    private static final String CONNECTION_PARAMETER_LOGON_TIMEOUT = "LOGON_TIMEOUT";
    private static final String CONNECTION_PARAMETER_SSLMODE = "SSLMODE";
    private static final String URL_PARAMETER_PAIRS_SEPARATOR = ",";

    public static final ParameterWithLabel INFO_PARAMETER_TMODE = new ParameterWithLabel("tmode", "Transaction mode");
    public static final ParameterWithLabel INFO_PARAMETER_CHARSET = new ParameterWithLabel("charset", "Character set");
    public static final ParameterWithLabel INFO_PARAMETER_SSL_MODE = new ParameterWithLabel("ssl_mode", "SSL Mode");

    /**
     * These initializers read the inherited connectionParameters field, so they depend on the
     * superclass constructor having stored it first.
     */
    private final int port = connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);
    /**
     * An absent authentication parameter gives TD2, while an unrecognised value makes construction
     * throw.
     */
    private final TeradataAuthentication authentication = connectionParameters
            .getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
            .map(TeradataAuthentication::getOrThrow).orElse(TeradataAuthentication.TD2);
    private final String user = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
    private final String password = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);
    private final int loginTimeoutSec = connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT).orElse(DEFAULT_LOGIN_TIMEOUT_SEC);
    /**
     * Each of these three helpers parses a string id and throws on an unknown value, so a bad
     * parameter fails when the object is built.
     */
    private final TeradataTransactionMode transactionMode = getTransactionMode(connectionParameters);
    private final TeradataSessionCharset charset = getCharset(connectionParameters);
    private final TeradataSslMode sslMode = getSslMode(connectionParameters);
    private final boolean autocommit = connectionParameters.getExistingBooleanValue(CommonParameters.INFO_PARAMETER_AUTOCOMMIT);

    /**
     * Public entry point that always uses the INITIAL constructor mode.
     */
    public TeradataJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides) {
        this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
    }

    /**
     * Shared by the public constructor and copy, which differ in the overrides and mode they pass.
     */
    private TeradataJdbcConnectionInfo(ConnectionParameters connectionParameters, Map<String, Object> overrides,
                                       ConnectionInfoConstructorMode mode) {
        super(TeradataPlatform.TERADATA, connectionParameters, overrides, false, RootEntityCategory.DATABASE, mode);
        verifyOverrides(overrides);
    }

    private static TeradataTransactionMode getTransactionMode(ConnectionParameters connectionParameters) {
        // An absent parameter falls back to the DEFAULT mode's tmode string. Matching is
        // case-sensitive, so "ansi" throws.
        String id = connectionParameters.getStringValue(INFO_PARAMETER_TMODE).orElse(TeradataTransactionMode.DEFAULT.getTmode());
        return switch (id) {
            case "DEFAULT" -> TeradataTransactionMode.DEFAULT;
            case "ANSI" -> TeradataTransactionMode.ANSI;
            case "TERA" -> TeradataTransactionMode.TERA;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(id, INFO_PARAMETER_TMODE.label()));
        };
    }

    private static TeradataSslMode getSslMode(ConnectionParameters connectionParameters) {
        // Defaults to PREFER. The ids use hyphens, so "VERIFY-CA" maps to VERIFY_CA but
        // "VERIFY_CA" throws.
        String id = connectionParameters.getStringValue(INFO_PARAMETER_SSL_MODE).orElse(sslModeToJdbcId(TeradataSslMode.PREFER));
        return switch (id) {
            case "DISABLE" -> TeradataSslMode.DISABLE;
            case "ALLOW" -> TeradataSslMode.ALLOW;
            case "PREFER" -> TeradataSslMode.PREFER;
            case "REQUIRE" -> TeradataSslMode.REQUIRE;
            case "VERIFY-CA" -> TeradataSslMode.VERIFY_CA;
            case "VERIFY-FULL" -> TeradataSslMode.VERIFY_FULL;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(id, INFO_PARAMETER_SSL_MODE.label()));
        };
    }

    /**
     * Inverse of the parsing in getSslMode. The switch expression has no default, so adding an
     * SslMode constant without a case here stops compilation.
     */
    public static String sslModeToJdbcId(TeradataSslMode sslMode) {
        return switch (sslMode) {
            case DISABLE -> "DISABLE";
            case ALLOW -> "ALLOW";
            case PREFER -> "PREFER";
            case REQUIRE -> "REQUIRE";
            case VERIFY_CA -> "VERIFY-CA";
            case VERIFY_FULL -> "VERIFY-FULL";
        };
    }

    private static TeradataSessionCharset getCharset(ConnectionParameters connectionParameters) {
        // Defaults to UTF8. Each id is spelled exactly as the enum constant, so this switch and
        // charsetToJdbcId have to be changed together.
        String id = connectionParameters.getStringValue(INFO_PARAMETER_CHARSET).orElse(charsetToJdbcId(TeradataSessionCharset.UTF8));
        return switch (id) {
            case "ASCII" -> TeradataSessionCharset.ASCII;
            case "EBCDIC037_0E" -> TeradataSessionCharset.EBCDIC037_0E;
            case "EBCDIC273_0E" -> TeradataSessionCharset.EBCDIC273_0E;
            case "EBCDIC277_0E" -> TeradataSessionCharset.EBCDIC277_0E;
            case "HANGULEBCDIC933_1II" -> TeradataSessionCharset.HANGULEBCDIC933_1II;
            case "HANGULKSC5601_2R4" -> TeradataSessionCharset.HANGULKSC5601_2R4;
            case "KANJIEBCDIC5026_0I" -> TeradataSessionCharset.KANJIEBCDIC5026_0I;
            case "KANJIEBCDIC5035_0I" -> TeradataSessionCharset.KANJIEBCDIC5035_0I;
            case "KANJIEUC_0U" -> TeradataSessionCharset.KANJIEUC_0U;
            case "KANJISJIS_0S" -> TeradataSessionCharset.KANJISJIS_0S;
            case "LATIN1_0A" -> TeradataSessionCharset.LATIN1_0A;
            case "LATIN9_0A" -> TeradataSessionCharset.LATIN9_0A;
            case "LATIN1252_0A" -> TeradataSessionCharset.LATIN1252_0A;
            case "SCHEBCDIC935_2IJ" -> TeradataSessionCharset.SCHEBCDIC935_2IJ;
            case "SCHGB2312_1T0" -> TeradataSessionCharset.SCHGB2312_1T0;
            case "TCHBIG5_1R0" -> TeradataSessionCharset.TCHBIG5_1R0;
            case "TCHEBCDIC937_3IB" -> TeradataSessionCharset.TCHEBCDIC937_3IB;
            case "UTF8" -> TeradataSessionCharset.UTF8;
            case "UTF16" -> TeradataSessionCharset.UTF16;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(id, INFO_PARAMETER_CHARSET.label()));
        };
    }

    /**
     * Exhaustive over the enum without a default, so a new charset constant must be given its id
     * here before the code compiles.
     */
    public static String charsetToJdbcId(TeradataSessionCharset charset) {
        return switch (charset) {
            case ASCII -> "ASCII";
            case EBCDIC037_0E -> "EBCDIC037_0E";
            case EBCDIC273_0E -> "EBCDIC273_0E";
            case EBCDIC277_0E -> "EBCDIC277_0E";
            case HANGULEBCDIC933_1II -> "HANGULEBCDIC933_1II";
            case HANGULKSC5601_2R4 -> "HANGULKSC5601_2R4";
            case KANJIEBCDIC5026_0I -> "KANJIEBCDIC5026_0I";
            case KANJIEBCDIC5035_0I -> "KANJIEBCDIC5035_0I";
            case KANJIEUC_0U -> "KANJIEUC_0U";
            case KANJISJIS_0S -> "KANJISJIS_0S";
            case LATIN1_0A -> "LATIN1_0A";
            case LATIN9_0A -> "LATIN9_0A";
            case LATIN1252_0A -> "LATIN1252_0A";
            case SCHEBCDIC935_2IJ -> "SCHEBCDIC935_2IJ";
            case SCHGB2312_1T0 -> "SCHGB2312_1T0";
            case TCHBIG5_1R0 -> "TCHBIG5_1R0";
            case TCHEBCDIC937_3IB -> "TCHEBCDIC937_3IB";
            case UTF8 -> "UTF8";
            case UTF16 -> "UTF16";
        };
    }

    /**
     * The database is sent as the DATABASE property instead, so no default database is reported.
     */
    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.empty();
    }

    @Override
    public TeradataJdbcConnectionInfo copy() {
        // Rebuilds every derived field from the same connectionParameters, passing null overrides
        // in COPY mode.
        TeradataJdbcConnectionInfo result = new TeradataJdbcConnectionInfo(connectionParameters, null,
                ConnectionInfoConstructorMode.COPY);
        // driverVersion is not derived from the parameters, so it is carried over explicitly.
        result.driverVersion = driverVersion;
        return result;
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
                                                                         ProviderConnectionDriverVersion driverVersion) {
        // Builds one URL-plus-properties entry regardless of purpose and driverVersion, with an
        // empty set, the advanced parameters, the comma separator and the login timeout.
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(getConnectionString(), Set.of(),
                getProperties(), getConnectionParameters().getAdvancedParameters(), getUrlParameterPairsSeparator(),
                loginTimeoutSec, false));
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        // Reports the enum constant name, e.g. "LDAP".
        return authentication.toString();
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    private String getConnectionString() {
        return "jdbc:teradata://" + getHost() + "/";
    }

    @Override
    protected String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    /**
     * A LinkedHashMap keeps the properties in insertion order, starting with DBS_PORT.
     */
    private LinkedHashMap<String, Object> getProperties() {
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        // Stored as a string, e.g. the default port becomes "1025".
        properties.put(CONNECTION_PARAMETER_DBS_PORT, String.valueOf(port));
        // DATABASE is left out when the database is blank, so the server picks its own default.
        if (!CommonStringUtils.isBlank(getDatabase())) {
            properties.put("DATABASE", getDatabase());
        }
        properties.put(CONNECTION_PARAMETER_TMODE, transactionMode.getTmode());
        properties.put(CONNECTION_PARAMETER_CHARSET, charsetToJdbcId(charset));
        properties.put(CONNECTION_PARAMETER_LOGMECH, authentication.getLogmech());
        properties.put(CONNECTION_PARAMETER_LOGON_TIMEOUT, Integer.toString(loginTimeoutSec));
        properties.put(CONNECTION_PARAMETER_SSLMODE, sslModeToJdbcId(sslMode));
        // A blank user or password is left out of the properties instead of being sent empty.
        if (!CommonStringUtils.isBlank(user)) {
            properties.put("USER", user);
        }
        if (!CommonStringUtils.isBlank(password)) {
            properties.put("PASSWORD", password);
        }
        return properties;
    }

    public int getPort() {
        return port;
    }

    public TeradataAuthentication getAuthentication() {
        return authentication;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public int getLoginTimeoutSec() {
        return loginTimeoutSec;
    }

    public TeradataTransactionMode getTransactionMode() {
        return transactionMode;
    }

    public TeradataSessionCharset getCharset() {
        return charset;
    }

    public TeradataSslMode getSslMode() {
        return sslMode;
    }

    public boolean isAutocommit() {
        return autocommit;
    }
}
