/*
 * Builds a CREATE STORAGE INTEGRATION statement from an integration entity and its described
 * properties. generate() appends the parts in a fixed order: name, TYPE, STORAGE_PROVIDER with its
 * provider-specific parameter, ENABLED, allowed and blocked locations, and an optional COMMENT,
 * then ends the statement with ';'.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.Collection;

import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedProperties;
import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedProperty;

/**
 * {@link SnowflakeStorageIntegration} {@code CREATE} statement generator.<br>
 */
public class SnowflakeStorageIntegrationDdlGenerator {
    private static final String STORAGE_INTEGRATION = "STORAGE INTEGRATION";

    private static final String TYPE = "TYPE";
    private static final String COMMENT = "COMMENT";

    private static final String PROVIDER_S3 = "S3";
    private static final String PROVIDER_GCS = "GCS";
    private static final String PROVIDER_AZURE = "AZURE";

    private static final String PROPERTY_STORAGE_PROVIDER = "STORAGE_PROVIDER";

    private static final String PROPERTY_S3_ROLE = "STORAGE_AWS_ROLE_ARN";
    private static final String PROPERTY_AZURE_TENANT = "AZURE_TENANT_ID";

    private static final String PROPERTY_ENABLED = "ENABLED";

    private static final String PROPERTY_ALLOWED_LOCATIONS = "STORAGE_ALLOWED_LOCATIONS";
    private static final String PROPERTY_BLOCKED_LOCATIONS = "STORAGE_BLOCKED_LOCATIONS";

    private final SnowflakeStorageIntegration entity;
    private final DescribedProperties properties;

    public SnowflakeStorageIntegrationDdlGenerator(SnowflakeStorageIntegration entity, Collection<DescribedProperty> properties) {
        this.entity = entity;
        this.properties = new DescribedProperties(properties);
    }

    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        appendEntityName(sb);
        appendType(sb);
        appendCloudProviderParams(sb);
        appendEnabled(sb);
        appendLocations(sb);
        appendComment(sb);
        sb.append(';');

        return sb.toString();
    }

    private static void appendCreate(StringBuilder sb) {
        sb.append("CREATE").append(' ').append(STORAGE_INTEGRATION);
    }

    private void appendEntityName(StringBuilder sb) {
        // The entity name is appended as given, with no quoting step here.
        sb.append(' ').append(entity.getName());
    }

    private void appendType(StringBuilder sb) {
        sb.append("\n")
                .append("    ")
                .append(TYPE)
                .append(" = ")
                .append(entity.getType());
    }

    private void appendCloudProviderParams(StringBuilder sb) {
        // The provider value is written first and then selects the extra parameter. For example,
        // S3 adds STORAGE_AWS_ROLE_ARN, AZURE adds AZURE_TENANT_ID and GCS adds nothing.
        DescribedProperty provider = properties.getExistingProperty(PROPERTY_STORAGE_PROVIDER);

        sb.append("\n")
                .append("    ")
                .append(PROPERTY_STORAGE_PROVIDER)
                .append(" = ")
                .append(provider.getValue());

        switch (provider.getValue()) {
            case PROVIDER_S3 -> appendS3Params(sb);
            case PROVIDER_GCS -> { /* no extra properties */ }
            case PROVIDER_AZURE -> appendAzureParams(sb);
            // Any other provider aborts generation with an exception, so no partial statement is
            // returned.
            default -> throw new QuabevelRuntimeException(Messages.unknownStorageIntegrationProvider(provider.getValue()));
        }
    }

    private void appendS3Params(StringBuilder sb) {
        properties.appendProperties(sb, "    ", PROPERTY_S3_ROLE);
    }

    private void appendAzureParams(StringBuilder sb) {
        properties.appendProperties(sb, "    ", PROPERTY_AZURE_TENANT);
    }

    private void appendEnabled(StringBuilder sb) {
        // ENABLED and allowed locations go through appendExistingProperties, while the role,
        // tenant and blocked locations use appendProperties.
        properties.appendExistingProperties(sb, "    ", PROPERTY_ENABLED);
    }

    private void appendLocations(StringBuilder sb) {
        properties.appendExistingProperties(sb, "    ", PROPERTY_ALLOWED_LOCATIONS);
        properties.appendProperties(sb, "    ", PROPERTY_BLOCKED_LOCATIONS);
    }

    private void appendComment(StringBuilder sb) {
        // The COMMENT clause appears only for a non-blank description, written as a string
        // literal.
        if (!CommonStringUtils.isBlank(entity.getDescription())) {
            sb.append("\n")
                    .append("    ")
                    .append(COMMENT)
                    .append(" = ")
                    .append(DescribedProperties.formatStringValue(entity.getDescription()));
        }
    }
}
