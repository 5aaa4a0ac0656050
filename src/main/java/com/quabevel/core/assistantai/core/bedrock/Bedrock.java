/*
 * Connects Amazon Bedrock to the shared LangChain service. The injected supplier yields the
 * client, and a lambda over the PreferenceService reads the Bedrock preferences each time the base
 * service asks for them. The platform description and the preference schema come straight from
 * static members of BedrockPreferences.
 */
package com.quabevel.core.assistantai.core.bedrock;

import com.quabevel.core.assistantai.core.langchain.AbstractLangChainAiService;
import com.quabevel.core.assistantai.core.langchain.AbstractLangChainClient;
import com.quabevel.core.assistantai.core.llm.model.ApplicationInstructions;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.function.Supplier;

/**
 * PublicAiService implementation backed by Amazon Bedrock; chat operations are routed through the
 * LangChain client the supplier yields for the current preferences.
 */
public class Bedrock extends AbstractLangChainAiService<BedrockPreferences> {

    /**
     * The BedrockProvider qualifier selects which Supplier binding Guice injects for the client
     * parameter.
     */
    @Inject
    public Bedrock(final PreferenceService preferenceService,
            final ApplicationInstructions applicationInstructions,
            @BedrockProvider final Supplier<AbstractLangChainClient<BedrockPreferences>> client) {
        // The lambda defers reading preferences, so each get() reads the stored values at that
        // moment rather than values fixed when the service was constructed.
        super(applicationInstructions, client, () -> BedrockPreferences.fromPreferences(preferenceService));
    }

    @Override
    public PlatformDescription platformDescription() {
        return BedrockPreferences.platformDescription();
    }

    @Override
    public Collection<BasePreferenceSchema> preferencesSchema() {
        return BedrockPreferences.getSchema();
    }
}
