/*
 * Creates a catalog home folder for each newly registered user whose role is not CONSUMER, passing
 * the user id and username to CatalogFolderApplicationService.
 */
package com.quabevel.pro.catalog.infrastructure.events;

import com.quabevel.pro.catalog.api.CatalogFolderApplicationService;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.user.api.events.UserRegisteredEvent;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

import jakarta.inject.Inject;

public class CatalogInitializer {
    private final CatalogFolderApplicationService catalogFolderApplicationService;

    @Inject
    public CatalogInitializer(CatalogFolderApplicationService catalogFolderApplicationService) {
        this.catalogFolderApplicationService = catalogFolderApplicationService;
    }

    @Subscriber(name = "CatalogInitialisation",
                type = SubscriptionType.UNICAST)
    void onUserRegistered(UserRegisteredEvent event) {
        // Consumers get no home folder; every other role does. The username is trimmed first, so
        // surrounding whitespace never reaches initializeUserHomeFolder.
        if (!event.getUserRole().equals(UserRoleRepresentation.CONSUMER)) {
            catalogFolderApplicationService.initializeUserHomeFolder(event.getUserId(), event.getUsername().trim());
        }
    }
}
