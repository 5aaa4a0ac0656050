package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.core.AssistantAiPreferenceService;
import com.quabevel.core.assistantai.core.azure.AzureDeploymentInfoDetector;
import com.quabevel.core.assistantai.core.azure.AzureOpenAIPreferences;
import com.quabevel.core.assistantai.core.openai.preference.OpenAIPreferences;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import dev.langchain4j.model.azure.AzureOpenAiStreamingChatModel;

import java.time.Duration;
import java.util.Locale;

/** Creates Azure OpenAI streaming models from local stored preferences. */
@Singleton
public class AzureOpenAIStreamingModelProvider implements AssistantStreamingModelProvider {
	/**
	 * 300000 ms, five minutes.
	 */
	private static final int TIMEOUT_MS = 300_000;

	private static final String PLATFORM = "azure-open-ai";

	/**
	 * Used when the deployment's underlying model could not be detected
	 * (the detector returned {@code Optional.empty()}).
	 */
	private static final long FALLBACK_CONTEXT_WINDOW = 128_000L;

	private final AssistantAiPreferenceService preferenceService;
	/**
	 * Created directly rather than injected, so each provider instance owns its own detector.
	 */
	private final AzureDeploymentInfoDetector deploymentInfoDetector = new AzureDeploymentInfoDetector();

	@Inject
	public AzureOpenAIStreamingModelProvider(AssistantAiPreferenceService preferenceService) {
		this.preferenceService = preferenceService;
	}

	/**
	 * Resolves the context window for the currently-configured deployment's
	 * underlying model. The deployment is probed via
	 * {@link AzureDeploymentInfoDetector} and the detected model is looked up with
	 * {@link OpenAIPreferences#findModel}; if nothing is detected we fall back to
	 * {@link #FALLBACK_CONTEXT_WINDOW}.
	 */
	@Override
	public long contextWindowTokens() {
		var preferences = AzureOpenAIPreferences.fromPreferences(preferenceService);
		// Probes the deployment on every call using the current endpoint, deployment and key; an
		// undetected model yields 128000 tokens.
		return deploymentInfoDetector
				.detect(preferences.endpoint(), preferences.deployment(), preferences.apiKey())
				.map(info -> OpenAIPreferences.findModel(info.model()).contextWindowTokens())
				.orElse(FALLBACK_CONTEXT_WINDOW);
	}

	@Override
	public boolean canHandle(String modelSpec) {
		// Prefix match is case-insensitive; null never matches.
		return modelSpec != null && modelSpec.toLowerCase(Locale.ROOT).startsWith(PLATFORM);
	}

	@Override
	public StreamingChatModelExt create(boolean extendSystemPrompt) {
		// Preferences are reread on each call, so configuration changes apply to the next model
		// created.
		var preferences = AzureOpenAIPreferences.fromPreferences(preferenceService);

		var model =
				AzureOpenAiStreamingChatModel.builder()
						.apiKey(preferences.apiKey())
						.deploymentName(preferences.deployment())
						.endpoint(preferences.endpoint())
						.timeout(Duration.ofMillis(TIMEOUT_MS))
						.build();
		return new StreamingChatModelExt(
				model,
				extendSystemPrompt ? AssistantStreamingModelProvider.PROMPT : "",
				StreamingChatModelExt.StructuredOutput.TOOL);
	}
}
