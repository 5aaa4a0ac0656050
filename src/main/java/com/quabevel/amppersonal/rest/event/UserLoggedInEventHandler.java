/*
 * Reacts to a user login by collecting usage figures and sending them as one tracking event for
 * that user. The user's connections give a count and a set of distinct platforms, the catalog
 * gives asset and SQL entity counts, and query history gives the number of successful queries.
 * These become a property map sent under a fixed event name.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.events.UserLoggedInEvent;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class UserLoggedInEventHandler {
    private static final String USER_LOGIN_EVENT = "USER_LOGIN_EVENT";

    private final TrackingService trackingService;

    private final DatabaseConnectionInfoApplicationService connectionInfoService;

    private final CatalogApplicationService catalogApplicationService;

    private final QueryHistoryService queryHistoryService;

    @Inject
    public UserLoggedInEventHandler(
            TrackingService trackingService,
            CatalogApplicationService catalogApplicationService,
            DatabaseConnectionInfoApplicationService connectionInfoService,
            QueryHistoryService queryHistoryService) {
        this.trackingService = trackingService;
        this.connectionInfoService = connectionInfoService;
        this.catalogApplicationService = catalogApplicationService;
        this.queryHistoryService = queryHistoryService;
    }

    /**
     * Private and called by nothing in this class; it runs when the event system delivers a
     * UserLoggedInEvent to this unicast subscription.
     */
    @Subscriber(type = SubscriptionType.UNICAST, name = "UserLoginTracker#UserLoggedIn")
    @SuppressWarnings("unused")
    private void onUserLogIn(UserLoggedInEvent userLogInEvent) {
        String userId = userLogInEvent.getUserId();
        Collection<DatabaseConnectionInfoRepresentation> allUserConnection = connectionInfoService.getPureConnections(userId);
        // Collecting to a set drops duplicate platforms, so three connections on two platforms
        // give a set of two while the connection count stays three.
        Set<String> connectionTypes = allUserConnection.stream()
                .map(ConnectionInfoRepresentation::getPlatform).collect(Collectors.toSet());
        long numberOfAssets = catalogApplicationService.numberOfAssets();
        long numberOfSqlEntities = catalogApplicationService.numberOfSqlEntities();
        long numberOfQueries = queryHistoryService.numberOfQueries(EnumSet.of(ExecutionStatus.SUCCESS));
        Map<String, Object> properties = new HashMap<>();
        properties.put("Number of connections", allUserConnection.size());
        properties.put("Connection types", connectionTypes);
        properties.put("Number of Catalog items", numberOfAssets);
        // The search index figure adds successful queries to SQL entities, e.g. 40 queries and 10
        // entities report 50.
        properties.put("Number of items in search index", numberOfQueries + numberOfSqlEntities);

        trackingService.sendEvent(USER_LOGIN_EVENT, userId, properties);
    }
}
