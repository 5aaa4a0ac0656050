/*
 * Turns user-supplied connection parameters into the PostgreSQL JDBC URL and property map used to
 * open a Yellowbrick connection. The constructor reads port, user, password, SSL mode and login
 * timeout. It reads the SSL certificate fields only when SSL is not disabled, and the root
 * certificate is read as an existing value for the verifying modes. getConnectStringsAndProperties
 * combines the URL, which carries only sslmode, with properties holding credentials, non-empty SSL
 * fields and the login timeout. normalizePostgresIdentifierToCompare is shared with the data
 * provider and the base class to compare database names: empty names count as postgres, and names
 * that need no quoting are lowercased.
 */
package com.quabevel.pro.yellowbrick.jdbc;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaAndHostInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;
import com.quabevel.pro.platform.postgres.core.connection.info.PostgresPlatformSslMode;
import com.quabevel.pro.yellowbrick.YellowbrickPlatform;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;
import com.quabevel.pro.yellowbrick.sql.YellowbrickSqlQuoter;
import com.quabevel.pro.yellowbrick.sql.YellowbrickUserInputSqlQuoter;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.val;

public class YellowbrickJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaAndHostInfo implements UserSource {

	//Connection parameters inputs with names and labels
	private static final String INFO_PARAMETER_SSL_MODE = "ssl_mode";
	private static final String INFO_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
	private static final String INFO_PARAMETER_SSL_CERT = "sslcert";
	private static final String INFO_PARAMETER_SSL_KEY = "sslkey";
	private static final String INFO_PARAMETER_SSL_PASSWORD = "sslpassword";
	/**
	 * Labels passed alongside the keys when the SSL values are read from the connection
	 * parameters.
	 */
	private static final String LABEL_SSL_ROOT_CERT = "SSL root certificate";
	private static final String LABEL_SSL_CERT = "SSL certificate";
	private static final String LABEL_SSL_KEY = "SSL key";
	private static final String LABEL_SSL_PASSWORD = "SSL password";

	/**
	 * Sent as a driver property, not in the URL, as the string form of loginTimeout.
	 */
	private static final String CONNECTION_PARAMETER_LOGIN_TIMEOUT = "loginTimeout"; //Values in seconds
	//Connection parameters names in connection string and in connection properties
	private static final String CONNECTION_PARAMETER_SSL_MODE = "sslmode";
	/**
	 * Used as property keys in getProperties, spelled the same as the input keys.
	 */
	private static final String CONNECTION_PARAMETER_SSL_ROOT_CERT = "sslrootcert";
	private static final String CONNECTION_PARAMETER_SSL_CERT = "sslcert";
	private static final String CONNECTION_PARAMETER_SSL_KEY = "sslkey";
	private static final String CONNECTION_PARAMETER_SSL_PASSWORD = "sslpassword";

	/**
	 * Also appended right after the sslmode pair in the URL, so further URL parameters can follow
	 * it.
	 */
	private static final String URL_PARAMETER_PAIRS_SEPARATOR = "&";

	/**
	 * Used when no ssl_mode parameter is given, in which case none of the certificate fields are
	 * read.
	 */
	private static final PostgresPlatformSslMode DEFAULT_SSL_MODE = PostgresPlatformSslMode.DISABLE;
	//Default port, login timeout and null value
	private static final int DEFAULT_PORT = 5432;
	/**
	 * Fallback when no login timeout is configured; the property is still sent.
	 */
	private static final int DEFAULT_LOGIN_TIMEOUT_SEC = 0;
	/**
	 * Null, so absent SSL fields fail the non-empty checks in getProperties and are left out.
	 */
	private static final String DEFAULT_SSL_FIELDS_VALUE = null;
	/**
	 * Field initializers run right after the super call, so the base class's connectionParameters
	 * is already available here.
	 */
	private final int port = connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT);

	/**
	 * Fixed for every instance; getTrackingAuthenticationMethod reports its name.
	 */
	private final YellowbrickAuthentication authentication = YellowbrickAuthentication.STANDARD;

	/**
	 * Read as plain strings with no fallback, unlike the Optional-based SSL reads; getProperties
	 * skips either value only when it is null.
	 */
	private final String user = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
	private final String password =
			connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);

	/**
	 * These stay null when the SSL mode is DISABLE, because the constructor assigns them only in
	 * the other branch.
	 */
	private String sslRootCert;
	private String sslCert;
	private String sslKey;
	private String sslPassword;
	private final PostgresPlatformSslMode sslMode;
	private final int loginTimeout;

	public YellowbrickJdbcConnectionInfo(ConnectionParameters connectionParameters,
										 Map<String, Object> overrides) {
		// Public callers always get INITIAL mode; copy goes through the private constructor with
		// COPY.
		this(connectionParameters, overrides, ConnectionInfoConstructorMode.INITIAL);
	}

	private YellowbrickJdbcConnectionInfo(ConnectionParameters connectionParameters,
										  Map<String, Object> overrides, ConnectionInfoConstructorMode mode) {
		// The lambda passed to the base compares names with the same normalization and postgres
		// default that setDatabase uses.
		super(YellowbrickPlatform.YELLOWBRICK, connectionParameters,
				overrides,
				true, YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY,
				YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
				name -> normalizePostgresIdentifierToCompare(name, "postgres"), mode);
		// valueOf requires the text to match an enum constant name exactly and throws
		// IllegalArgumentException otherwise; when the parameter is absent, DISABLE is used.
		sslMode = PostgresPlatformSslMode.valueOf(
				connectionParameters.getStringValue(INFO_PARAMETER_SSL_MODE, "SSL Mode")
						.orElse(DEFAULT_SSL_MODE.name()));
		// With DISABLE, the certificate, key and password are never read, so values present in the
		// parameters do not reach the driver.
		if (sslMode != PostgresPlatformSslMode.DISABLE) {
			sslRootCert = YellowbrickJdbcConnectionInfo.getSSLRootCert(connectionParameters, sslMode);
			sslCert = connectionParameters.getStringValue(INFO_PARAMETER_SSL_CERT, LABEL_SSL_CERT)
					.orElse(DEFAULT_SSL_FIELDS_VALUE);
			sslKey = connectionParameters.getStringValue(INFO_PARAMETER_SSL_KEY, LABEL_SSL_KEY)
					.orElse(DEFAULT_SSL_FIELDS_VALUE);
			sslPassword = connectionParameters.getStringValue(INFO_PARAMETER_SSL_PASSWORD, LABEL_SSL_PASSWORD)
					.orElse(DEFAULT_SSL_FIELDS_VALUE);
		}
		// Falls back to 0 when no login timeout is configured.
		this.loginTimeout = this.connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_LOGIN_TIMEOUT)
				.orElse(DEFAULT_LOGIN_TIMEOUT_SEC);
		verifyOverrides(overrides);
	}

	public static String buildConnectionCacheInfoWithConnectionParameters(
			ConnectionParameters connectionParameters) {
		// The cache key depends only on host and port, with the port defaulting to 5432 as in the
		// field; for example, host db1 with no port gives a key built from db1 and 5432.
		return ConnectionService.buildConnectionCacheInfoWithParameterValues(
				connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_HOST).orElse(null),
				connectionParameters.getIntegerValue(CommonParameters.INFO_PARAMETER_PORT).orElse(DEFAULT_PORT));
	}

	@Override
	protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
		return Optional.empty();
	}

	public static SecurityParameters getSensitiveParameters() {
		// Adds the sslpassword property to the user-and-password sensitive set.
		return SecurityParameters.USER_AND_PASSWORD.append(
				new SecurityParameters(CONNECTION_PARAMETER_SSL_PASSWORD, null));
	}

	@Override
	public Optional<String> getDefaultDatabase() {
		// Matches the postgres fallback used when normalizing database names.
		return Optional.of("postgres");
	}

	@Override
	public Optional<String> getDefaultSchema() {
		return Optional.empty();
	}

	@Override
	protected String getUrlParameterPairsSeparator() {
		return URL_PARAMETER_PAIRS_SEPARATOR;
	}

	@Override
	public YellowbrickJdbcConnectionInfo copy() {
		// Overrides are passed as null in COPY mode, and driverVersion is copied explicitly after
		// construction.
		val result = new YellowbrickJdbcConnectionInfo(connectionParameters, null,
				ConnectionInfoConstructorMode.COPY);
		result.driverVersion = driverVersion;
		return result;
	}

	@Override
	public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose,
																		 ProviderConnectionDriverVersion driverVersion) {
		// Packs into one entry the URL, the set of parameters carried in the URL, the properties,
		// the advanced parameters, the separator and the login timeout.
		return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(getConnectionString(),
				getConnectionStringParameters(),
				getProperties(),
				getConnectionParameters().getAdvancedParameters(),
				getUrlParameterPairsSeparator(), getLoginTimeout(), false));
	}

	@Override
	public String getTrackingAuthenticationMethod() {
		return authentication.toString();
	}

	/**
	 * A null or empty name gives defaultName. A quoted name is first unquoted. The result keeps
	 * its case if the quoter says it needs quoting, and is otherwise lowercased with the English
	 * locale, which avoids locale-specific case rules.
	 */
	public static String normalizePostgresIdentifierToCompare(String name, String defaultName) {
		if (CommonStringUtils.isNullOrEmpty(name)) {
			return defaultName;
		}
		val unquotedName = YellowbrickSqlQuoter.unquotePostgresIdentifierIfQuoted(name);
		val isQuoted = YellowbrickUserInputSqlQuoter.YELLOWBRICK_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(
				unquotedName);
		return isQuoted ? unquotedName : unquotedName.toLowerCase(Locale.ENGLISH);
	}

	private String getConnectionString() {
		return String.format("jdbc:postgresql://%s:%s/%s?%s=%s%s", getHost(), getPort(),
				YellowbrickSqlQuoter.unquotePostgresIdentifierIfQuoted(getDatabase()),
				CONNECTION_PARAMETER_SSL_MODE, sslMode.getUrlParamValue(),
				getUrlParameterPairsSeparator());
	}

	private static Set<String> getConnectionStringParameters() {
		// sslmode is the only parameter carried in the connection string.
		return Set.of(CONNECTION_PARAMETER_SSL_MODE);
	}

	private LinkedHashMap<String, Object> getProperties() {
		// Insertion order is kept: user, password, the SSL fields, then loginTimeout.
		LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
		if (getUser() != null) {
			properties.put("user", getUser());
		}
		if (getPassword() != null) {
			properties.put("password", getPassword());
		}
		// Empty SSL values are skipped like null ones, whereas user and password are skipped only
		// when null.
		if (!CommonStringUtils.isNullOrEmpty(sslRootCert)) {
			properties.put(CONNECTION_PARAMETER_SSL_ROOT_CERT, sslRootCert);
		}
		if (!CommonStringUtils.isNullOrEmpty(sslCert)) {
			properties.put(CONNECTION_PARAMETER_SSL_CERT, sslCert);
		}
		if (!CommonStringUtils.isNullOrEmpty(sslKey)) {
			properties.put(CONNECTION_PARAMETER_SSL_KEY, sslKey);
		}
		if (!CommonStringUtils.isNullOrEmpty(sslPassword)) {
			properties.put(CONNECTION_PARAMETER_SSL_PASSWORD, sslPassword);
		}
		// Always added, even at the default of 0.
		properties.put(CONNECTION_PARAMETER_LOGIN_TIMEOUT, Integer.toString(getLoginTimeout()));
		return properties;
	}

	private static String getSSLRootCert(ConnectionParameters connectionParameters, PostgresPlatformSslMode sslMode) {
		final String rootCert;
		// REQUIRE reads the root certificate as optional, VERIFY_CA and VERIFY_FULL read it as an
		// existing value, and any other mode yields null.
		switch (sslMode) {
			case REQUIRE:
				rootCert = connectionParameters.getStringValue(INFO_PARAMETER_SSL_ROOT_CERT, LABEL_SSL_ROOT_CERT)
						.orElse(DEFAULT_SSL_FIELDS_VALUE);
				break;
			case VERIFY_CA:
			case VERIFY_FULL:
				rootCert = connectionParameters.getExistingStringValue(INFO_PARAMETER_SSL_ROOT_CERT,
						LABEL_SSL_ROOT_CERT);
				break;
			default:
				rootCert = DEFAULT_SSL_FIELDS_VALUE;
				break;
		}
		return rootCert;
	}

	public int getPort() {
		return port;
	}

	public YellowbrickAuthentication getAuthentication() {
		return authentication;
	}

	@Override
	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getSslRootCert() {
		return sslRootCert;
	}

	public String getSslCert() {
		return sslCert;
	}

	public String getSslKey() {
		return sslKey;
	}

	public String getSslPassword() {
		return sslPassword;
	}

	public PostgresPlatformSslMode getSslMode() {
		return sslMode;
	}

	public int getLoginTimeout() {
		return loginTimeout;
	}
}
