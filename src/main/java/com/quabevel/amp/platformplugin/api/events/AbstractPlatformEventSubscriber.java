/*
 * Consumes platform events from a java.util.concurrent.Flow publisher and passes each event to the
 * subclass hook onNextInternal. Runtime exceptions from that hook are logged rather than rethrown.
 */
package com.quabevel.amp.platformplugin.api.events;

import com.quabevel.pro.platform.commonapi.event.PlatformEvent;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsUpdatedEvent;

import java.util.concurrent.Flow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPlatformEventSubscriber implements Flow.Subscriber<PlatformEvent> {
    private static final Logger log = LoggerFactory.getLogger(AbstractPlatformEventSubscriber.class);

    @Override
    public void onSubscribe(final Flow.Subscription subscription) {
        // Long.MAX_VALUE asks for unbounded demand, so this subscriber never needs to call request
        // again.
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(final PlatformEvent item) {
        try {
            onNextInternal(item);
        } catch (final RuntimeException e) {
            // Only RuntimeException is caught here, so an Error still propagates out of onNext.
            log.error("Cannot handle event '{}'", item.getClass().getSimpleName(), e);
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        log.error("Cannot handle '{}' event", DbObjectsUpdatedEvent.class.getSimpleName(), throwable);
    }

    @Override
    public void onComplete() {
        log.info("The subscriber '{}' stops accepting events", this.getClass().getSimpleName());
    }

    protected abstract void onNextInternal(final PlatformEvent item);
}
