/*
 * A Gemini-specific AssistantAiException that passes model, message and code straight to its
 * parent.
 */
package com.quabevel.core.assistantai.core.gemini;

import com.quabevel.core.assistantai.api.AssistantAiException;

public class GeminiException extends AssistantAiException {

    public GeminiException(
            final String model,
            final String message,
            final String code
    ) {
        super(model, message, code);
    }
}
