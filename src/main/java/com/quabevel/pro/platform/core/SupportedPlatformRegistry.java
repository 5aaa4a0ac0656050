/*
 * Holds the injected platform descriptors in an immutable list and looks them up either by
 * platform or by id. Id lookups first resolve the id through Platform.getById or
 * Platform.getExistingById, then scan the list for an entry whose getPlatform matches. The
 * getExisting variants throw IllegalArgumentException where the plain ones return an empty
 * Optional.
 */
package com.quabevel.pro.platform.core;

import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SupportedPlatformRegistry implements PlatformRegistry {
    private static final Logger log = LoggerFactory.getLogger(SupportedPlatformRegistry.class);

    private static final String ERROR_PLATFORM_INFO_NOT_FOUND = "Platform information not found (id = \"%s\")";

    private final List<PlatformInfo> platforms;

    @Inject
    public SupportedPlatformRegistry(Set<PlatformInfo> platforms) {
        // List.copyOf makes an unmodifiable copy and throws on null elements; the order follows
        // the set's iterator, and that order decides which entry findFirst returns if two entries
        // share a platform.
        this.platforms = List.copyOf(platforms);
    }

    @Override
    public Collection<PlatformInfo> allPlatforms() {
        return platforms;
    }

    @Override
    public Optional<PlatformInfo> getById(String id) {
        // An unknown id gives empty without scanning the list, and a known id with no registered
        // descriptor also gives empty.
        return Platform.getById(id).flatMap(this::getByPlatform);
    }

    @Override
    public PlatformInfo getExistingById(String id) {
        return getExistingByPlatform(Platform.getExistingById(id));
    }

    @Override
    public Optional<PlatformInfo> getByPlatform(Platform platform) {
        // Matches by reference equality, so the returned entry is the first one in list order
        // whose platform is this exact instance.
        return allPlatforms().stream()
            .filter(pi -> pi.getPlatform() == platform)
            .findFirst();
    }

    @Override
    public PlatformInfo getExistingByPlatform(Platform platform) {
        return getByPlatform(platform)
            .orElseThrow(
                () -> new IllegalArgumentException(ERROR_PLATFORM_INFO_NOT_FOUND.formatted(platform)));
    }
}
