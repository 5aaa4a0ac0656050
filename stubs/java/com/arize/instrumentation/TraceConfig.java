// Stand-in (no registry serves the OpenInference Java instrumentation): written from its one caller
// (OpenInferenceListeners); only the default configuration is used, which hides nothing.
package com.arize.instrumentation;

/**
 * What a tracer records; the default records inputs and outputs.
 */
public final class TraceConfig {

    private final boolean hideInputs;
    private final boolean hideOutputs;

    private TraceConfig(boolean hideInputs, boolean hideOutputs) {
        this.hideInputs = hideInputs;
        this.hideOutputs = hideOutputs;
    }

    public static TraceConfig getDefault() {
        return new TraceConfig(false, false);
    }

    public boolean isHideInputs() {
        return hideInputs;
    }

    public boolean isHideOutputs() {
        return hideOutputs;
    }
}
