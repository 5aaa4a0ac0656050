/*
 * Names a function from a String to a FluxProcessor that consumes and emits AnyEvent values.
 */
package com.quabevel.pro.event.reactor.core;

import com.quabevel.pro.event.api.internal.AnyEvent;

import java.util.function.Function;

import reactor.core.publisher.FluxProcessor;

/**
 * Its only abstract method is the inherited apply, so a lambda can implement it.
 */
@FunctionalInterface
public interface ProcessorFactory extends Function<String, FluxProcessor<AnyEvent, AnyEvent>> {
}
