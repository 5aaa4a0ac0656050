/*
 * Pushes each newly created activity to the users concerned. On an `ActivityCreatedEvent` it
 * reloads the activity by id and builds the recipient set from the actor, the object's subscribers
 * and an optional target. It then sends each recipient an `activitylog.add.activity` command
 * carrying the activity.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.activity.api.ActivityLoggingApplicationService;
import com.quabevel.pro.activity.api.events.ActivityCreatedEvent;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;

import jakarta.inject.Inject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor(onConstructor_ = @Inject)
public class ActivityEventHandler {
    private static final Logger log = LoggerFactory.getLogger(ActivityEventHandler.class);

    private final CommandChannel commandChannel;
    private final ActivityLoggingApplicationService activityService;

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "ActivityNotifier#ActivityCreated"
    )
    private void onActivityCreatedEvent(@Nonnull final ActivityCreatedEvent e) {
        sendMessages(e.getActivityId(), "activitylog.add.activity");
    }

    private void sendMessages(final String activityId, final String methodName) {
        // The event carries only the id, so the full representation is fetched here. If the
        // activity is not found, a warning is logged and nobody is notified.
        var activityOptional = activityService.findById(activityId);
        activityOptional.ifPresentOrElse(activity -> collectUsersToNotify(activity).forEach(userId -> {
                commandChannel.sendMessageForUserId(new CommandMessage(methodName, Map.of("activity", activity)), userId);
            }),
            () -> log.warn("No activity found with id {}", activityId)
        );
    }

    @Nonnull
    private Set<String> collectUsersToNotify(final ActivityRepresentation activity) {
        // A `HashSet` removes duplicates, so an actor who also subscribes to the object receives
        // one message, not two. For example, actor "u1", subscribers {"u1","u2"} and target "u3"
        // give three recipients.
        Set<String> affectedUserIds = new HashSet<>();
        affectedUserIds.add(activity.getActorId());
        affectedUserIds.addAll(activityService.listSubscribedUsers(activity.getObjectId()));

        // Activities without a target skip this step; actor and subscribers are still notified.
        if (activity.getTargetId() != null) {
            affectedUserIds.add(activity.getTargetId());
        }

        return affectedUserIds;
    }
}
