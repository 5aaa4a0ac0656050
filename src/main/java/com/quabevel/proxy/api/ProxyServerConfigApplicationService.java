/*
 * Exposes the cached proxy settings and turns a comma-separated bypass string into prepared host
 * entries for matching.
 */
package com.quabevel.proxy.api;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public interface ProxyServerConfigApplicationService {

    String PROXY_SETTING_EVENT = "PROXY_SETTING_EVENT";

    Optional<ProxyServerConfigCached> getCachedConfig();

    /**
     * Example: " a.lan, *.lan" loses its spaces, splits on commas and yields ("a.lan", "^a.lan$",
     * false) and ("*.lan", "^.*.lan$", true); null or blank input gives an empty list.
     */
    default List<ProxyServerConfigCached.PreparedByPass> prepareByPass(final String byPass) {
        if (byPass == null || byPass.trim().length() == 0) return List.of();

        final var passes = byPass
                .replace(" ", "")
                .split(",");

        return Arrays.stream(passes)
                .map(it -> {
                    var pattern = "^" + it + "$";
                    pattern = pattern.replace("*", ".*");
                    return new ProxyServerConfigCached.PreparedByPass(it, pattern, pattern.contains("*"));
                })
                .toList();
    }

}
