/*
 * Registers the LLM streaming providers with Guice. Each of the seven provider classes is bound as
 * a singleton and is also added to a set multibinding, so any injection of
 * Set<StreamingModelProvider> gets those same seven instances. ThinkingSolver is a singleton, so
 * the Anthropic and Bedrock providers, which both inject it, share one instance.
 * LanguageModelFactory is bound to the LangChain4j implementation.
 */
package com.quabevel.core.assistantai.di;

import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver;
import com.quabevel.core.assistantai.infrastructure.llm.AnthropicStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.AzureOpenAIStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.BedrockStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.GeminiStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.LangChain4jLanguageModelFactory;
import com.quabevel.core.assistantai.infrastructure.llm.OllamaStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.OpenAIStreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.StreamingModelProvider;
import com.quabevel.core.assistantai.infrastructure.llm.VertexStreamingModelProvider;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public class LangChain4JProvidersModule extends AbstractModule {
	@Override
	protected void configure() {
		bind(ThinkingSolver.class).in(Scopes.SINGLETON);

		// The set bindings below link to these concrete keys, so singleton scope here makes a set
		// element and a direct injection of the class resolve to the same instance. A new provider
		// needs both this scoped binding and an addBinding entry.
		bind(AnthropicStreamingModelProvider.class).in(Scopes.SINGLETON);
		bind(BedrockStreamingModelProvider.class).in(Scopes.SINGLETON);
		bind(VertexStreamingModelProvider.class).in(Scopes.SINGLETON);
		bind(OpenAIStreamingModelProvider.class).in(Scopes.SINGLETON);
		bind(AzureOpenAIStreamingModelProvider.class).in(Scopes.SINGLETON);
		bind(GeminiStreamingModelProvider.class).in(Scopes.SINGLETON);
		bind(OllamaStreamingModelProvider.class).in(Scopes.SINGLETON);

		// A Guice set multibinding iterates in binding order, so the order of the addBinding calls
		// is the order consumers see when walking the set.
		Multibinder<StreamingModelProvider> providerBinder =
				Multibinder.newSetBinder(binder(), StreamingModelProvider.class);
		providerBinder.addBinding().to(AnthropicStreamingModelProvider.class);
		providerBinder.addBinding().to(BedrockStreamingModelProvider.class);
		providerBinder.addBinding().to(VertexStreamingModelProvider.class);
		providerBinder.addBinding().to(OpenAIStreamingModelProvider.class);
		providerBinder.addBinding().to(AzureOpenAIStreamingModelProvider.class);
		providerBinder.addBinding().to(GeminiStreamingModelProvider.class);
		providerBinder.addBinding().to(OllamaStreamingModelProvider.class);

		// One shared factory instance, which receives whatever the injector supplies for its
		// dependencies, such as the provider set above.
		bind(LanguageModelFactory.class).to(LangChain4jLanguageModelFactory.class).in(Scopes.SINGLETON);
	}
}
