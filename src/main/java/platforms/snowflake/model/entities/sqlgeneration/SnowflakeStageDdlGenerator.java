/*
 * Builds a CREATE STAGE statement from a stage entity and its described properties, which are
 * grouped under parent keys. generate() appends the parts in a fixed order and ends the statement
 * with ';': keyword, stage path, then URL with either storage integration or credentials, file
 * format, copy options and comment. Several steps remove the property they have handled from the
 * group map they read, so later steps in the same group do not emit it again. Top-level clauses go
 * on new lines indented four spaces, and properties nested in a group are indented eight.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedProperties;
import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedProperty;
import platforms.snowflake.model.entities.stage.AbstractSnowflakeStage;
import platforms.snowflake.model.entities.stage.SnowflakeExternalStage;

/**
 * {@link AbstractSnowflakeStage} {@code CREATE} statement generator.
 */
public class SnowflakeStageDdlGenerator {
    private static final String STAGE = "STAGE";

    /**
     * Parent-group keys used to fetch property maps from DescribedProperties; each append step
     * reads one group.
     */
    private static final String PARENT_PROPERTY_LOCATION = "STAGE_LOCATION";
    private static final String PARENT_PROPERTY_INTEGRATION = "STAGE_INTEGRATION";
    private static final String PARENT_PROPERTY_CREDENTIALS = "STAGE_CREDENTIALS";
    private static final String PARENT_PROPERTY_FILE_FORMAT = "STAGE_FILE_FORMAT";
    private static final String PARENT_PROPERTY_COPY_OPTIONS = "STAGE_COPY_OPTIONS";

    /**
     * Property names inside those groups; URL and FORMAT_NAME are removed from their maps once
     * read.
     */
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

    /**
     * Values compared against the external stage's cloud, to decide which hidden credentials to
     * add.
     */
    private static final String CLOUD_AWS = "AWS";
    private static final String CLOUD_AZURE = "AZURE";

    /**
     * Wrapper around a URL value that fixUrl strips when both ends are present.
     */
    private static final String URL_PREFIX_TO_REMOVE = "[\"";
    private static final String URL_SUFFIX_TO_REMOVE = "\"]";

    private final AbstractSnowflakeStage entity;
    private final SqlQuoter quoter;
    private final DescribedProperties properties;

    public SnowflakeStageDdlGenerator(AbstractSnowflakeStage entity, Collection<DescribedProperty> properties,
            SqlQuoter quoter) {
        this.entity = entity;
        this.quoter = quoter;
        // Every append step reads its group from this wrapper instead of from the raw collection.
        this.properties = new DescribedProperties(properties);
    }

    /**
     * The order of these calls is the clause order of the statement, and each step appends only
     * when it has something to say.
     */
    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        appendEntityName(sb);
        appendExternalStagePropeties(sb);
        appendFileFormat(sb);
        appendCopyOptions(sb);
        appendComment(sb);
        sb.append(';');

        return sb.toString();
    }

    private static void appendCreate(StringBuilder sb) {
        sb.append("CREATE").append(' ').append(STAGE);
    }

    private void appendEntityName(StringBuilder sb) {
        sb.append(' ').append(entity.getSqlPath());
    }

    /**
     * Without a URL, neither a storage integration nor credentials are written. A storage
     * integration, when present, replaces the credentials block.
     */
    private void appendExternalStagePropeties(StringBuilder sb) {
        if (!appendUrl(sb)) {
            return;
        }

        if (!appendStorageIntegration(sb)) {
            appendCredentials(sb);
        }
    }

    /**
     * Appends url property to sb
     *
     * @param sb
     * @return {@code true} if url property was set and appended to sb and {@code false} otherwise
     */
    private boolean appendUrl(StringBuilder sb) {
        LinkedHashMap<String, DescribedProperty> locationProperties = properties.getProperties(PARENT_PROPERTY_LOCATION);
        // The remove takes URL out of the map returned for the location group and yields the
        // property to test.
        DescribedProperty url = locationProperties.remove(PROPERTY_URL);

        if (DescribedProperties.isEmpty(url)) {
            return false;
        }

        // The URL is emitted as a string literal through formatStringValue, after any wrapper is
        // stripped.
        sb.append("\n")
                .append("    ")
                .append(PROPERTY_URL)
                .append(" = ")
                .append(DescribedProperties.formatStringValue(fixUrl(url.getValue())));

        return true;
    }

    /**
     * For example, ["abc"] becomes abc (cut 2 characters from each end). A value missing either
     * the prefix or the suffix is returned unchanged.
     */
    private static String fixUrl(String url) {
        return url.startsWith(URL_PREFIX_TO_REMOVE) && url.endsWith(URL_SUFFIX_TO_REMOVE)
                ? url.substring(URL_PREFIX_TO_REMOVE.length(), url.length() - URL_SUFFIX_TO_REMOVE.length())
                : url;
    }

    private static String fixFormatName(String name) {
        // Turns each backslash-quote pair into a plain double quote. For example, \"F\" becomes
        // "F" before it is wrapped in single quotes.
        return name.replace("\\\"", "\"");
    }

    /**
     * Appends storage integration property to sb
     *
     * @param sb
     * @return {@code true} if storage integration property was set and appended to sb and {@code false} otherwise
     */
    private boolean appendStorageIntegration(StringBuilder sb) {
        LinkedHashMap<String, DescribedProperty> integrationProperties = properties.getProperties(PARENT_PROPERTY_INTEGRATION);
        DescribedProperty integration = integrationProperties.remove(PROPERTY_STORAGE_INTEGRATION);

        if (DescribedProperties.isEmpty(integration)) {
            return false;
        }

        // Unlike the URL, the integration name is quoted as an identifier by the injected quoter,
        // not written as a string literal.
        sb.append("\n")
                .append("    ")
                .append(PROPERTY_STORAGE_INTEGRATION)
                .append(" = ")
                .append(quoter.quoteIdentifier(integration.getValue()));

        return true;
    }

    private void appendCredentials(StringBuilder sb) {
        LinkedHashMap<String, DescribedProperty> credentials = properties.getProperties(PARENT_PROPERTY_CREDENTIALS);

        // Placeholders are added before the emptiness check, so an Azure stage with no stored
        // credentials still gets a commented token entry.
        credentials = addHiddenCredentials(credentials);

        if (credentials.isEmpty()) {
            return;
        }

        // True when every key starts with "--", meaning all entries are optional placeholders. The
        // flag goes to openGroup, appendProperties and closeGroup alike, so all three render the
        // group the same way.
        boolean onlyCommented = credentials.keySet().stream().allMatch(p -> p.startsWith("--"));

        DescribedProperties.openGroup(sb, TOKEN_CREDENTIALS, onlyCommented);
        DescribedProperties.appendProperties(sb, onlyCommented, "        ", credentials.values());
        DescribedProperties.closeGroup(sb, onlyCommented);
    }

    /**
     * Adds hidden AWS/Azure credentials that are not present yet:<br/>
     * <ul>
     *     <li>AWS: {@code AWS_SECRET_KEY}, {@code [--]AWS_TOKEN} if {@code AWS_KEY_ID} was set</li>
     *     <li>Azure: {@code [--]AZURE_SAS_TOKEN}</li>
     * </ul>
     *
     * @param credentials actual credentials
     * @return credentials with added hidden credentials if it's possible
     */
    private LinkedHashMap<String, DescribedProperty> addHiddenCredentials(LinkedHashMap<String, DescribedProperty> credentials) {
        // The cast requires the entity to be a SnowflakeExternalStage. This method is reached only
        // through appendCredentials, that is, when a URL is set and no storage integration is.
        return switch (((SnowflakeExternalStage)entity).getStageProperties().getCloud()) {
            case CLOUD_AWS -> addHiddenAwsCredentials(credentials);
            case CLOUD_AZURE -> addHiddenAzureCredentials(credentials);
            default -> credentials;
        };
    }

    private static LinkedHashMap<String, DescribedProperty> addHiddenAwsCredentials(LinkedHashMap<String, DescribedProperty> credentials) {
        // AWS placeholders are added only when a key id was given. Without one the map is returned
        // untouched.
        if (!credentials.containsKey(PROPERTY_AWS_KEY_ID)) {
            return credentials;
        }

        putHiddenCredential(credentials, PROPERTY_AWS_SECRET_KEY, true);
        putHiddenCredential(credentials, PROPERTY_AWS_TOKEN, false);

        return credentials;
    }

    private static LinkedHashMap<String, DescribedProperty> addHiddenAzureCredentials(LinkedHashMap<String, DescribedProperty> credentials) {
        putHiddenCredential(credentials, PROPERTY_AZURE_SAS_TOKEN, false);

        return credentials;
    }

    private static void putHiddenCredential(LinkedHashMap<String, DescribedProperty> credentials, String property, boolean required) {
        if (!credentials.containsKey(property)) {
            // A required credential keeps its bare name, and an optional one is keyed with a "--"
            // prefix. Each placeholder's text is "$" plus the property, e.g. "$AWS_TOKEN". The
            // presence check uses the bare name.
            String name = required ? property : String.format("--%s", property);
            credentials.put(name, new DescribedProperty(PARENT_PROPERTY_CREDENTIALS, name, "", String.format("$%s", property), ""));
        }
    }

    private void appendFileFormat(StringBuilder sb) {
        LinkedHashMap<String, DescribedProperty> formatProperties = properties.getProperties(PARENT_PROPERTY_FILE_FORMAT);

        // A named format takes precedence, and a custom TYPE block is tried only when no usable
        // FORMAT_NAME exists.
        if (!appendNamedFormat(sb, formatProperties)) {
            appendCustomFormat(sb, formatProperties);
        }
    }

    /**
     * Appends named format (property {@code FORMAT_NAME} with not empty, not-null value) if possible
     * and removes {@code FORMAT_NAME} from {@code formatProperties}
     *
     * @param sb amount of appended symbols depends on implementation
     * @param formatProperties
     * @return {@code true} if named format was set and {@code false} otherwise
     */
    private static boolean appendNamedFormat(StringBuilder sb, Map<String, DescribedProperty> formatProperties) {
        // FORMAT_NAME is removed even when blank, so appendCustomFormat never emits it as an
        // ordinary property.
        DescribedProperty formatName = formatProperties.remove(PROPERTY_FORMAT_NAME);

        if (formatName == null || CommonStringUtils.isBlank(formatName.getValue())) {
            return false;
        }

        DescribedProperties.openGroup(sb, TOKEN_FILE_FORMAT);
        // The name is wrapped in single quotes after backslash-escaped double quotes are restored.
        sb.append("\n")
                .append("        ")
                .append(PROPERTY_FORMAT_NAME)
                .append(" = ").append('\'')
                .append(fixFormatName(formatName.getValue()))
                .append('\'');
        DescribedProperties.closeGroup(sb);

        return true;
    }

    /**
     * Appends custom format (property {@code TYPE}) and all remaining properties if {@code TYPE} is set.
     * If {@code TYPE} and all remaining properties have only default values - nothing will be appended
     *
     * @param sb amount of appended symbols depends on implementation
     */
    private static void appendCustomFormat(StringBuilder sb, Map<String, DescribedProperty> formatProperties) {
        DescribedProperty formatType = formatProperties.remove(PROPERTY_FORMAT_TYPE);

        // && binds tighter than ||, so the block is skipped when TYPE is absent, or when TYPE and
        // every remaining property are defaults. A non-default value anywhere causes TYPE and all
        // remaining properties to be written.
        if (formatType == null || formatType.isDefaultValue() && defaultValuesOnly(formatProperties)) {
            return;
        }

        DescribedProperties.openGroup(sb, TOKEN_FILE_FORMAT);
        sb.append("\n")
                .append("        ")
                .append(PROPERTY_FORMAT_TYPE)
                .append(" = ")
                .append(formatType.getValue());
        // The remaining properties follow TYPE in the map's insertion order.
        DescribedProperties.appendProperties(sb, "        ", formatProperties.values());
        DescribedProperties.closeGroup(sb);
    }

    private void appendCopyOptions(StringBuilder sb) {
        LinkedHashMap<String, DescribedProperty> copyProperties = properties.getProperties(PARENT_PROPERTY_COPY_OPTIONS);

        // An empty group counts as all-defaults, so no COPY_OPTIONS block is written for it.
        if (defaultValuesOnly(copyProperties)) {
            return;
        }

        DescribedProperties.openGroup(sb, TOKEN_COPY_OPTIONS);
        DescribedProperties.appendProperties(sb, "        ", copyProperties.values());
        DescribedProperties.closeGroup(sb);
    }

    private void appendComment(StringBuilder sb) {
        // Blank or missing descriptions produce no COMMENT clause.
        if (!CommonStringUtils.isBlank(entity.getDescription())) {
            sb.append("\n")
                    .append("    ")
                    .append("COMMENT")
                    .append(" = ")
                    .append(DescribedProperties.formatStringValue(entity.getDescription()));
        }
    }

    /**
     * allMatch on an empty map returns true, which callers rely on to skip empty groups.
     */
    private static boolean defaultValuesOnly(Map<String, DescribedProperty> formatProperties) {
        return formatProperties.values().stream().allMatch(DescribedProperty::isDefaultValue);
    }
}
