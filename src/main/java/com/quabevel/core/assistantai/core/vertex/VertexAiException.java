/*
 * Creates assistant errors for Vertex, each carrying a model name, a user-facing message and an
 * error code string. The credentials and model-not-found factories build VertexAiException objects
 * with Vertex wording. The quota, unknown and request-error factories delegate to
 * AssistantAiException, and only the quota one adds Vertex-specific instructions. Those delegating
 * factories are declared to return AssistantAiException, so callers should not rely on getting the
 * subclass from them.
 */
package com.quabevel.core.assistantai.core.vertex;

import com.quabevel.core.assistantai.api.AssistantAiException;

public class VertexAiException extends AssistantAiException {

    /**
     * The %s placeholder receives the underlying error message through formatted(), so the
     * original cause appears in the text shown to the user.
     */
    private static final String CREDENTIALS_RETRIEVAL_TEMPLATE = """
            AI Assistant Connection Setting Error: Couldn't retrieve credentials to connect to Vertex AI.
            
            Original error message: %s
            
            Please review your private key file in the connection settings, make sure that it has right permissions and is
            in the correct format.
            """;

    /**
     * This text is Markdown with numbered steps, passed as the instructions part of the generic
     * quota error.
     */
    private static final String VERTEX_QUOTA_LIMIT_INSTRUCTIONS = """
            1. Check Vertex AI Generative AI [quota limits](https://cloud.google.com/vertex-ai/generative-ai/docs/quotas).
            If needed, apply for a higher quota.
            
            2. Retry after a few seconds. If the error persists after a prolonged period of time (hours), contact
            [Vertex AI support](https://cloud.google.com/vertex-ai/docs/support/getting-support).
            """;

    private static final String VERTEX_MODEL_NOT_FOUND_MESSAGE = """
            AI Assistant Connection Error: Model Not Found.

            The model you are trying to use was not found. Most likely the model is unavailable in your selected region.
            Please consult the [documentation](https://cloud.google.com/vertex-ai/generative-ai/docs/overview) to check
            what regions are supported by your selected model.
            """;


    /**
     * The code string names the kind of failure, for example "credentials_retrieval_error" or
     * "model_not_found".
     */
    public VertexAiException(final String model, final String message, final String code) {
        super(model, message, code);
    }

    /**
     * For example, an IOException whose message is "Invalid PKCS8 data" yields a message that
     * contains "Original error message: Invalid PKCS8 data".
     */
    public static VertexAiException credentialsError(final String model, final String message) {
        return new VertexAiException(model, CREDENTIALS_RETRIEVAL_TEMPLATE.formatted(message), "credentials_retrieval_error");
    }

    public static AssistantAiException insufficientQuota(final String model) {
        return AssistantAiException.insufficientQuota(model, VERTEX_QUOTA_LIMIT_INSTRUCTIONS);
    }

    /**
     * The message does not depend on the model or region. Only the model name is recorded
     * alongside it.
     */
    public static AssistantAiException modelNotFound(final String model) {
        return new VertexAiException(model, VERTEX_MODEL_NOT_FOUND_MESSAGE, "model_not_found");
    }

    public static AssistantAiException unknownError(final String model) {
        return AssistantAiException.unknownError(model);
    }

    public static AssistantAiException aiServiceRequestError(final String model, final Exception e) {
        return AssistantAiException.aiServiceRequestError(model, e);
    }
}
