/*
 * Creates a Reactor TopicProcessor for each topic, sized with Reactor's small default buffer.
 */
package com.quabevel.pro.event.reactor.infrastructure;

import com.quabevel.pro.event.api.internal.AnyEvent;
import com.quabevel.pro.event.reactor.core.ProcessorFactory;

import reactor.core.publisher.FluxProcessor;
import reactor.extra.processor.TopicProcessor;
import reactor.util.concurrent.Queues;

public class TopicProcessorFactory implements ProcessorFactory {

    @Override
    public FluxProcessor<AnyEvent, AnyEvent> apply(String topicName) {
        // For topic "orders" the name becomes "orders-topic-processor"; share permits concurrent
        // publishers.
        return TopicProcessor.share(String.format("%s-topic-processor", topicName), Queues.SMALL_BUFFER_SIZE);
    }
}
