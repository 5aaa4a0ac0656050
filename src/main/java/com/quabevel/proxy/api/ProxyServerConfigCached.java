/*
 * Pairs a proxy configuration with its bypass entries already turned into match patterns.
 */
package com.quabevel.proxy.api;

import java.util.List;

public record ProxyServerConfigCached(ProxyServerConfigRepresentation config, List<PreparedByPass> preparedByPasses) {

    public record PreparedByPass(String rawPass, String pattern, boolean hasAsterisk) {
    }

}
