/*
 * Immutable proxy server settings with copy-on-change setters; byPass holds the raw
 * comma-separated bypass list that prepareByPass parses.
 */
package com.quabevel.proxy.api;

public record ProxyServerConfigRepresentation(boolean enabled, ProxySchema schema, String host, Integer port, String userName, String password, String byPass) {

    /**
     * A disabled baseline with HTTP schema, port 0 and empty strings, so no component is null.
     */
    public static ProxyServerConfigRepresentation empty() {
        return new ProxyServerConfigRepresentation(false, ProxySchema.HTTP, "", 0, "", "", "");
    }

    /**
     * Each with method returns this unchanged when the argument is == to the current value, which
     * for the String and Integer components means the same reference; otherwise it returns a new
     * record with only that one component replaced.
     */
    public ProxyServerConfigRepresentation withEnabled(final boolean enabled) {
        return this.enabled == enabled ? this : new ProxyServerConfigRepresentation(enabled, schema, host, port, userName, password, byPass);
    }

    public ProxyServerConfigRepresentation withSchema(final ProxySchema schema) {
        return this.schema == schema ? this : new ProxyServerConfigRepresentation(enabled, schema, host, port, userName, password, byPass);
    }

    public ProxyServerConfigRepresentation withHost(final String host) {
        return this.host == host ? this : new ProxyServerConfigRepresentation(enabled, schema, host, port, userName, password, byPass);
    }

    public ProxyServerConfigRepresentation withPort(final Integer port) {
        return this.port == port ? this : new ProxyServerConfigRepresentation(enabled, schema, host, port, userName, password, byPass);
    }

    public ProxyServerConfigRepresentation withUserName(final String userName) {
        return this.userName == userName ? this : new ProxyServerConfigRepresentation(enabled, schema, host, port, userName, password, byPass);
    }

    public ProxyServerConfigRepresentation withPassword(final String password) {
        return this.password == password ? this : new ProxyServerConfigRepresentation(enabled, schema, host, port, userName, password, byPass);
    }

    public ProxyServerConfigRepresentation withByPass(final String byPass) {
        return this.byPass == byPass ? this : new ProxyServerConfigRepresentation(enabled, schema, host, port, userName, password, byPass);
    }
}
