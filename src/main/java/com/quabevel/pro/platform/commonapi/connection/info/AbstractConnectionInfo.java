/*
 * Base for per-platform connection info. It holds the platform, a stored ConnectionParameters
 * obtained via copy(), and a root entity category whose override name is the parameter key under
 * which the root name is stored. Overrides are accepted only for that root key: the map form
 * applies the key and removes it, and verifyOverrides then rejects whatever is left. Subclasses
 * supply the default root name, extra display names, how the root name is set, and the connection
 * strings that getConnectionStrings collects.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class AbstractConnectionInfo implements ProviderConnectionInfo {
    public static final String CONNECTION_PARAMETER_ALLOW_MULTI_QUERIES = "allowMultiQueries";

    /**
     * Default separator between key=value pairs; subclasses change it by overriding
     * getUrlParameterPairsSeparator.
     */
    private static final String URL_PARAMETER_PAIRS_SEPARATOR = ";";

    /**
     * Formatted with name then value, e.g. name "x" and value 5 give: Connection override is not
     * supported by the connection: x = "5".
     */
    public static final String ERROR_NOT_SUPPORTED_CONNECTION_OVERRIDE =
            "Connection override is not supported by the connection: %s = \"%s\"";

    protected final ConnectionParameters connectionParameters;
    private final RootEntityCategory rootEntityCategory;
    private final Platform platform;

    protected ProviderConnectionDriverVersion driverVersion;

    protected AbstractConnectionInfo(Platform platform, ConnectionParameters connectionParameters, RootEntityCategory rootEntityCategory) {
        this.platform = platform;
        // Stores the result of copy() rather than the argument, and all later reads and writes in
        // this class go through that stored object.
        this.connectionParameters = connectionParameters.copy();
        this.rootEntityCategory = rootEntityCategory;
    }

    protected String getUrlParameterPairsSeparator() {
        return URL_PARAMETER_PAIRS_SEPARATOR;
    }

    @Override
    public Platform getPlatform() {
        return platform;
    }

    @Override
    public String getDriverId() {
        return connectionParameters.getDriverId();
    }

    @Override
    public RootEntityCategory getRootEntityCategory() {
        return rootEntityCategory;
    }

    @Override
    public String getOverrideDisplayName(String name) {
        // Resolution order: the root override key maps to its category's name; otherwise the
        // subclass mapping; otherwise the name comes back unchanged.
        if (rootEntityCategory.getOverrideName().equals(name)) {
            return rootEntityCategory.getEntityCategory().getName();
        }
        return getExtraOverrideDisplayName(name).orElse(name);
    }

    @Override
    public void applyOverride(String name, Object value) {
        // Only the root override key is accepted here; any other name throws, with the name and
        // value in the message.
        if (applyRootEntityOverride(name, value)) {
            return;
        }
        throw new QuabevelRuntimeException(ERROR_NOT_SUPPORTED_CONNECTION_OVERRIDE.formatted(name, value));
    }

    protected abstract Optional<String> getExtraOverrideDisplayName(String name);

    @Override
    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    @Override
    public ProviderConnectionDriverVersion getDriverVersion() {
        return driverVersion;
    }

    protected abstract Optional<String> getDefaultRootName();

    /**
     * Removes the handled key from the caller's map, so the map must be mutable. Call this before
     * verifyOverrides, since verifyOverrides throws on any entry still present, the root key
     * included.
     */
    protected void applyRootEntityOverride(Map<String, Object> overrides) {
        if (overrides != null && overrides.containsKey(rootEntityCategory.getOverrideName())) {
            applyRootEntityOverride(rootEntityCategory.getOverrideName(), overrides.get(rootEntityCategory.getOverrideName()));
            overrides.remove(rootEntityCategory.getOverrideName());
        }
    }

    /**
     * A null or empty map passes. Otherwise one message line is built per remaining entry, and all
     * lines are thrown together in one exception.
     */
    protected void verifyOverrides(Map<String, Object> overrides) {
        if (overrides != null && !overrides.isEmpty()) {
            String message = overrides.entrySet().stream()
                    .map(e -> ERROR_NOT_SUPPORTED_CONNECTION_OVERRIDE.formatted(e.getKey(), e.getValue()))
                    .collect(Collectors.joining(System.lineSeparator()));
            throw new QuabevelRuntimeException(message);
        }
    }

    /**
     * Inserts parameter values in the string
     *
     * @param separator  string to separate parameters with
     * @param parameters Parameters to be inserted
     * @return String with parameters inserted: <b>parameter1Key=parameter1Value&lt;separator&gt;parameter2Key=parameter2Value</b>
     */
    protected String appendParameters(String separator, ParameterValue... parameters) {
        // Pairs whose value is null or empty are skipped, and the separator goes only between
        // pairs that are written. Example with ";" and a=1, b="", c=2 gives "a=1;c=2". A null
        // array gives "", and array elements must be non-null.
        if (parameters != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ParameterValue param : parameters) {
                String p = param.getValue();
                if (p != null && !p.isEmpty()) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(separator);
                    }
                    stringBuilder.append(param.getParameter());
                    stringBuilder.append("=");
                    stringBuilder.append(p);
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }

    protected String getExistingRootName() {
        return connectionParameters.getExistingStringValue(rootEntityCategory.getOverrideName(), rootEntityCategory.getEntityCategory().getName());
    }

    @Override
    public ConnectionStrings getConnectionStrings(ProviderConnectionDriverVersion driverVersion) {
        List<String> strings = new ArrayList<>();

        // Uses the COPY_CONNECTION_STRING purpose and keeps each string together with its
        // properties, in the order returned, under the shared description.
        ConnectionStringsAndProperties infos = getConnectStringsAndProperties(ConnectionStringPurpose.COPY_CONNECTION_STRING, driverVersion);
        for (ConnectionStringAndProperties info : infos.getStrings()) {
            strings.add(info.getConnectionStringWithProperties());
        }

        return new ConnectionStrings(infos.getDescription(), strings);
    }

    protected Optional<String> getRootName() {
        return connectionParameters.getStringValue(rootEntityCategory.getOverrideName(), rootEntityCategory.getEntityCategory().getName());
    }

    /**
     * Writes the normalized default root name only when no root name is present yet; meant for
     * subclass constructors, so later reads see a root name whenever a default exists.
     */
    protected void enforceRootNameInConstructor() {
        if (getRootName().isEmpty()) {
            getNormalizedDefaultRootName().ifPresent(defaultRootName -> connectionParameters.setStringValueOrRemoveIfEmpty(rootEntityCategory.getOverrideName(), defaultRootName));
        }
    }

    @Override
    public Map<EntityCategory, DbObjectName> getNamesByCategory(SqlQuoter quoter) {
        // When a root name is set, the result maps the root category to both its quoted and
        // unquoted forms; otherwise the result is an empty map.
        return getConnectionParameters().<String>getStringValue(rootEntityCategory.getOverrideName(), rootEntityCategory.getEntityCategory().getName())
                .map(nameRoot -> {
                    String first = quoter.quoteIdentifierIfNotQuoted(nameRoot);
                    String second = quoter.unquoteIdentifierIfQuoted(nameRoot);
                    return Map.of(rootEntityCategory.getEntityCategory(), new DbObjectName(first, second));
                })
                .orElse(Map.of());
    }

    protected abstract void setRootName(String value);

    private boolean applyRootEntityOverride(String key, Object value) {
        if (key.equals(getRootEntityCategory().getOverrideName())) {
            // The cast requires normalizeValue to return a String or null here; any other type
            // throws ClassCastException before setRootName runs.
            String normalizedValue = (String) ValueUtils.normalizeValue(value);
            setRootName(normalizedValue);
            return true;
        }
        return false;
    }

    private Optional<String> getNormalizedDefaultRootName() {
        // The default is normalized the same way as override values before it is stored.
        return getDefaultRootName().map(ValueUtils::normalizeValue);
    }
}
