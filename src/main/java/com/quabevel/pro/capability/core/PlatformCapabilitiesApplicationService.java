/*
 * Builds the capability list for the current caller. Each platform known to the registry has its
 * capabilities mapped into a representation that is then tagged with the platform's id. The
 * resolver filters the finished list by the current user's role before it is returned.
 */
package com.quabevel.pro.capability.core;

import com.quabevel.pro.capability.api.PlatformCapabilitiesService;
import com.quabevel.pro.capability.api.representation.PlatformCapabilitiesRepresentation;
import com.quabevel.pro.platform.api.PlatformRegistry;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;

public class PlatformCapabilitiesApplicationService implements PlatformCapabilitiesService {
    private final PlatformRegistry platformRegistry;
    private final PlatformCapabilitiesMapper platformCapabilitiesMapper;
    private final RoleBasedCapabilityResolver capabilityResolver;

    @Inject
    public PlatformCapabilitiesApplicationService(final PlatformRegistry platformRegistry,
                                                  final PlatformCapabilitiesMapper platformCapabilitiesMapper,
                                                  final RoleBasedCapabilityResolver capabilityResolver) {
        this.platformRegistry = platformRegistry;
        this.platformCapabilitiesMapper = platformCapabilitiesMapper;
        this.capabilityResolver = capabilityResolver;
    }

    @Override
    public Collection<PlatformCapabilitiesRepresentation> allCapabilities() {
        // Yields one representation per registry entry, in the registry's iteration order, and
        // toList makes the list unmodifiable. Calling setPlatformId directly on the mapper result
        // works because the setter returns that same object.
        final List<PlatformCapabilitiesRepresentation> capabilities = platformRegistry.allPlatforms()
                .stream()
                .map(info -> platformCapabilitiesMapper.platformCapabilitiesToRepresentation(info.getCapabilities())
                        .setPlatformId(info.getPlatform().getId()))
                .toList();

        // Depending on the role, the resolver returns this exact list or an empty one.
        return capabilityResolver.getAvailableCapabilities(capabilities);
    }
}
