/*
 * Sends tracking events to a Snowplow collector as self-describing events, each carrying the
 * user's email as the subject's user id and a product context entity. The constructor builds one
 * tracker. Its network adapter posts through a Jersey client with timeouts taken from the
 * configuration, and its emitter sends requests on the configured executor. Each sent event
 * updates a Flusher timestamp, and a background task checked at a fixed rate flushes the emitter
 * buffer once a full interval has passed since that timestamp. The tracker is closed by the task
 * returned from onStopTask.
 */
package com.quabevel.pro.tracking.infrastructure.client;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.tracking.api.TrackingConfig;
import com.quabevel.pro.tracking.core.model.TrackingEvent;
import com.quabevel.pro.tracking.core.service.TrackingServiceClient;
import com.quabevel.pro.tracking.core.service.TrackingServiceException;
import com.google.inject.Inject;
import com.snowplowanalytics.snowplow.tracker.Snowplow;
import com.snowplowanalytics.snowplow.tracker.Subject;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.configuration.EmitterConfiguration;
import com.snowplowanalytics.snowplow.tracker.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.tracker.configuration.SubjectConfiguration;
import com.snowplowanalytics.snowplow.tracker.configuration.TrackerConfiguration;
import com.snowplowanalytics.snowplow.tracker.emitter.Emitter;
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing;
import com.snowplowanalytics.snowplow.tracker.http.AbstractHttpClientAdapter;
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.Response;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnowplowTrackingServiceClient implements TrackingServiceClient {

    private static final Logger log = LoggerFactory.getLogger(SnowplowTrackingServiceClient.class);

    /**
     * Default interval used by the injected constructor; it sets both how often the Flusher checks
     * and how much quiet time must pass before it flushes.
     */
    private static final Duration FLUSH_INTERVAL = Duration.ofMinutes(1);
    /**
     * Schema of the event payload built in createEventData; the product schema below describes the
     * context entity built in createProductEntity.
     */
    public static final String COMMON_JSONSCHEMA = "iglu:co.cynerix/common/jsonschema/1-0-0";
    public static final String PRODUCT_JSONSCHEMA = "iglu:co.cynerix/product/jsonschema/1-0-0";

    private final Tracker tracker;
    private final Flusher flusher;

    private final Product product;
    private final String productVersion;

    @Inject
    public SnowplowTrackingServiceClient(TrackingConfig config, ApplicationInfoService applicationInfoService) {
        this(config, applicationInfoService.getProduct(), applicationInfoService.getVersion(), FLUSH_INTERVAL);
    }

    /**
     * Package-private constructor that lets callers choose the flush interval; the product must be
     * non-null because its id becomes the tracker's app ID.
     */
    SnowplowTrackingServiceClient(TrackingConfig config, Product product, String productVersion, Duration flushInterval) {

        this.product = product;
        this.productVersion = productVersion;

        tracker = Snowplow.createTracker(
                // Tracker Configuration: namespace of the tracker and the app ID
                new TrackerConfiguration("cynerix", this.product.getId()),
                // Network configuration: details of the collector
                new NetworkConfiguration(new SnowplowTrackingServiceClient.JerseyHttpClientAdapter(config)),
                // Emitter configuration: controls the way events are sent to the collector
                new EmitterConfiguration().requestExecutorService(config.sendExecutor())
        );

        // Creating the Flusher starts its scheduled check immediately, so flushing begins at
        // construction rather than at the first event.
        flusher = new Flusher(tracker, flushInterval);
    }

    @Override
    public Optional<Task> onStopTask() {
        // The returned stop task closes the tracker.
        return Optional.of(Task.local("SnowplowTrackingServiceClient#stop", tracker::close));
    }

    @Override
    public void sendEvent(TrackingEvent trackingEvent) throws TrackingServiceException {
        final Subject subject = createSubject(trackingEvent);

        final SelfDescribingJson eventData = createEventData(trackingEvent);
        final SelfDescribingJson productEntity = createProductEntity();

        final SelfDescribing selfDescEvent = SelfDescribing.builder()
                .subject(subject)
                .eventData(eventData)
                .customContext(List.of(productEntity))
                .build();

        final Tracker tracker = this.tracker;
        // The emitter takes the event; buffered events are sent by the emitter itself or by a
        // later Flusher flush.
        tracker.track(selfDescEvent);
        log.debug("Tracked event with Snowplow");
        // Records this event's time, which pushes the next Flusher flush back to at least one
        // interval from now.
        flusher.tick();
    }

    private static Subject createSubject(TrackingEvent trackingEvent) {
        return new Subject(new SubjectConfiguration().userId(trackingEvent.getUserEmail()));
    }

    /**
     * Builds the payload with two keys, the event name and its properties, which are passed on
     * unchanged.
     */
    private static SelfDescribingJson createEventData(TrackingEvent trackingEvent) {
        final HashMap<String, Object> data = new HashMap<>();
        data.put("event", trackingEvent.getEvent());
        data.put("properties", trackingEvent.getProperties());
        return new SelfDescribingJson(COMMON_JSONSCHEMA, data);
    }

    /**
     * The product id and version are attached to every event as a custom context, so each event
     * identifies its product.
     */
    private SelfDescribingJson createProductEntity() {
        final HashMap<String, String> data = new HashMap<>();
        data.put("productId", this.product.getId());
        data.put("productVersion", this.productVersion);
        return new SelfDescribingJson(PRODUCT_JSONSCHEMA, data);
    }

    @Override
    public boolean isTrackingEnabled() {
        // Tracking is always reported as enabled for this client.
        return true;
    }

    /**
     * Routes the tracker's HTTP calls through a Jersey client and returns only the status code to
     * the emitter.
     */
    private static final class JerseyHttpClientAdapter extends AbstractHttpClientAdapter {
        private final Client client;

        public JerseyHttpClientAdapter(TrackingConfig config) {
            super(config.trackingUrl());
            // Timeouts are cast to int milliseconds, so durations above Integer.MAX_VALUE
            // milliseconds (about 24.8 days) wrap around.
            client = ClientBuilder.newClient(new ClientConfig()
                    .property(ClientProperties.CONNECT_TIMEOUT, (int) config.connectionTimeout().toMillis())
                    .property(ClientProperties.READ_TIMEOUT, (int) config.readTimeout().toMillis()));
        }

        @Override
        public Object getHttpClient() {
            return client;
        }

        @Override
        protected int doPost(final String url, final String payload) {
            // try-with-resources closes the response so its connection is released; the response
            // body is ignored.
            try (final Response result = client.target(url)
                    .request()
                    .post(Entity.json(payload))) {
                return result.getStatus();
            }
        }

        @Override
        protected int doGet(final String url) {
            // As with POST, the response is closed and only its status is kept.
            try (final Response result = client.target(url)
                    .request()
                    .get()) {
                return result.getStatus();
            }
        }
    }

    private static final class Flusher {

        /**
         * Starts at construction time, so the first check can flush even if no event has been
         * sent.
         */
        private final AtomicReference<Instant> previousCall = new AtomicReference<>(Instant.now());

        private Flusher(Tracker tracker, Duration flushInterval) {
            // A single-thread scheduler runs the check every flushInterval, with the first run one
            // interval after construction.
            Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
                // With a 1-minute interval and an event at 0:30, the check at 1:00 sees 30 s
                // elapsed and diff is +30 s, so there is no flush. The check at 2:00 sees 90 s
                // elapsed and diff is -30 s, so it flushes.
                Duration diff = flushInterval.minus(Duration.between(previousCall.get(), Instant.now()));
                // A zero difference means exactly one interval has passed, which counts as due.
                if (diff.isNegative() || diff.isZero()) {
                    Emitter emitter = tracker.getEmitter();
                    log.debug("Flushing Snowplow tracker buffer: {} events", emitter.getBuffer().size());
                    emitter.flushBuffer();
                }
            }, flushInterval.toMillis(), flushInterval.toMillis(), TimeUnit.MILLISECONDS);
        }

        private void tick() {
            Instant curr = Instant.now();
            // Keeps the later instant, so concurrent ticks that read the clock out of order never
            // move the timestamp backwards.
            previousCall.getAndUpdate(prev -> prev.isBefore(curr) ? curr : prev);
        }
    }
}
