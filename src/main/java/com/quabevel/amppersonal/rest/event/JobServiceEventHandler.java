/*
 * Keeps job-monitor clients in step with job state. Created and updated events, and successful
 * abort requests, all lead to `sendUpdatedMessages`. That method reloads the job and sends a
 * `jobmonitor.update.job` command with it to each user who should see it. For ordinary jobs that
 * is the job's user; for `SERVICE` jobs it is that user plus every admin.
 */
package com.quabevel.amppersonal.rest.event;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.job.api.JobExecutionService;
import com.quabevel.pro.job.api.JobInstanceRepresentation;
import com.quabevel.pro.job.api.JobKind;
import com.quabevel.pro.job.api.JobMonitorService;
import com.quabevel.pro.job.api.events.JobInstanceAbortEvent;
import com.quabevel.pro.job.api.events.JobInstanceCreatedEvent;
import com.quabevel.pro.job.api.events.JobInstanceUpdatedEvent;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobServiceEventHandler {
    private static final Logger log = LoggerFactory.getLogger(JobServiceEventHandler.class);

    private final CommandChannel commandChannel;
    private final UserClientService userService;
    private final JobMonitorService jobMonitor;
    private final JobExecutionService jobExecutionService;

    @Inject
    public JobServiceEventHandler(final CommandChannel commandChannel,
                                  final UserClientService userService,
                                  final JobMonitorService jobMonitor,
                                  final JobExecutionService jobExecutionService) {
        this.commandChannel = commandChannel;
        this.userService = userService;
        this.jobMonitor = jobMonitor;
        this.jobExecutionService = jobExecutionService;
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "JobStateUpdateNotifier#JobInstanceUpdated"
    )
    private void onJobUpdatedEvent(@Nonnull final JobInstanceUpdatedEvent e) {
        sendUpdatedMessages(e.id);
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "JobStateUpdateNotifier#JobInstanceCreated"
    )
    private void onJobCreatedEvent(@Nonnull final JobInstanceCreatedEvent e) {
        sendUpdatedMessages(e.id);
    }

    @Subscriber(
        type = SubscriptionType.BROADCAST,
        name = "JobStateUpdateNotifier#onJobAbortRequestEvent"
    )
    private void onJobAbortRequestEvent(@Nonnull final JobInstanceAbortEvent event) {
        // The abort runs inside `userService.doAs` for the requesting user, so it is carried out
        // on that user's behalf rather than the handler's.
        Boolean isAborted = userService.doAs(event.userId, () -> jobExecutionService.abort(event.id));
        // Only a true result broadcasts the new state; a false result sends nothing.
        if (isAborted) {
            sendUpdatedMessages(event.id);
        }
    }

    private void sendUpdatedMessages(@Nonnull final String id) {
        // The job is looked up again because the events carry only its id. An unknown id logs a
        // warning and notifies no one.
        JobInstanceRepresentation job = jobMonitor.findJob(id);
        if (job == null) {
            log.warn("No job found for id '{}'", id);
            return;
        }

        // Every recipient gets the same message, with the full job representation under key `job`.
        collectUsersToNotify(job).forEach(userId -> {
            commandChannel.sendMessageForUserId(new CommandMessage("jobmonitor.update.job",
                                                                   Map.of("job", job)),
                                                userId);
        });
    }

    @Nonnull
    private Set<String> collectUsersToNotify(final JobInstanceRepresentation job) {
        // Any kind other than `SERVICE` goes to the job's user alone. Service jobs add each
        // admin's unique id, and the set collector merges repeats. For example, owner "a1" who is
        // also an admin, plus admin "a2", gives {"a1","a2"}.
        if (job.getKind() != JobKind.SERVICE) {
            // It is job for user
            return Set.of(job.getUserId());
        }

        // It is job for service : notify the job's user and all admins
        return Stream.concat(
            Stream.of(job.getUserId()),
            userService.allUsers().stream().filter(UserRepresentation::isAdmin).map(UserRepresentation::getUniqueId))
            .collect(Collectors.toSet());
    }
}
