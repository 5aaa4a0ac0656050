// Stand-in (no registry serves the OpenInference Java instrumentation): written from its one caller
// (OpenInferenceListeners); an OpenTelemetry tracer paired with what it may record.
package com.arize.instrumentation;

import io.opentelemetry.api.trace.Tracer;

/**
 * An OpenTelemetry tracer together with its trace configuration.
 */
public final class OITracer {

    private final Tracer tracer;
    private final TraceConfig config;

    public OITracer(Tracer tracer, TraceConfig config) {
        this.tracer = tracer;
        this.config = config;
    }

    public Tracer getTracer() {
        return tracer;
    }

    public TraceConfig getConfig() {
        return config;
    }
}
