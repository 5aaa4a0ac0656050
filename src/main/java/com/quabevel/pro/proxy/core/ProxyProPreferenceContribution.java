/*
 * Declares seven system-scoped preference schemas under the proxy prefix and the Proxy group.
 * Together they describe the outgoing proxy: whether it is used, its type, host, port, credentials
 * and the hosts that bypass it. Lombok's @Getter exposes each schema so that
 * ProxyProPreferenceService can read the stored values, and contribute hands the full list to the
 * preference system.
 */
package com.quabevel.pro.proxy.core;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.IntegerPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.PasswordPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;
import com.quabevel.proxy.api.ProxySchema;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import lombok.Getter;

/**
 * The system preferences of the proxy server that outgoing connections use.
 */
@Getter
public class ProxyProPreferenceContribution implements PreferenceContribution {

    private static final String PREFIX = "proxy";
    private static final String GROUP = "Proxy";

    /**
     * Defaults to false, so no proxy is used until this preference is set to true.
     */
    private final BasePreferenceSchema<Boolean> enabledPreference = new BooleanPreferenceSchema(
            PREFIX, "enabled", 0, "Use proxy", GROUP, null, false,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Send outgoing connections through a proxy server.",
            null, PreferenceScope.SYSTEM, null);

    /**
     * The option map is filled in ProxySchema's declaration order, with each constant's name as
     * both label and value. A chosen option is therefore a constant name that ProxySchema.valueOf
     * in the service accepts. HTTP is the default.
     */
    private final BasePreferenceSchema<String> schemaPreference = new StringPreferenceSchemaWithOptions(
            PREFIX, "schema", 1, "Proxy type", GROUP, null, ProxySchema.HTTP.name(),
            EnumSet.noneOf(PreferenceSchemaOption.class), "Type of the proxy server.",
            null, PreferenceScope.SYSTEM, null,
            Arrays.stream(ProxySchema.values()).collect(LinkedHashMap::new, (m, s) -> m.put(s.name(), s.name()), LinkedHashMap::putAll));

    private final BasePreferenceSchema<String> hostPreference = new StringPreferenceSchema(
            PREFIX, "host", 2, "Host", GROUP, null, "",
            EnumSet.noneOf(PreferenceSchemaOption.class), "Host name of the proxy server.",
            null, PreferenceScope.SYSTEM, null, Set.of(Product.PRO), List.of());

    /**
     * Defaults to 0, while the host defaults to the empty string; no range is given for the port
     * here.
     */
    private final BasePreferenceSchema<Integer> portPreference = new IntegerPreferenceSchema(
            PREFIX, "port", 3, "Port", GROUP, null, 0,
            EnumSet.noneOf(PreferenceSchemaOption.class), "Port of the proxy server.",
            null, PreferenceScope.SYSTEM, null);

    private final BasePreferenceSchema<String> userNamePreference = new StringPreferenceSchema(
            PREFIX, "user-name", 4, "User name", GROUP, null, "",
            EnumSet.noneOf(PreferenceSchemaOption.class), "User name for the proxy server, if it asks for one.",
            null, PreferenceScope.SYSTEM, null, Set.of(Product.PRO), List.of());

    /**
     * Takes one more null argument before the scope than the string schemas do; it is still
     * SYSTEM-scoped with an empty default.
     */
    private final BasePreferenceSchema<String> passwordPreference = new PasswordPreferenceSchema(
            PREFIX, "password", 5, "Password", GROUP, null, "",
            EnumSet.noneOf(PreferenceSchemaOption.class), "Password for the proxy server, if it asks for one.",
            null, null, PreferenceScope.SYSTEM, null, Set.of(Product.PRO), List.of());

    /**
     * Stored as one string; the service passes this raw value to prepareByPass when it builds the
     * cached configuration.
     */
    private final BasePreferenceSchema<String> byPassPreference = new StringPreferenceSchema(
            PREFIX, "by-pass", 6, "No proxy for", GROUP, null, "",
            EnumSet.noneOf(PreferenceSchemaOption.class), "Comma-separated hosts reached without the proxy; * matches any text.",
            null, PreferenceScope.SYSTEM, null, Set.of(Product.PRO), List.of());

    @Override
    public Collection<BasePreferenceSchema> contribute() {
        // The list follows the numbers given to the schemas, 0 to 6, and List.of makes it
        // unmodifiable.
        return List.of(enabledPreference, schemaPreference, hostPreference, portPreference,
                userNamePreference, passwordPreference, byPassPreference);
    }
}
