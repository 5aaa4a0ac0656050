/*
 * Turns tracking calls into TrackingEvent objects and delivers them asynchronously. sendEvent
 * resolves the user and puts the event on a queue, and one daemon thread started by the
 * constructor takes events off that queue and hands them to the TrackingServiceClient.
 * sendException folds the exception details into the properties and takes the same path, so
 * callers only enqueue.
 */
package com.quabevel.pro.tracking.core.service;

import com.quabevel.pro.shared.api.CollectionFactory;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tracking.core.model.TrackingEvent;
import com.quabevel.pro.user.api.UserClientService;
import com.google.common.base.Throwables;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackingServiceImpl implements TrackingService {

  private final static Logger log = LoggerFactory.getLogger(TrackingServiceImpl.class);
  private static final String USER_WITHOUT_REGISTRATION_CAN_T_SEND_TO_TRACKING_SERVICE
    = "User without registration can't send event to tracking service";
  private static final String TRACK_EXCEPTION_EVENT_TYPE = "EXCEPTION_OCCURRED_EVENT";
  private static final String TRACK_EXCEPTION_FIELD_CATEGORY = "category";
  private static final String TRACK_EXCEPTION_FIELD_ACTION = "action";
  private static final String TRACK_EXCEPTION_FIELD_MESSAGE = "message";
  private static final String TRACK_EXCEPTION_FIELD_STACKTRACE = "stacktrace";

  /**
   * Daemon threads do not keep the JVM alive, so events still queued when it exits are not
   * delivered.
   */
  private static final ThreadFactory EVENT_SENDER_FACTORY = new ThreadFactoryBuilder()
    .setNameFormat("TrackingEventSender-%d")
    .setDaemon(true)
    .setUncaughtExceptionHandler((owner, e) -> log.error("Tracking event fail", e))
    .build();

  private final UserClientService userService;
  private final TrackingServiceClient trackingServiceClient;
  private final ExecutorService executor = Executors.newSingleThreadExecutor(EVENT_SENDER_FACTORY);
  private final BlockingQueue<TrackingEvent> queue;

  @Inject
  public TrackingServiceImpl(
    UserClientService userService,
    TrackingServiceClient trackingServiceClient,
    CollectionFactory collectionFactory
  ) {
    this.userService = userService;
    this.trackingServiceClient = trackingServiceClient;
    this.queue = collectionFactory.getBlockingQueue("TrackingServiceImpl/queue", TrackingEvent.class);

    // Starts the single consumer inside the constructor, so the queue has to be assigned before
    // this line.
    executor.execute(this::watchAndSendEvents);
  }

  @Override
  public void sendEvent(String eventType, String userId, Map<String, Object> properties) {
    // Only users known to userService get events; the event carries the user's email, not the id,
    // and an unknown id is logged and dropped.
    userService.getUser(userId)
      .ifPresentOrElse(user -> {
        Map<String, Object> localProps = safeCopyProps(properties);
        TrackingEvent trackingEvent = TrackingEvent.create(eventType, user.getPersonalData().getEmail(), localProps);

        log.debug("Sending tracking event: {}", trackingEvent);
        // offer never waits; if the queue refuses the event it is logged and discarded.
        if (!queue.offer(trackingEvent)) {
          log.warn("Tracking event not accepted to the queue: {}", trackingEvent);
        }
      }, () -> log.error(USER_WITHOUT_REGISTRATION_CAN_T_SEND_TO_TRACKING_SERVICE));
  }

  @Override
  public void sendException(String userId, String category, String action, Map<String, Object> properties, Throwable t) {
    // Works on a copy, so the caller's map is left unchanged; the four exception fields overwrite
    // caller keys of the same name, e.g. a supplied category is replaced by the argument.
    Map<String, Object> localProps = safeCopyProps(properties);
    localProps.put(TRACK_EXCEPTION_FIELD_CATEGORY, category);
    localProps.put(TRACK_EXCEPTION_FIELD_ACTION, action);
    localProps.put(TRACK_EXCEPTION_FIELD_MESSAGE, t.getMessage());
    localProps.put(TRACK_EXCEPTION_FIELD_STACKTRACE, Throwables.getStackTraceAsString(t));

    sendEvent(TRACK_EXCEPTION_EVENT_TYPE, userId, localProps);
  }

  @Override
  public boolean isTrackingEnabled() {
    return trackingServiceClient.isTrackingEnabled();
  }

  private static Map<String, Object> safeCopyProps(Map<String, Object> properties) {
    // Null and empty inputs both yield a new mutable map, which sendException relies on to add its
    // fields.
    return properties == null || properties.isEmpty() ? new HashMap<>() : new HashMap<>(properties);
  }

  private void watchAndSendEvents() {
    try {
      // take blocks until an event arrives; interruption ends the loop, and the flag is restored
      // for the executor.
      while (!Thread.currentThread().isInterrupted()) {
        safeSendEvent(queue.take());
      }
    } catch (InterruptedException ie) {
      log.warn("Tracking event sender was interrupted", ie);
      Thread.currentThread().interrupt();
    }
  }

  private void safeSendEvent(TrackingEvent event) {
    // Only TrackingServiceException is caught, so a failed send is logged and the loop continues;
    // other exceptions leave watchAndSendEvents and reach the thread's uncaught-exception handler.
    try {
      trackingServiceClient.sendEvent(event);
    } catch (TrackingServiceException tse) {
      log.error("Could not send an event: {}", event, tse);
    }
  }
}
