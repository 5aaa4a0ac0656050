/*
 * Lets the client send usage events and ask whether tracking is on, both through TrackingService.
 * The user id attached to each event comes from UserClientService on the server, not from the
 * request.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Map;

@JsonRpcService
public class TrackService extends AbstractJsonRpcService {
  private final TrackingService trackingService;
  private final UserClientService userService;

  @Inject
  public TrackService(TrackingService trackingService, UserClientService userService) {
    super(Collections.emptyMap());
    this.trackingService = trackingService;
    this.userService = userService;
  }

  @JsonRpcMethod(value = "send_event")
  public void sendEvent(
      @JsonRpcParam(value = "event_type") String eventType,
      @JsonRpcOptional
          @JsonRpcParam(value = "properties")
          Map<String, Object> properties) {
    // properties is optional and arrives as null when omitted; the current user id is looked up on
    // every call, so each event carries whoever is the current user at that moment.
    trackingService.sendEvent(eventType, userService.existingCurrentUserId(), properties);
  }

  @JsonRpcMethod(value = "is_tracking_enabled")
  public boolean isTrackingEnabled() {
    return trackingService.isTrackingEnabled();
  }
}
