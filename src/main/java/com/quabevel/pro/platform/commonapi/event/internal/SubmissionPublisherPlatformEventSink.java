package com.quabevel.pro.platform.commonapi.event.internal;

import com.quabevel.pro.platform.commonapi.event.PlatformEvent;

import jakarta.inject.Inject;

import java.util.concurrent.Executor;
import java.util.concurrent.Flow;
import java.util.concurrent.SubmissionPublisher;

/**
 * Wraps a SubmissionPublisher so the same object is both the sink that producers call and the
 * Flow.Publisher that consumers subscribe to.
 */
public class SubmissionPublisherPlatformEventSink implements PlatformEventSink, Flow.Publisher<PlatformEvent> {
    private static final int BUFFER_SIZE = 1024;

    private final SubmissionPublisher<PlatformEvent> publisher;

    /**
     * Creates a new {@code SubmissionPublisher} using the given {@link Executor} for async delivery to subscribers
     * using the given buffer capacity.
     *
     * @param executor the executor to use for async delivery.
     */
    @Inject
    public SubmissionPublisherPlatformEventSink(@PlatformEvent.Executor Executor executor) {
        // Each subscriber gets its own buffer of up to 1024 events, delivered on the injected
        // executor rather than on the publishing thread.
        this.publisher = new SubmissionPublisher<>(executor, BUFFER_SIZE);
    }

    @Override
    public void subscribe(final Flow.Subscriber<? super PlatformEvent> subscriber) {
        publisher.subscribe(subscriber);
    }

    @Override
    public <E extends PlatformEvent> void publish(E event) {
        // submit blocks the caller while any subscriber's buffer of BUFFER_SIZE events is full, so
        // a slow subscriber can stall publishers.
        publisher.submit(event);
    }
}
