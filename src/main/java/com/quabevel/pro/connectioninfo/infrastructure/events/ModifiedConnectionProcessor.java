/*
 * Forwards connection and template changes to the event handler of the platform found in
 * PlatformRegistry. For a modification, the old and new connection info are each turned into a
 * parameter object, and templates also get the flattened set of user ids. The platform handler
 * compares the two and returns ConnectionChangeDetails, which every injected synchronous handler
 * then receives before the details are returned. Deleted connections and templates go straight to
 * the platform handler with the acting user id. The handler set is copied once in the constructor
 * and is only read after that.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionTemplateInfo;
import com.quabevel.pro.connectioninfo.core.util.SynchronousConnectionEventHandler;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;
import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.model.TemplateConsumerType;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.api.group.MemberType;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModifiedConnectionProcessor {

    private static final Logger log = LoggerFactory.getLogger(ModifiedConnectionProcessor.class);

    private final PlatformRegistry platformRegistry;
    private final Set<SynchronousConnectionEventHandler> synchronousConnectionEventHandlers;
    private final GroupService groupService;

    @Inject
    public ModifiedConnectionProcessor(PlatformRegistry platformRegistry,
                                       Set<SynchronousConnectionEventHandler> synchronousConnectionEventHandlers,
                                       GroupService groupService) {
        this.platformRegistry = platformRegistry;
        // Set.copyOf keeps an unmodifiable snapshot, so later changes to the injected set have no
        // effect; it throws NullPointerException on a null element.
        this.synchronousConnectionEventHandlers = Set.copyOf(synchronousConnectionEventHandlers);
        this.groupService = groupService;
    }

    /**
     * The handler is chosen by the new info's platform, while the connection id passed on comes
     * from the old info. The returned details are whatever the platform handler produced,
     * unchanged by the synchronous handlers.
     */
    public ConnectionChangeDetails processModifiedConnection(final DatabaseConnectionModificationType modification,
                                                             final DatabaseConnectionInfo oldDatabaseConnectionInfo,
                                                             final DatabaseConnectionInfo newDatabaseConnectionInfo,
                                                             final Map<MemberType, Set<String>> deletedGroupMembers) {

        // Deleted group members are merged only into the old parameters. A user removed from a
        // group therefore appears in the old template user set but not in the new one, and the
        // platform handler can see that user's loss of access.
        BaseConnectionParameters oldConnectionParameters = buildParameters(oldDatabaseConnectionInfo, deletedGroupMembers);
        BaseConnectionParameters newConnectionParameters = buildParameters(newDatabaseConnectionInfo, Map.of());

        final var connectionEventHandler = platformRegistry
                .getExistingById(newDatabaseConnectionInfo.getPlatform())
                .getEventHandler();

        final ConnectionChangeDetails changeDetails = connectionEventHandler
                .onConnectionModified(
                        oldDatabaseConnectionInfo.getId(),
                        oldConnectionParameters,
                        newConnectionParameters);

        // This runs after the platform handler so that the synchronous handlers receive its
        // computed details.
        runSynchronousConnectionEventHandlers(modification, oldDatabaseConnectionInfo.getId(), changeDetails);

        return changeDetails;
    }

    public void processDeletedConnection(final DatabaseConnectionInfo oldDatabaseConnectionInfo,
                                         final String userId) {

        final var connectionEventHandler = platformRegistry
                .getExistingById(oldDatabaseConnectionInfo.getPlatform())
                .getEventHandler();

        connectionEventHandler.onConnectionDeleted(oldDatabaseConnectionInfo.getId(), userId);
    }


    public void processDeletedTemplate(final DatabaseConnectionTemplateInfo oldTemplateInfo,
                                       final String userId) {

        final var connectionEventHandler = platformRegistry.getExistingById(oldTemplateInfo.getPlatform()).getEventHandler();
        connectionEventHandler.onTemplateDeleted(oldTemplateInfo.getId(), userId);
    }

    /**
     * The result is the union of the ids of USER consumers, the USER entry of deletedGroupMembers
     * and the members of GROUP consumers. Other keys in the map are not read. Example: consumers
     * USER u1 and GROUP g1 (members u2, u1), with deleted {USER: [u4]}, give {u1, u4, u2}; the
     * HashSet collapses the duplicate u1.
     */
    public Set<String> flatTemplateUsers(final Collection<TemplateConsumer> consumers, Map<MemberType, Set<String>> deletedGroupMembers) {
        final Set<String> users = new HashSet<>(consumers.stream()
                .filter(c -> c.getConsumerType() == TemplateConsumerType.USER)
                .map(TemplateConsumer::getId)
                .toList());

        users.addAll(deletedGroupMembers.getOrDefault(MemberType.USER, Set.of()));

        final Set<String> groups = new HashSet<>(consumers.stream()
                .filter(c -> c.getConsumerType() == TemplateConsumerType.GROUP)
                .map(TemplateConsumer::getId)
                .toList());

        // GroupService is only called when at least one GROUP consumer exists.
        if (!groups.isEmpty()) {
            users.addAll(groupService.getGroupUserIds(groups));
        }

        return users;
    }

    private BaseConnectionParameters buildParameters(
            final DatabaseConnectionInfo databaseConnectionInfo,
            final Map<MemberType, Set<String>> deletedGroupMembers) {
        // Only template info carries consumers, so the deleted members are used only on this
        // branch. Plain connections get BaseConnectionParameters with no user set, and the map is
        // ignored.
        return (databaseConnectionInfo instanceof DatabaseConnectionTemplateInfo templateInfo)
                ? new TemplateParametersImpl(
                        templateInfo.getName(),
                        templateInfo.getDriverId(),
                        templateInfo.getConnectionProperties(),
                        templateInfo.getAdvancedConnectionProperties(),
                        templateInfo.getScript(),
                        templateInfo.isShareSensitiveData(),
                        flatTemplateUsers(templateInfo.getConsumers(), deletedGroupMembers))
                : new BaseConnectionParameters(
                        databaseConnectionInfo.getName(),
                        databaseConnectionInfo.getDriverId(),
                        databaseConnectionInfo.getConnectionProperties(),
                        databaseConnectionInfo.getAdvancedConnectionProperties(),
                        databaseConnectionInfo.getScript());
    }

    private void runSynchronousConnectionEventHandlers(DatabaseConnectionModificationType modification,
                                                       String connectionId,
                                                       ConnectionChangeDetails changeDetails) {
        // Set.copyOf gives no defined iteration order, so handlers cannot rely on running before
        // or after one another.
        for (SynchronousConnectionEventHandler handler : synchronousConnectionEventHandlers) {
            try {
                // Each handler is isolated: an Exception from one is logged with its stack trace
                // and the loop goes on. The failure never reaches the caller of
                // processModifiedConnection.
                handler.onConnectionModified(modification, connectionId, changeDetails);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }
}
