/*
 * Routes the JVM's outgoing connections through the configured proxy by installing itself as the
 * default ProxySelector when constructed. select checks a fixed exclusion list first, then the
 * cached configuration from the config service. A missing or disabled setting, an HTTP proxy asked
 * about a socket URI, or a bypass match each mean a direct connection; otherwise a single HTTP or
 * SOCKS proxy is returned. When a user name is set, choosing a proxy also replaces the JVM-wide
 * default Authenticator, so proxy challenges get the stored credentials.
 */
package com.quabevel.proxy.service;

import com.quabevel.proxy.api.ProxyDefaultConfig;
import com.quabevel.proxy.api.ProxySchema;
import com.quabevel.proxy.api.ProxyServerConfigApplicationService;
import com.quabevel.proxy.api.ProxyServerConfigCached;
import com.quabevel.proxy.api.ProxyServerConfigRepresentation;

import jakarta.inject.Inject;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.regex.Pattern;

public class CoginityProxySelector extends ProxySelector {

    private static final String SOCKET = "socket";
    /**
     * Captured when the class is initialized, before any constructor runs setDefault(this), so it
     * refers to the selector that was default earlier and connectFailed can delegate to it.
     */
    private static final ProxySelector defaultProxySelector = ProxySelector.getDefault();
    private final ProxyServerConfigApplicationService configService;
    private final ProxyDefaultConfig proxyDefaultConfig;

    @Inject
    public CoginityProxySelector(final ProxyServerConfigApplicationService configService, ProxyDefaultConfig proxyDefaultConfig) {
        // Makes every later ProxySelector.getDefault() lookup in the JVM return this instance.
        setDefault(this);
        this.configService = configService;
        this.proxyDefaultConfig = proxyDefaultConfig;
    }

    @Override
    public List<Proxy> select(final URI uri) {

        // Exclusions are checked before the cached config, so they apply even when the stored
        // proxy is enabled.
        if (checkIsExclusionProxyUri(uri)) {
            return List.of(Proxy.NO_PROXY);
        }

        // With no cached config, the method falls through to a direct connection.
        final var configCached = configService.getCachedConfig();
        if (configCached.isPresent()) {
            final var config = configCached.get();
            final var proxy = selectProxyBasedOnConfig(uri, config);
            if (!proxy.isEmpty()) return proxy;
        }

        return List.of(Proxy.NO_PROXY);

    }

    private static List<Proxy> selectProxyBasedOnConfig(final URI uri, final ProxyServerConfigCached config) {

        if (config.config() == null || !config.config().enabled())
            return List.of(Proxy.NO_PROXY);

        final var proxyConfig = config.config();

        // With an HTTP proxy, socket-scheme URIs, which Java uses for plain Socket connections, go
        // direct; a SOCKS proxy handles them.
        if (proxyConfig.schema().equals(ProxySchema.HTTP) && uri.getScheme().equalsIgnoreCase(SOCKET))
            return List.of(Proxy.NO_PROXY);

        if (checkByPass(uri, config.preparedByPasses()))
            return List.of(Proxy.NO_PROXY);

        // Replaces the JVM-wide default Authenticator on every select that reaches here with a
        // user name; a null or empty user name leaves any earlier authenticator in place.
        if (proxyConfig.userName() != null && !proxyConfig.userName().isEmpty())
            Authenticator.setDefault(new ProxyAuthenticator(proxyConfig));

        // The port is unboxed, so it must be non-null, and InetSocketAddress rejects values
        // outside 0 to 65535.
        return List.of(new Proxy(
                proxyConfig.schema().equals(ProxySchema.HTTP) ? Proxy.Type.HTTP : Proxy.Type.SOCKS,
                new InetSocketAddress(proxyConfig.host(), proxyConfig.port())
        ));
    }

    private boolean checkIsExclusionProxyUri(final URI uri) {
        return proxyDefaultConfig.exclusionList()
                .stream()
                .anyMatch(it -> it.host().equals(uri.getHost()) && (it.port() == null || it.port().equals(uri.getPort())));
    }

    /**
     * Entries with an asterisk are matched as regular expressions against the whole host,
     * case-sensitively; plain entries must equal the host ignoring case. Example: "*.lan" matches
     * "db.lan" through ^.*.lan$.
     */
    private static boolean checkByPass(final URI uri, final List<ProxyServerConfigCached.PreparedByPass> byPass) {

        if (byPass == null || byPass.isEmpty()) return false;

        return byPass.stream().anyMatch(it -> {
            if (it.hasAsterisk()) {
                return Pattern.matches(it.pattern(), uri.getHost());
            } else {
                return it.rawPass().equalsIgnoreCase(uri.getHost());
            }
        });

    }

    @Override
    public void connectFailed(final URI uri, final SocketAddress sa, final IOException ioe) {
        defaultProxySelector.connectFailed(uri, sa, ioe);
    }

    /**
     * Supplies the stored user name and password for every authentication request sent to it; the
     * password must be non-null because it is converted with toCharArray.
     */
    static class ProxyAuthenticator extends Authenticator {

        private final String user;
        private final String password;

        public ProxyAuthenticator(final ProxyServerConfigRepresentation proxyServerConfig) {
            super();
            this.user = proxyServerConfig.userName();
            this.password = proxyServerConfig.password();
        }

        @Override
        protected Authenticator.RequestorType getRequestorType() {
            return Authenticator.RequestorType.PROXY;
        }

        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(user, password.toCharArray());
        }

    }

}
