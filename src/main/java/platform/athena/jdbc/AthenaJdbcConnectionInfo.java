/*
 * Turns Athena connection parameters into a JDBC URL and driver properties, choosing parameter
 * names by driver version. The constructor reads the region and S3 output location and builds the
 * authentication parameters once. getConnectStringsAndProperties then records the requested driver
 * version and assembles the URL, the set of names already in it, and the property map. Drivers
 * from 3.0 up, or an unknown version, get the athena protocol and the new names, while older ones
 * get awsathena and the old names. Identifiers are compared after unquoting and lowercasing.
 */
package platform.athena.jdbc;

import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.AbstractConnectionWithDatabaseAndSchemaInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionInfoConstructorMode;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringsAndProperties;
import com.quabevel.pro.platform.commonapi.connection.info.DatabaseSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platform.athena.AthenaPlatform;
import platform.athena.AthenaPlatformInfo;
import platform.athena.jdbc.authentication.AthenaAuthenticationParameters;
import platform.athena.jdbc.authentication.AthenaAuthenticationParametersFactory;
import platform.athena.sql.AthenaSqlQuoter;

public class AthenaJdbcConnectionInfo extends AbstractConnectionWithDatabaseAndSchemaInfo implements DatabaseSource {

    public static final String INFO_PARAMETER_CATALOG = "catalog";
    public static final String CONNECTION_PARAMETER_CATALOG = "Catalog";
    public static final String CONNECTION_PARAMETER_DATABASE = "Schema";
    public static final String LABEL_REGION = "Region";
    public static final String INFO_PARAMETER_REGION = "region";
    /**
     * Region and S3 location each have one name per driver generation: the _NEW names go to 3.0
     * and later drivers, the _OLD names to earlier ones.
     */
    public static final String CONNECTION_PARAMETER_REGION_NEW = "Region";
    public static final String CONNECTION_PARAMETER_REGION_OLD = "AwsRegion";

    public static final String LABEL_S3_OUTPUT_LOCATION = "S3 Output Location";
    public static final String INFO_PARAMETER_S3_OUTPUT_LOCATION = "S3OutputLocation";
    public static final String CONNECTION_PARAMETER_S3_OUTPUT_LOCATION_NEW = "OutputLocation";
    public static final String CONNECTION_PARAMETER_S3_OUTPUT_LOCATION_OLD = "S3OutputLocation";

    /**
     * Sent only to drivers older than 3.0, always with ProxyAPI as its value.
     */
    public static final String CONNECTION_PARAMETER_METADATA_RETRIEVAL_METHOD = "MetadataRetrievalMethod";
    public static final String DEFAULT_VALUE_METADATA_RETRIEVAL_METHOD = "ProxyAPI";

    private static final String PROTOCOL_NEW = "athena";
    private static final String PROTOCOL_OLD = "awsathena";

    /**
     * Threshold for isNewDriver: 3.0 and above count as new.
     */
    private static final ProviderConnectionDriverVersion NEW_DRIVER_VERSION = new ProviderConnectionDriverVersion(3, 0);

    private final String awsRegion;

    private final String s3OutputLocation;

    private final ApplicationInfo appInfo;

    private final AthenaAuthenticationParameters authenticationParameters;

    /**
     * Public entry point that builds the object in INITIAL mode, whereas copy() uses COPY mode.
     */
    public AthenaJdbcConnectionInfo(ApplicationInfo appInfo, ConnectionParameters connectionParameters, Map<String, Object> connectionOverrides) {

        this(appInfo, connectionParameters, connectionOverrides, ConnectionInfoConstructorMode.INITIAL);
    }

    private AthenaJdbcConnectionInfo(ApplicationInfo appInfo, ConnectionParameters connectionParameters, Map<String, Object> connectionOverrides, ConnectionInfoConstructorMode constructorMode) {
        // The lambda gives the superclass its way to compare names: unquoted and lowercased, with
        // null or empty staying null.
        super(AthenaPlatform.ATHENA,
                connectionParameters,
                connectionOverrides,
                false,
                AthenaPlatformInfo.ROOT_ENTITY_CATEGORY,
                AthenaPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY,
                name -> AthenaJdbcConnectionInfo.normalizeAthenaIdentifierToCompare(name, null),
                constructorMode);

        this.appInfo = appInfo;

        // Region and S3 output location are read by their info keys, with the display labels
        // passed alongside, and stay fixed for the object's life.
        this.awsRegion = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_REGION, LABEL_REGION);
        this.s3OutputLocation = this.connectionParameters.getExistingStringValue(INFO_PARAMETER_S3_OUTPUT_LOCATION, LABEL_S3_OUTPUT_LOCATION);

        // Built once and reused both for the URL properties and for the tracking authentication
        // method name.
        this.authenticationParameters = new AthenaAuthenticationParametersFactory(this.connectionParameters).buildParameters();

        this.verifyOverrides(connectionOverrides);
    }

    /**
     * Builds a cache key from the authentication parameters alone, each rendered as key=value.
     * Region and S3 location are not part of it, and the HashMap gives no fixed order to the pairs
     * it passes on.
     */
    public static String buildConnectionCacheInfoWithConnectionParameters(ConnectionParameters connectionParameters) {
        final AthenaAuthenticationParameters authenticationParameters = new AthenaAuthenticationParametersFactory(connectionParameters).buildParameters();
        final HashMap<String, Object> parameters = new HashMap<>();
        authenticationParameters.getParameters(parameters, null);

        return ConnectionService.buildConnectionCacheInfoWithParameterValues(parameters
                .entrySet().stream()
                .map(s -> "%s=%s".formatted(s.getKey(), s.getValue()))
                .toArray(String[]::new));
    }

    @Override
    protected Optional<String> getExtraOverrideDisplayName(String overrideKey) {
        return Optional.empty();
    }

    @Override
    public Optional<String> getDefaultDatabase() {
        return Optional.empty();
    }

    @Override
    public Optional<String> getDefaultSchema() {
        return Optional.empty();
    }

    /**
     * Returns null: the URL built here has no host part, only the region and output location
     * pairs.
     */
    @Override
    public String getHost() {
        return null;
    }

    @Override
    public ConnectionStringsAndProperties getConnectStringsAndProperties(ConnectionStringPurpose purpose, ProviderConnectionDriverVersion driverVersion) {
        // Recorded so that copy() can carry the same version over to the copy.
        this.driverVersion = driverVersion;

        // The URL, the names it already holds, the property map and the advanced parameters travel
        // together with the pair separator.
        return new ConnectionStringsAndProperties(new ConnectionStringAndProperties(
                getConnectionString(driverVersion),
                getConnectionStringParameters(driverVersion),
                getProperties(driverVersion),
                getConnectionParameters().getAdvancedParameters(),
                getUrlParameterPairsSeparator(),
                0,
                false));
    }

    @Override
    public ProviderConnectionInfo copy() {

        // The copy shares this connectionParameters reference, gets no overrides and is built in
        // COPY mode. driverVersion is then copied by hand because the constructor does not set it.
        AthenaJdbcConnectionInfo result = new AthenaJdbcConnectionInfo(this.appInfo,
                this.connectionParameters,
                null,
                ConnectionInfoConstructorMode.COPY);
        result.driverVersion = this.driverVersion;

        return result;
    }

    @Override
    public String getTrackingAuthenticationMethod() {
        return this.authenticationParameters.getAuthentication().toString();
    }

    /**
     * A null version counts as new. Example: a 2.x driver is below 3.0, so it gets awsathena and
     * the old names, while 3.0 or null gets athena and the new names.
     */
    public static boolean isNewDriver(ProviderConnectionDriverVersion driverVersion) {
        return driverVersion == null || driverVersion.isGreaterThanOrEqualTo(NEW_DRIVER_VERSION);
    }

    private String getConnectionString(ProviderConnectionDriverVersion driverVersion) {
        StringBuilder sb = new StringBuilder();

        boolean isNewDriver = isNewDriver(driverVersion);

        sb.append("jdbc:%s://".formatted((isNewDriver ? PROTOCOL_NEW : PROTOCOL_OLD)));

        sb.append(isNewDriver ? CONNECTION_PARAMETER_REGION_NEW : CONNECTION_PARAMETER_REGION_OLD); // name AwsRegion is used by older drivers only
        sb.append("=");
        sb.append(this.awsRegion);
        sb.append(this.getUrlParameterPairsSeparator());

        sb.append(isNewDriver ? CONNECTION_PARAMETER_S3_OUTPUT_LOCATION_NEW : CONNECTION_PARAMETER_S3_OUTPUT_LOCATION_OLD);
        sb.append("=");
        sb.append(this.s3OutputLocation);
        sb.append(this.getUrlParameterPairsSeparator());

        return sb.toString();
    }

    /**
     * Names of the parameters that getConnectionString already placed in the URL, for the same
     * driver generation.
     */
    private static Set<String> getConnectionStringParameters(ProviderConnectionDriverVersion driverVersion) {
        return isNewDriver(driverVersion)
                ? Set.of(CONNECTION_PARAMETER_REGION_NEW, CONNECTION_PARAMETER_S3_OUTPUT_LOCATION_NEW)
                : Set.of(CONNECTION_PARAMETER_REGION_OLD, CONNECTION_PARAMETER_S3_OUTPUT_LOCATION_OLD);
    }

    /**
     * Authentication entries go in first. The LinkedHashMap keeps insertion order, and a later put
     * with the same key replaces the earlier value.
     */
    private LinkedHashMap<String, Object> getProperties(ProviderConnectionDriverVersion driverVersion) {
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        this.authenticationParameters.getParameters(properties, driverVersion);

        if (!isNewDriver(driverVersion)) {
            properties.put(CONNECTION_PARAMETER_METADATA_RETRIEVAL_METHOD, DEFAULT_VALUE_METADATA_RETRIEVAL_METHOD);
        }

        // Catalog and Schema are added only when set; the schema is passed through
        // AthenaSqlQuoter.unquoteAthenaIdentifierIfQuoted, while the catalog goes in as is.
        if (!CommonStringUtils.isNullOrEmpty(this.getDatabase())) {
            properties.put(CONNECTION_PARAMETER_CATALOG, this.getDatabase());
        }

        if (!CommonStringUtils.isNullOrEmpty(this.getSchema())) {
            String unquotedSchema = AthenaSqlQuoter.unquoteAthenaIdentifierIfQuoted(this.getSchema());
            properties.put(CONNECTION_PARAMETER_DATABASE, unquotedSchema);
        }

        return properties;
    }

    /**
     * Null or empty input returns defaultValue unchanged. Otherwise the identifier is unquoted and
     * lowercased with Locale.ENGLISH, so the result does not depend on the default locale. The
     * constructor passes null as the default, and AthenaDataProvider passes "default".
     */
    public static String normalizeAthenaIdentifierToCompare(String identifier, String defaultValue) {
        return CommonStringUtils.isNullOrEmpty(identifier)
                ? defaultValue
                : AthenaSqlQuoter.unquoteAthenaIdentifierIfQuoted(identifier)
                .toLowerCase(Locale.ENGLISH);
    }
}
