/*
 * Trims a connection's property map, for a given platform, down to the property names that
 * platform accepts. Unless told to keep them, it first strips the properties that the platform's
 * security parameters mark as secured or sensitive. The allowed names and the security parameters
 * are fetched from the external file system client on every call.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ExternalFileSystemClient;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.google.common.collect.Maps;

import jakarta.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Set;

public class ObjectStorePropsFilterer {
    private final ExternalFileSystemClient externalFileSystemClient;

    @Inject
    public ObjectStorePropsFilterer(ExternalFileSystemClient externalFileSystemClient) {
        this.externalFileSystemClient = externalFileSystemClient;
    }

    /**
     * The sensitive filter runs first and the allowed-name filter second. Guava's filterKeys
     * returns a live view, so the result is copied into a new LinkedHashMap that keeps the input
     * order. Example: props {a, secret, z}, allowed {a, secret}, secret sensitive gives {a} when
     * includeSensitiveFields is false and {a, secret} when true.
     */
    LinkedHashMap<String, Object> filter(String platform, LinkedHashMap<String, Object> props, boolean includeSensitiveFields) {
        Set<String> possibleProps = externalFileSystemClient.getPossibleProperties(platform);
        SecurityParameters securityParameters = externalFileSystemClient.getSecurityParameters(platform);

        return new LinkedHashMap<>(Maps.filterKeys(maybeFilterSensitiveFields(props, securityParameters, includeSensitiveFields),
                possibleProps::contains));
    }

    private static LinkedHashMap<String, Object> maybeFilterSensitiveFields(LinkedHashMap<String, Object> props,
                                                                            SecurityParameters securityParameters,
                                                                            boolean include) {
        // When include is true, the same map comes back unfiltered; otherwise the security utility
        // decides what to drop.
        return include ? props : ConnectionInfoSecurityUtils.filterSecuredOrSensitiveInfo(props, securityParameters);
    }
}
