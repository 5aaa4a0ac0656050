/*
 * Filters the capability list by the current user's role: users and admins see every platform's
 * capabilities, while consumers get an empty list.
 */
package com.quabevel.pro.capability.core;

import com.quabevel.pro.capability.api.representation.PlatformCapabilitiesRepresentation;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;

public class RoleBasedCapabilityResolver {
    private final UserClientService userClientService;

    @Inject
    public RoleBasedCapabilityResolver(UserClientService userClientService) {
        this.userClientService = userClientService;
    }

    public Collection<PlatformCapabilitiesRepresentation> getAvailableCapabilities(
            Collection<PlatformCapabilitiesRepresentation> existingCapabilities
    ) {
        // Reads the current user on every call, so the result depends on who is calling rather
        // than on this instance.
        var user = userClientService.existingCurrentUser();

        // A switch expression over the enum must cover every constant, so a new role will not
        // compile until it gets a case here.
        return switch (user.getUserRole()) {
            case USER, ADMIN -> existingCapabilities;
            case CONSUMER -> List.of();
        };
    }
}
