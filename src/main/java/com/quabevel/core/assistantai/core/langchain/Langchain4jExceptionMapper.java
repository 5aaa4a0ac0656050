/*
 * Maps LangChain4j exceptions to domain AssistantAiException values tagged with a client
 * identifier: invalid requests keep their message, rate limits become quota errors, timeouts
 * become no-response errors, and everything else becomes an unknown error.
 */
package com.quabevel.core.assistantai.core.langchain;

import com.quabevel.core.assistantai.api.AssistantAiException;

import dev.langchain4j.exception.InvalidRequestException;
import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.exception.RateLimitException;
import dev.langchain4j.exception.TimeoutException;

public final class Langchain4jExceptionMapper {

    private Langchain4jExceptionMapper() {
    }

    public static AssistantAiException fromLangchain4jError(LangChain4jException e) {
        // Overload that passes an empty identifier.
        return fromLangchain4jError("", e);
    }

    public static AssistantAiException fromLangchain4jError(String identifier, LangChain4jException e) {
        // Type patterns are checked in order; any other LangChain4j exception falls through to
        // default.
        return switch (e) {
            case InvalidRequestException requestException -> AssistantAiException.aiServiceRequestError(identifier, requestException.getMessage());
            case RateLimitException ignored -> AssistantAiException.insufficientQuota(identifier);
            case TimeoutException ignored -> AssistantAiException.noResponse(identifier);
            default -> AssistantAiException.unknownError(identifier);
        };
    }
}
