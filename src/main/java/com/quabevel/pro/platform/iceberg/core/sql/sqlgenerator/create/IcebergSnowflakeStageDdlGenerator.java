/*
 * Builds one CREATE STAGE statement for a Snowflake stage from the stage entity and its described
 * properties, which are grouped by parent name: location, integration, credentials, file format
 * and copy options. generate appends each clause in a fixed order to one StringBuilder and ends
 * the statement with a semicolon. The location group decides whether any external-stage clauses
 * are written, and a storage integration suppresses credentials. For external stages on AWS or
 * Azure, missing secret credentials are added as masked entries. File format and copy option
 * groups are written only when they hold non-default values.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeExternalStage;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeStage;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperties;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperty;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperties.appendProperties;
import static com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperties.closeGroup;
import static com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperties.formatStringValue;
import static com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperties.openGroup;

/**
 * Generates Snowflake stage DDL.<br>
 * Generated DDL does not include 'ALTER STAGE' statements.
 */
public class IcebergSnowflakeStageDdlGenerator {
    private static final String STAGE = "STAGE";

    private static final String INDENT = "    ";
    private static final String KEY_VALUE_SEPARATOR = " = ";
    /**
     * Keys that start with this prefix are credentials written commented out; if every key in the
     * group has it, the group helpers are told the group is commented only.
     */
    private static final String PROPERTY_NAME_COMMENT_PREFIX = "--";
    /**
     * Put before a credential name to make the masked value of an added credential, e.g.
     * $AWS_SECRET_KEY.
     */
    private static final String CREDENTIAL_MASK = "$";

    private static final String PARENT_PROPERTY_LOCATION = "STAGE_LOCATION";
    private static final String PARENT_PROPERTY_INTEGRATION = "STAGE_INTEGRATION";
    private static final String PARENT_PROPERTY_CREDENTIALS = "STAGE_CREDENTIALS";
    private static final String PARENT_PROPERTY_FILE_FORMAT = "STAGE_FILE_FORMAT";
    private static final String PARENT_PROPERTY_COPY_OPTIONS = "STAGE_COPY_OPTIONS";

    private static final String PROPERTY_URL = "URL";
    private static final String PROPERTY_STORAGE_INTEGRATION = "STORAGE_INTEGRATION";

    private static final String PROPERTY_FORMAT_NAME = "FORMAT_NAME";
    private static final String PROPERTY_FORMAT_TYPE = "TYPE";

    private static final String PROPERTY_AWS_KEY_ID = "AWS_KEY_ID";
    private static final String PROPERTY_AWS_SECRET_KEY = "AWS_SECRET_KEY";
    private static final String PROPERTY_AWS_TOKEN = "AWS_TOKEN";

    private static final String PROPERTY_AZURE_SAS_TOKEN = "AZURE_SAS_TOKEN";

    private static final String TOKEN_CREDENTIALS = "CREDENTIALS";
    private static final String TOKEN_FILE_FORMAT = "FILE_FORMAT";
    private static final String TOKEN_COPY_OPTIONS = "COPY_OPTIONS";

    private static final String CLOUD_AWS = "AWS";
    private static final String CLOUD_AZURE = "AZURE";

    /**
     * Together with URL_SUFFIX_TO_REMOVE, this is the bracketed, quoted wrapper that fixUrl strips
     * from the described URL.
     */
    private static final String URL_PREFIX_TO_REMOVE = "[\"";
    private static final String URL_SUFFIX_TO_REMOVE = "\"]";

    private final IcebergSnowflakeStage entity;
    private final SqlQuoter quoter;
    /**
     * Wraps the described properties for lookup by parent group; several methods below remove
     * entries from the maps they get from it.
     */
    private final DescribedProperties properties;

    public IcebergSnowflakeStageDdlGenerator(IcebergSnowflakeStage entity,
                                             Collection<DescribedProperty> properties,
                                             SqlQuoter quoter) {
        this.entity = entity;
        this.quoter = quoter;
        this.properties = new DescribedProperties(properties);
    }

    /**
     * Clauses go in this order: CREATE STAGE and the name, then URL with integration or
     * credentials, then file format, then copy options, then the semicolon. Only the first two are
     * always written; each later step decides for itself whether it writes anything.
     */
    public String generate() {
        var sb = new StringBuilder();

        appendCreate(sb);

        appendEntityName(sb);

        appendExternalStagePropeties(sb);

        appendFileFormat(sb);

        appendCopyOptions(sb);

        sb.append(';');

        return sb.toString();
    }

    private static void appendCreate(StringBuilder sb) {
        sb.append("CREATE")
                .append(' ').append(STAGE);
    }

    private void appendEntityName(StringBuilder sb) {
        sb.append(' ').append(entity.getSqlPath(null));
    }

    /**
     * Without a URL the stage is treated as internal, so no integration or credentials are
     * written, although generate still adds file format and copy options.
     */
    private void appendExternalStagePropeties(StringBuilder sb) {
        if (!appendUrl(sb)) {
            // Internal stage
            return;
        }

        if (!appendStorageIntegration(sb)) {
            // Credentials are used only if Storage Integration is not defined
            appendCredentials(sb);
        }
    }

    private boolean appendUrl(StringBuilder sb) {
        var properties = this.properties.getProperties(PARENT_PROPERTY_LOCATION);

        // The URL is taken out of the location map, and DescribedProperties.isEmpty decides
        // whether it counts as present.
        var url = properties.remove(PROPERTY_URL);
        if (DescribedProperties.isEmpty(url)) {
            return false;
        }

        sb.append("\n").append(INDENT)
                .append(PROPERTY_URL)
                .append(KEY_VALUE_SEPARATOR)
                .append(formatStringValue(fixUrl(url.getValue())));

        return true;
    }

    private static String fixUrl(String url) {
        return url.startsWith(URL_PREFIX_TO_REMOVE) && url.endsWith(URL_SUFFIX_TO_REMOVE) ?
                url.substring(URL_PREFIX_TO_REMOVE.length(), url.length() - URL_SUFFIX_TO_REMOVE.length()) :
                url;
    }

    /**
     * Unescapes backslash-escaped double quotes, so a\"b becomes a"b, before the caller wraps the
     * name in single quotes.
     */
    private static String fixFormatName(String name) {
        return name.replace("\\\"", "\"");
    }

    /**
     * Returns true when an integration was written. Its value goes through the quoter as an
     * identifier, not through formatStringValue as the URL does.
     */
    private boolean appendStorageIntegration(StringBuilder sb) {
        var properties = this.properties.getProperties(PARENT_PROPERTY_INTEGRATION);

        var integration = properties.remove(PROPERTY_STORAGE_INTEGRATION);
        if (DescribedProperties.isEmpty(integration)) {
            return false;
        }

        sb.append("\n").append(INDENT)
                .append(PROPERTY_STORAGE_INTEGRATION)
                .append(KEY_VALUE_SEPARATOR)
                .append(quoter.quoteIdentifier(integration.getValue()));

        return true;
    }

    /**
     * Emptiness is checked only after masked entries are added. So an Azure external stage with no
     * described credentials still gets a group holding a commented SAS token.
     */
    private void appendCredentials(StringBuilder sb) {
        var credentials = properties.getProperties(PARENT_PROPERTY_CREDENTIALS);

        credentials = addHiddenCredentials(credentials);

        if (credentials.isEmpty()) {
            return;
        }

        // True when every key is commented. The same flag goes to openGroup, appendProperties and
        // closeGroup, so the group is opened, filled and closed the same way.
        var onlyCommented = credentials.keySet()
                .stream()
                .allMatch(p -> p.startsWith(PROPERTY_NAME_COMMENT_PREFIX));

        openGroup(sb, TOKEN_CREDENTIALS, onlyCommented);

        appendProperties(sb, onlyCommented, INDENT + INDENT, credentials.values());

        closeGroup(sb, onlyCommented);
    }

    /**
     * Adds masked entries only for an IcebergSnowflakeExternalStage whose cloud is AWS or AZURE; a
     * null cloud, any other cloud name or any other entity returns the map unchanged. The AWS and
     * Azure helpers change the given map and return that same map.
     */
    private LinkedHashMap<String, DescribedProperty> addHiddenCredentials(LinkedHashMap<String, DescribedProperty> credentials) {
        if (entity instanceof IcebergSnowflakeExternalStage external) {
            var cloud = external.getProperties().cloud();
            if (cloud == null) {
                return credentials;
            }

            var result = switch (cloud) {
                case CLOUD_AWS -> addHiddenAwsCredentials(credentials);
                case CLOUD_AZURE -> addHiddenAzureCredentials(credentials);
                default -> credentials;
            };

            return result;
        }

        return credentials;
    }

    private static LinkedHashMap<String, DescribedProperty> addHiddenAwsCredentials(LinkedHashMap<String, DescribedProperty> credentials) {
        // Without AWS_KEY_ID nothing is added, so neither a masked secret key nor a token appears.
        if (credentials.containsKey(PROPERTY_AWS_KEY_ID)) {
            // Detected Key ID: add the secret key as required and the token commented out
            putHiddenCredential(credentials, PROPERTY_AWS_SECRET_KEY, true);
            putHiddenCredential(credentials, PROPERTY_AWS_TOKEN, false);
        }

        return credentials;
    }

    private static LinkedHashMap<String, DescribedProperty> addHiddenAzureCredentials(LinkedHashMap<String, DescribedProperty> credentials) {
        putHiddenCredential(credentials, PROPERTY_AZURE_SAS_TOKEN, false);

        return credentials;
    }

    /**
     * Adds nothing when the plain property name is already a key. A required credential keeps its
     * name, while an optional one gets the -- prefix, so AWS_TOKEN is stored under --AWS_TOKEN
     * with value $AWS_TOKEN. Because the map is a LinkedHashMap, added entries follow the
     * described ones.
     */
    private static void putHiddenCredential(LinkedHashMap<String, DescribedProperty> credentials, String property, boolean required) {
        if (!credentials.containsKey(property)) {
            var name = required ? property : PROPERTY_NAME_COMMENT_PREFIX + property;
            credentials.put(name, new DescribedProperty(PARENT_PROPERTY_CREDENTIALS, name, "", CREDENTIAL_MASK + property, ""));
        }
    }

    /**
     * A named format wins, so custom format properties are written only when FORMAT_NAME is
     * missing or blank.
     */
    private void appendFileFormat(StringBuilder sb) {
        var formatProperties = properties.getProperties(PARENT_PROPERTY_FILE_FORMAT);

        if (!appendNamedFormat(sb, formatProperties)) {
            appendCustomFormat(sb, formatProperties);
        }
    }

    /**
     * FORMAT_NAME is removed from the map before the check, and a null entry or a blank value
     * counts as absent.
     */
    private static boolean appendNamedFormat(StringBuilder sb, Map<String, DescribedProperty> formatProperties) {
        var formatName = formatProperties.remove(PROPERTY_FORMAT_NAME);
        if ((formatName == null) || CommonStringUtils.isBlank(formatName.getValue())) {
            return false;
        }

        openGroup(sb, TOKEN_FILE_FORMAT);

        sb.append("\n").append(INDENT + INDENT)
                .append(PROPERTY_FORMAT_NAME)
                .append(KEY_VALUE_SEPARATOR)
                .append('\'').append(fixFormatName(formatName.getValue())).append('\'');

        closeGroup(sb);

        return true;
    }

    /**
     * Skipped when TYPE is absent, or when TYPE and every remaining format property hold default
     * values. For example, a default TYPE with one non-default option still writes the whole
     * group: TYPE first, then the remaining properties.
     */
    private static void appendCustomFormat(StringBuilder sb, Map<String, DescribedProperty> formatProperties) {
        var formatType = formatProperties.remove(PROPERTY_FORMAT_TYPE);
        if ((formatType == null) || (formatType.isDefaultValue() && defaultValuesOnly(formatProperties))) {
            return;
        }

        openGroup(sb, TOKEN_FILE_FORMAT);

        sb.append("\n").append(INDENT + INDENT)
                .append(PROPERTY_FORMAT_TYPE)
                .append(KEY_VALUE_SEPARATOR)
                .append(formatType.getValue());

        appendProperties(sb, INDENT + INDENT, formatProperties.values());

        closeGroup(sb);
    }

    /**
     * An empty copy options map also counts as default only, because allMatch over no elements is
     * true, so no COPY_OPTIONS group is written.
     */
    private void appendCopyOptions(StringBuilder sb) {
        var copyProperties = properties.getProperties(PARENT_PROPERTY_COPY_OPTIONS);
        if (defaultValuesOnly(copyProperties)) {
            return;
        }

        openGroup(sb, TOKEN_COPY_OPTIONS);

        appendProperties(sb, INDENT + INDENT, copyProperties.values());

        closeGroup(sb);
    }

    /**
     * Used for both the file format and the copy options checks, and returns true for an empty
     * map.
     */
    private static boolean defaultValuesOnly(Map<String, DescribedProperty> formatProperties) {
        return formatProperties.values()
                .stream()
                .allMatch(DescribedProperty::isDefaultValue);
    }
}
