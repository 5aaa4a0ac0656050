/*
 * Turns failures from Vertex AI calls into AssistantAiException values. map looks two causes deep
 * for a gax ApiException; when it finds one, the gRPC status code picks the error kind, and
 * otherwise the outer cause's message becomes a generic request error. A NOT_FOUND whose text
 * reports a missing publisher model gets a longer guidance message, with the region read from the
 * resource path in that text.
 */
package com.quabevel.core.assistantai.core.vertex;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.google.api.gax.rpc.ApiException;
import com.google.api.gax.rpc.StatusCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VertexExceptionHandler {
    /**
     * Used only when region extraction throws, logging the unparsed message at debug level.
     */
    private static final Logger log = LoggerFactory.getLogger(VertexExceptionHandler.class);

    private VertexExceptionHandler() {}

    public static AssistantAiException map(String modelName, Throwable e) {
        // Only the cause of the cause is inspected, so an ApiException at any other depth of the
        // chain takes the generic branch below.
        var ex = e.getCause().getCause();
        if (ex instanceof ApiException apiException) {
            return handleGrpcException(modelName, apiException);
        }

        // The message comes from the direct cause of e, not from e itself.
        return AssistantAiException.aiServiceRequestError(modelName, e.getCause().getMessage());
    }

    private static AssistantAiException handleGrpcException(String modelName, ApiException apiException) {
        var message = apiException.getMessage();
        var statusCode = apiException.getStatusCode().getCode();

        return switch (statusCode) {
            case NOT_FOUND -> createModelNotFoundError(modelName, message);
            // Credential, access and bad-argument failures all collapse into one configuration
            // error that carries neither the model name nor the service message.
            case PERMISSION_DENIED, UNAUTHENTICATED, INVALID_ARGUMENT -> AssistantAiException.invalidConfiguration();
            case RESOURCE_EXHAUSTED -> AssistantAiException.insufficientQuota(modelName);
            case UNAVAILABLE -> AssistantAiException.aiServiceRequestError(modelName, "Service temporarily unavailable: " + message);
            // Any other code keeps both the status name and the message, e.g. DEADLINE_EXCEEDED
            // becomes "gRPC error (DEADLINE_EXCEEDED): ..." followed by the service text.
            default -> AssistantAiException.aiServiceRequestError(modelName, "gRPC error (%s): %s".formatted(statusCode, message));
        };
    }

    private static AssistantAiException createModelNotFoundError(String modelName, String originalMessage) {
        // Parse the error message to extract region information
        if (originalMessage != null && originalMessage.contains("Publisher Model") && originalMessage.contains("not found")) {
            var enhancedMessage = """
                AI Assistant Connection Error: Model Not Found.
                
                The requested model was not found in the specified region.
                
                Original error: %s
                
                Please verify:
                1. The model name is correct (%s)
                2. The model is available in your selected region (%s)
                3. You have the necessary permissions to access the model
                
                Consult the [Vertex AI documentation](https://cloud.google.com/vertex-ai/generative-ai/docs)
                to check model availability by region.
                """.formatted(
                    originalMessage,
                    modelName,
                    extractRegionFromMessage(originalMessage)
                );
            // Built directly so the enhanced text and a fixed error key travel together with the
            // model name.
            return new AssistantAiException(modelName, enhancedMessage, "claude_model_not_found");
        }

        // Reached for a null message or one lacking either phrase; this variant names the service
        // rather than the requested model.
        return AssistantAiException.modelNotFound("Vertex AI");
    }

    private static String extractRegionFromMessage(String message) {
        // Extract region from error message like: "locations/europe-west1/publishers"
        try {
            // Example: "projects/p/locations/europe-west1/publishers/x/models/y" puts startIndex
            // just past "locations/" and endIndex at "/publishers/", so "europe-west1" is
            // returned.
            if (message.contains("locations/") && message.contains("/publishers/")) {
                var startIndex = message.indexOf("locations/") + "locations/".length();
                var endIndex = message.indexOf("/publishers/", startIndex);
                // The search for "/publishers/" starts at startIndex, so one that appears only
                // before the region gives -1 and is rejected, as is an empty region where endIndex
                // equals startIndex.
                if (startIndex > 0 && endIndex > startIndex) {
                    return message.substring(startIndex, endIndex);
                }
            }
        } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
            log.debug("Failed to extract region from error message: {}", message, e);
        }
        // Fallback wording slotted into the guidance text when no region can be read.
        return "your selected region";
    }
}
