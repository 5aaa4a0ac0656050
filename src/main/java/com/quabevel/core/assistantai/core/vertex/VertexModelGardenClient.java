/*
 * Sends a chat request through the first registered Vertex client that says it can handle the
 * configured model. The configuration is built once from the preferences at construction and
 * reused for every request, so this instance keeps the region, project and model it was created
 * with.
 */
package com.quabevel.core.assistantai.core.vertex;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.model.ChatRequest;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VertexModelGardenClient {
    private static final Logger log = LoggerFactory.getLogger(VertexModelGardenClient.class);
    
    private final VertexAIConfiguration configuration;
    private final Set<VertexAIClient> clients;

    public VertexModelGardenClient(
        VertexPreferences preferences,
        GoogleCredentialsProviderService credentialsProviderService,
        Set<VertexAIClient> models) {
        this.configuration = new VertexAIConfiguration(
            preferences.getRegion(),
            preferences.getProject(),
            preferences.getServiceAccountKeyFile(),
            VertexPreferences.findModel(preferences.getModelName()),
            credentialsProviderService,
            preferences.isCacheEnabled());

        // Set.copyOf gives an immutable set with no defined iteration order, so if several clients
        // accept the model, which one findFirst picks is not fixed.
        this.clients = Set.copyOf(models);
    }

    public VertexResponse sendAiRequest(ChatRequest request) {
        try {
            return clients.stream()
                .filter(client -> client.canHandle(configuration.getModel()))
                .findFirst()                                        
                .map(client -> client.sendRequest(request, configuration))
                .orElseThrow(AssistantAiException::invalidConfiguration);
        } catch (Exception e) {
            // Every exception above, including the invalid-configuration one thrown when no client
            // matches, is rethrown as a request error tagged with the model id.
            throw VertexAiException.aiServiceRequestError(configuration.getModel().getId(), e);
        }
    }
}
