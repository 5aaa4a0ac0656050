/*
 * Exposes JSON-RPC methods to list job instances, optionally only those since a given time, and to
 * request that a job be aborted. An abort publishes a JobInstanceAbortEvent with the job id and
 * current user id instead of calling the monitor service, so its effect depends on whatever
 * handles that event. The class does not extend AbstractJsonRpcService.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.job.api.JobInstanceRepresentation;
import com.quabevel.pro.job.api.JobMonitorService;
import com.quabevel.pro.job.api.events.JobInstanceAbortEvent;
import com.quabevel.pro.user.api.UserClientService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Collection;

import javax.annotation.Nullable;

@JsonRpcService
public class JobRpcService {

    private final JobMonitorService jobMonitorService;
    private final EventPublisher eventPublisher;
    private final UserClientService userClientService;

    @Inject
    public JobRpcService(JobMonitorService jobMonitorService, EventPublisher eventPublisher, UserClientService userClientService) {
        this.jobMonitorService = jobMonitorService;
        this.eventPublisher = eventPublisher;
        this.userClientService = userClientService;
    }

    @JsonRpcMethod("list_jobs")
    public Collection<JobInstanceRepresentation> listJobs(@Nullable @JsonRpcOptional @JsonRpcParam("timestamp") Long timestamp) {
        // The timestamp is read as epoch milliseconds, so 1000 becomes one second after the epoch.
        // A missing timestamp returns the monitor's full job list.
        return timestamp == null
                ? jobMonitorService.jobs()
                : jobMonitorService.jobsSince(Instant.ofEpochMilli(timestamp));
    }

    @JsonRpcMethod("abort_job")
    public void abortJob(@JsonRpcParam("id") String id) {
        // The user id is read first so the published event records who asked for the abort. The
        // job id is not checked against known jobs here.
        String userId = userClientService.existingCurrentUserId();
        eventPublisher.publish(new JobInstanceAbortEvent(id, userId));
    }
}
