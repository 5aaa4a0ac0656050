/*
 * Exposes a single JSON-RPC method, get_activities, that returns one page of activity records for
 * the calling user, optionally narrowed by activity type names and a start and end instant. The
 * caller's identity is looked up through the user service on every request instead of being read
 * from the parameters, and the paging, filtering and result shape are left to the activity logging
 * service. Two standard exception types are paired with RPC error types in the mapping handed to
 * the base class, so that failures from those calls are reported as internal or malformed-input
 * errors carrying the original message.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.activity.api.ActivityLoggingApplicationService;
import com.quabevel.pro.activity.api.PagedCollection;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.InternalErrorRpcException;
import com.quabevel.pro.rpc.exceptions.MalformedInputRpcException;
import com.quabevel.pro.user.api.UserClientService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.List;

@JsonRpcService
public class ActivityLogService extends AbstractJsonRpcService {

    private final ActivityLoggingApplicationService activityLoggingService;
    private final UserClientService userService;


    @Inject
    ActivityLogService(final ActivityLoggingApplicationService activityLoggingService,
                       final UserClientService userService) {
        super(exceptionMapping().build());
        this.activityLoggingService = activityLoggingService;
        this.userService = userService;
    }


    /**
     * Static because the constructor calls it inside super(...), where instance members cannot be
     * used; IllegalArgumentException becomes a malformed-input error and
     * UnsupportedOperationException an internal error, each keeping the original message.
     */
    private static RpcExceptionsMappingBuilder exceptionMapping() {
        return new RpcExceptionsMappingBuilder()
                .put(UnsupportedOperationException.class, t -> new InternalErrorRpcException(t.getMessage()))
                .put(IllegalArgumentException.class, t -> new MalformedInputRpcException(t.getMessage()));


    }

    @JsonRpcMethod("get_activities")
    public  PagedCollection<ActivityRepresentation> getActivities(@JsonRpcOptional @JsonRpcParam("types") final List<String> types,
                                                                  @JsonRpcParam("page") final int page,
                                                                  @JsonRpcParam("page_size") final int pageSize,
                                                                  @JsonRpcOptional @JsonRpcParam("date_start") final Instant startDate,
                                                                  @JsonRpcOptional @JsonRpcParam("date_end") final Instant endDate) {

        // The user id is fetched per call and passed first, and the remaining arguments follow the
        // service's order (page, page size, types, start, end), not the RPC parameter order, so
        // reordering either side must keep them aligned; absent optional filters are forwarded
        // unchanged.
        return activityLoggingService.getActivities(userService.existingCurrentUserId(), page, pageSize, types, startDate, endDate);
    }
}
