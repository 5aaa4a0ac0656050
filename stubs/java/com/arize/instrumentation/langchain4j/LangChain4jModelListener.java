// Stand-in (no registry serves the OpenInference Java instrumentation): written from its one caller
// (OpenInferenceListeners); records each LangChain4j model call as one OpenTelemetry span carrying
// the model name, the last input message, the output text and the token counts.
package com.arize.instrumentation.langchain4j;

import com.arize.instrumentation.OITracer;

import dev.langchain4j.model.chat.listener.ChatModelErrorContext;
import dev.langchain4j.model.chat.listener.ChatModelListener;
import dev.langchain4j.model.chat.listener.ChatModelRequestContext;
import dev.langchain4j.model.chat.listener.ChatModelResponseContext;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.StatusCode;

/**
 * Opens a span when a request starts and ends it when the response or the error arrives.
 */
public final class LangChain4jModelListener implements ChatModelListener {

    private static final String SPAN_KEY = LangChain4jModelListener.class.getName() + ".span";

    private final OITracer tracer;

    public LangChain4jModelListener(OITracer tracer) {
        this.tracer = tracer;
    }

    @Override
    public void onRequest(ChatModelRequestContext context) {
        var request = context.chatRequest();
        var span = tracer.getTracer().spanBuilder("llm.chat").startSpan();
        span.setAttribute("openinference.span.kind", "LLM");
        if (request.modelName() != null) {
            span.setAttribute("llm.model_name", request.modelName());
        }
        if (!tracer.getConfig().isHideInputs() && !request.messages().isEmpty()) {
            span.setAttribute("input.value", String.valueOf(request.messages().getLast()));
        }
        context.attributes().put(SPAN_KEY, span);
    }

    @Override
    public void onResponse(ChatModelResponseContext context) {
        if (!(context.attributes().remove(SPAN_KEY) instanceof Span span)) {
            return;
        }
        var response = context.chatResponse();
        if (!tracer.getConfig().isHideOutputs() && response.aiMessage() != null && response.aiMessage().text() != null) {
            span.setAttribute("output.value", response.aiMessage().text());
        }
        var usage = response.tokenUsage();
        if (usage != null) {
            if (usage.inputTokenCount() != null) {
                span.setAttribute("llm.token_count.prompt", usage.inputTokenCount());
            }
            if (usage.outputTokenCount() != null) {
                span.setAttribute("llm.token_count.completion", usage.outputTokenCount());
            }
        }
        span.setStatus(StatusCode.OK);
        span.end();
    }

    @Override
    public void onError(ChatModelErrorContext context) {
        if (!(context.attributes().remove(SPAN_KEY) instanceof Span span)) {
            return;
        }
        span.recordException(context.error());
        span.setStatus(StatusCode.ERROR);
        span.end();
    }
}
