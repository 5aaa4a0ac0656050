/*
 * Builds a CREATE STORAGE INTEGRATION statement from the integration entity and its described
 * properties. generate writes the name, then TYPE taken from the entity model, then
 * STORAGE_PROVIDER with its provider-specific property, then ENABLED and the allowed and blocked
 * locations, and ends with a semicolon. The provider value picks the extra property to write. Any
 * value other than S3, GCS or AZURE stops generation with a QuabevelRuntimeException.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegration;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperties;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperty;

import java.util.Collection;

/**
 * Generates Snowflake storage integration DDL.<br>
 * Generated DDL does not include 'ALTER STORAGE INTEGRATION' statements.
 */
public class IcebergSnowflakeStorageIntegrationDdlGenerator {
    private static final String STORAGE_INTEGRATION = "STORAGE INTEGRATION";
    private static final String INDENT = "    ";
    private static final String KEY_VALUE_SEPARATOR = " = ";

    private static final String TYPE = "TYPE";
    private static final String PROVIDER_S3 = "S3";
    private static final String PROVIDER_GCS = "GCS";
    private static final String PROVIDER_AZURE = "AZURE";

    private static final String PROPERTY_STORAGE_PROVIDER = "STORAGE_PROVIDER";
    private static final String PROPERTY_S3_ROLE = "STORAGE_AWS_ROLE_ARN";
    private static final String PROPERTY_AZURE_TENANT = "AZURE_TENANT_ID";
    private static final String PROPERTY_ENABLED = "ENABLED";
    private static final String PROPERTY_ALLOWED_LOCATIONS = "STORAGE_ALLOWED_LOCATIONS";
    private static final String PROPERTY_BLOCKED_LOCATIONS = "STORAGE_BLOCKED_LOCATIONS";

    private final IcebergSnowflakeStorageIntegration entity;
    private final DescribedProperties properties;

    public IcebergSnowflakeStorageIntegrationDdlGenerator(IcebergSnowflakeStorageIntegration entity,
                                                          Collection<DescribedProperty> properties) {
        this.entity = entity;
        this.properties = new DescribedProperties(properties);
    }

    public String generate() {
        var sb = new StringBuilder();

        appendCreate(sb);

        appendEntityName(sb);

        appendType(sb);

        appendCloudProviderParams(sb);

        appendEnabled(sb);

        appendLocations(sb);

        sb.append(';');

        return sb.toString();
    }

    private static void appendCreate(StringBuilder sb) {
        sb.append("CREATE")
                .append(' ').append(STORAGE_INTEGRATION);
    }

    private void appendEntityName(StringBuilder sb) {
        // Uses only the bare name from the FQN, which getNameOrThrow requires to be present,
        // unlike the schema path used for stages.
        sb.append(' ').append(entity.getFqn().getNameOrThrow());
    }

    /**
     * TYPE is read from the entity's own properties, not from the described properties.
     */
    private void appendType(StringBuilder sb) {
        sb.append("\n").append(INDENT)
                .append(TYPE)
                .append(KEY_VALUE_SEPARATOR)
                .append(entity.getProperties().type());
    }

    /**
     * The provider line is written before the switch, so an unknown provider throws only after
     * output has been appended; generate then returns nothing and the builder is lost.
     */
    private void appendCloudProviderParams(StringBuilder sb) {
        var provider = properties.getExistingProperty(PROPERTY_STORAGE_PROVIDER);

        sb.append("\n").append(INDENT)
                .append(PROPERTY_STORAGE_PROVIDER)
                .append(KEY_VALUE_SEPARATOR)
                .append(provider.getValue());

        // S3 adds the role ARN, AZURE adds the tenant id and GCS adds nothing. For example, the
        // value S3 writes STORAGE_PROVIDER = S3 followed by the STORAGE_AWS_ROLE_ARN property.
        switch (provider.getValue()) {
            case PROVIDER_S3 -> appendS3Params(sb);
            case PROVIDER_GCS -> {
                // Do nothing as no addition params expected
            }
            case PROVIDER_AZURE -> appendAzureParams(sb);
            default -> throw new QuabevelRuntimeException("Unknown storage provider: " + provider.getValue());
        }
    }

    private void appendS3Params(StringBuilder sb) {
        properties.appendProperties(sb, INDENT, PROPERTY_S3_ROLE);
    }

    private void appendAzureParams(StringBuilder sb) {
        properties.appendProperties(sb, INDENT, PROPERTY_AZURE_TENANT);
    }

    private void appendEnabled(StringBuilder sb) {
        properties.appendExistingProperties(sb, INDENT, PROPERTY_ENABLED);
    }

    /**
     * Allowed locations use appendExistingProperties, as ENABLED does. Blocked locations use
     * appendProperties, as the provider-specific role and tenant do.
     */
    private void appendLocations(StringBuilder sb) {
        properties.appendExistingProperties(sb, INDENT, PROPERTY_ALLOWED_LOCATIONS);

        properties.appendProperties(sb, INDENT, PROPERTY_BLOCKED_LOCATIONS);
    }
}
