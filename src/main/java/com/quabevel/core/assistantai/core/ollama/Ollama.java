/*
 * Plugs the Ollama platform into the shared LangChain-based service. The base class receives the
 * application instructions, the injected client supplier and a preference supplier, and does the
 * chat work with them. The platform's description and preference schema come from
 * OllamaPreferences.
 */
package com.quabevel.core.assistantai.core.ollama;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainAiService;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.ollama.preference.OllamaPreferences;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * PublicAiService implementation backed by a local Ollama server; chat operations are routed through the
 * LangChain client the supplier yields for the current preferences.
 */
public class Ollama extends AbstractLangChainAiService<OllamaPreferences> {

    @Inject
    public Ollama(final AssistantAiPreferenceService preferenceService,
            final ApplicationInstructions applicationInstructions,
            @OllamaProvider final Supplier<AbstractLangChainClient<OllamaPreferences>> client) {
        // The lambda calls OllamaPreferences.fromPreferences each time the base class asks for
        // preferences, rather than reading them once here, so it reflects the user's settings as
        // they are at that call.
        super(applicationInstructions, client, () -> OllamaPreferences.fromPreferences(preferenceService));
    }

    @Override
    public PlatformDescription platformDescription() {
        return OllamaPreferences.getPlatformDescriptor();
    }

    @Override
    public Collection<BasePreferenceSchema> preferencesSchema() {
        return OllamaPreferences.getSchema();
    }
}
