/*
 * Hands out one new direct Reactor processor per topic request, without buffering.
 */
package com.quabevel.pro.event.reactor.infrastructure;

import com.quabevel.pro.event.api.internal.AnyEvent;
import com.quabevel.pro.event.reactor.core.ProcessorFactory;

import reactor.core.publisher.DirectProcessor;
import reactor.core.publisher.FluxProcessor;

public class DirectProcessorFactory implements ProcessorFactory {

    @Override
    public FluxProcessor<AnyEvent, AnyEvent> apply(String topicName) {
        // The topic name is unused; every call returns a separate processor.
        return DirectProcessor.create();
    }
}
