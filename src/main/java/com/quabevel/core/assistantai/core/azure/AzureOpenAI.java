/*
 * Wires Azure OpenAI into the shared LangChain-based assistant service: the qualifier-selected
 * client supplier and the application instructions go to the base class, which handles chat. The
 * platform card and settings schema are forwarded from AzureOpenAIPreferences.
 */
package com.quabevel.core.assistantai.core.azure;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainAiService;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * PublicAiService implementation backed by Azure OpenAI; chat operations are routed through the
 * LangChain client the supplier yields for the current preferences.
 */
public class AzureOpenAI extends AbstractLangChainAiService<AzureOpenAIPreferences> {

    @Inject
    public AzureOpenAI(final AssistantAiPreferenceService preferenceService,
            final ApplicationInstructions applicationInstructions,
            @AzureOpenAIProvider final Supplier<AbstractLangChainClient<AzureOpenAIPreferences>> client) {
        // The lambda rereads the endpoint, key and deployment each time the base class calls it,
        // rather than reading them once here.
        super(applicationInstructions, client, () -> AzureOpenAIPreferences.fromPreferences(preferenceService));
    }

    @Override
    public PlatformDescription platformDescription() {
        return AzureOpenAIPreferences.platformDescription();
    }

    @Override
    public Collection<BasePreferenceSchema> preferencesSchema() {
        return AzureOpenAIPreferences.getSchema();
    }
}
