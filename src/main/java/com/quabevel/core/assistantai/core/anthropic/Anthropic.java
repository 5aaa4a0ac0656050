/*
 * Wires the Anthropic platform into the shared LangChain-based assistant service: the
 * qualifier-selected client supplier and the application instructions go to the base class, which
 * does the chat work. The two overrides only forward to static data in AnthropicPreferences for
 * the platform card and the settings schema.
 */
package com.quabevel.core.assistantai.core.anthropic;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.anthropic.preference.AnthropicPreferences;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainAiService;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * PublicAiService implementation backed by Anthropic; chat operations are routed through the
 * LangChain client the supplier yields for the current preferences.
 */
public class Anthropic extends AbstractLangChainAiService<AnthropicPreferences> {

    @Inject
    public Anthropic(final AssistantAiPreferenceService preferenceService,
            final ApplicationInstructions applicationInstructions,
            @AnthropicProvider final Supplier<AbstractLangChainClient<AnthropicPreferences>> client) {
        // Preferences are passed as a supplier, so they are read from the preference service each
        // time the base class calls it, not fixed at construction.
        super(applicationInstructions, client, () -> AnthropicPreferences.fromPreferences(preferenceService));
    }

    @Override
    public PlatformDescription platformDescription() {
        return AnthropicPreferences.platformDescription();
    }

    @Override
    public Collection<BasePreferenceSchema> preferencesSchema() {
        return AnthropicPreferences.getSchema();
    }
}
