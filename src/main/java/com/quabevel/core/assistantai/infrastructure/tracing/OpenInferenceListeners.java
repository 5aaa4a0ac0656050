package com.quabevel.core.assistantai.infrastructure.tracing;

import com.arize.instrumentation.OITracer;
import com.arize.instrumentation.TraceConfig;
import com.arize.instrumentation.langchain4j.LangChain4jModelListener;

import dev.langchain4j.model.chat.listener.ChatModelListener;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Tracer;

/**
 * Factory for Phoenix/OpenInference LangChain4j listeners.
 *
 * <p>Uses the global OpenTelemetry instance configured at startup by {@link PhoenixTracingConfig}.
 * When Phoenix tracing is disabled, the noop tracer is used and listeners become no-ops.
 */
public final class OpenInferenceListeners {

  private static final String TRACER_NAME = "cynerix.assistant-ai.llm";

  private OpenInferenceListeners() {}

  /** Returns an OpenInference-instrumented model listener using the configured global tracer. */
  public static ChatModelListener forModel() {
    // The tracer is looked up at call time, so a listener built before
    // PhoenixTracingConfig.configure runs gets the noop tracer and exports nothing.
    Tracer tracer = GlobalOpenTelemetry.getTracer(TRACER_NAME);
    // Default trace config; no attributes are masked or dropped here.
    OITracer oiTracer = new OITracer(tracer, TraceConfig.getDefault());
    return new LangChain4jModelListener(oiTracer);
  }
}
