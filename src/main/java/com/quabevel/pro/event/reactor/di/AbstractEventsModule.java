/*
 * Builds one ReactorEventBus inside a Guice private module, binds it under the four event
 * interfaces, optionally qualified by a binding annotation, and exposes those four bindings to the
 * enclosing injector. The concrete ReactorEventBus binding stays private to this module.
 * Subclasses choose async delivery and the annotation, so distinct annotations let several buses
 * coexist in one injector.
 */
package com.quabevel.pro.event.reactor.di;

import com.quabevel.pro.event.api.EventBatchController;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.event.api.internal.EventSubscriber;
import com.quabevel.pro.event.api.internal.EventSynchronizer;
import com.quabevel.pro.event.reactor.core.ReactorEventBus;
import com.google.inject.PrivateModule;

import java.lang.annotation.Annotation;

import javax.annotation.Nullable;

public abstract class AbstractEventsModule extends PrivateModule {

    @Nullable
    private final Class<? extends Annotation> annotatedWith;

    private final boolean async;

    protected AbstractEventsModule(final boolean async, @Nullable final Class<? extends Annotation> annotatedWith) {
        this.annotatedWith = annotatedWith;
        this.async = async;
    }

    @Override
    protected void configure() {

        // Created once per configure call, so all four interfaces resolve to this same instance.
        ReactorEventBus bus = new ReactorEventBus(async);

        bind(ReactorEventBus.class).toInstance(bus);

        var eventPublisherBinding = bind(EventPublisher.class);
        var eventSubscriberBinding = bind(EventSubscriber.class);
        var eventBatchControllerBinding = bind(EventBatchController.class);
        var eventSynchronizerBinding = bind(EventSynchronizer.class);

        // With a null annotation the bindings stay unqualified; the exposures below repeat the
        // same choice so the exposed keys match the bound ones.
        if (annotatedWith != null) {
            eventPublisherBinding.annotatedWith(annotatedWith);
            eventSubscriberBinding.annotatedWith(annotatedWith);
            eventBatchControllerBinding.annotatedWith(annotatedWith);
            eventSynchronizerBinding.annotatedWith(annotatedWith);
        }

        eventPublisherBinding.toInstance(bus);
        eventSubscriberBinding.toInstance(bus);
        eventBatchControllerBinding.toInstance(bus);
        eventSynchronizerBinding.toInstance(bus);

        var eventPublisherExposer = expose(EventPublisher.class);
        var eventSubscriberExposer = expose(EventSubscriber.class);
        var eventBatchControllerExposer = expose(EventBatchController.class);
        var eventSynchronizerExposer = expose(EventSynchronizer.class);

        if (annotatedWith != null) {
            eventPublisherExposer.annotatedWith(annotatedWith);
            eventSubscriberExposer.annotatedWith(annotatedWith);
            eventBatchControllerExposer.annotatedWith(annotatedWith);
            eventSynchronizerExposer.annotatedWith(annotatedWith);
        }
    }

}
