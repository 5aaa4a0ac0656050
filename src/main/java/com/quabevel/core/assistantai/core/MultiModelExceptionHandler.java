/*
 * Turns any failure raised during an assistant call into an AssistantAiException and records the
 * failure on the tracking builder. LangChain4j errors are first mapped to assistant exceptions so
 * their model and code reach tracking. Any other exception type becomes a generic unknown error,
 * but its message is still recorded as the failure reason.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.langchain.Langchain4jExceptionMapper;
import com.quabevel.core.assistantai.core.tracking.TrackingParameters;

import dev.langchain4j.exception.LangChain4jException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MultiModelExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(MultiModelExceptionHandler.class);

    private MultiModelExceptionHandler() {
    }

    public static AssistantAiException handle(
            TrackingParameters.TrackingParametersBuilder parametersBuilder,
            Exception e,
            boolean isAdmin) {
        // Logs the original exception before mapping, so the log keeps the library's own stack
        // trace.
        log.error("AI Request Error", e);
        if (e instanceof LangChain4jException l) {
            e = Langchain4jExceptionMapper.fromLangchain4jError(l);
        }
        var error = AssistantAiException.unknownError();

        parametersBuilder.isExecutedSuccessfully(Boolean.FALSE)
                .failureReason(e.getMessage());

        if (e instanceof AssistantAiException aiException) {
            parametersBuilder.modelName(aiException.getModel())
                    .failureCode(aiException.getCode());

            error = aiException;
        }

        // The returned copy includes admin instructions only when isAdmin is true.
        return AssistantAiException.copyWithAdminInstructions(error, isAdmin);
    }
}
