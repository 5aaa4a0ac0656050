/*
 * Configures asynchronous delivery, with unqualified bindings by default or qualified by the given
 * annotation.
 */
package com.quabevel.pro.event.reactor.di;

import java.lang.annotation.Annotation;

public class AsyncEventsModule extends AbstractEventsModule {
    public AsyncEventsModule() {
        super(true, null);
    }

    public AsyncEventsModule(final Class<? extends Annotation> annotatedWith) {
        super(true, annotatedWith);
    }
}
