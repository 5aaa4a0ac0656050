/*
 * Builds LangChain4j Bedrock streaming chat models from stored preferences. Every build creates a
 * new BedrockRuntimeAsyncClient that uses the stored region and static access keys.
 * contextWindowTokens and supportsToolUse re-read the selected model on each call and return
 * fields from its model card. Thinking is resolved by ThinkingSolver per RequestKind and sent as
 * the additional model request fields reasoning_config and output_config through default request
 * parameters. createModels returns a chat model and a structured-output model, each with its own
 * client.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver;
import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver.RequestKind;
import com.quabevel.core.assistantai.core.anthropic.thinking.ThinkingSolver.ThinkingConfig;
import com.quabevel.core.assistantai.core.bedrock.BedrockPreferenceModel;
import com.quabevel.core.assistantai.core.bedrock.BedrockPreferences;
import com.quabevel.core.assistantai.infrastructure.tracing.OpenInferenceListeners;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import dev.langchain4j.model.bedrock.BedrockChatRequestParameters;
import dev.langchain4j.model.bedrock.BedrockStreamingChatModel;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.bedrockruntime.BedrockRuntimeAsyncClient;

/** Creates AWS Bedrock streaming models from local preferences. */
@Singleton
public class BedrockStreamingModelProvider implements AssistantStreamingModelProvider {
	/**
	 * Both timeouts are 300,000 ms, which is five minutes. In the AWS SDK the call timeout bounds
	 * the whole call including retries, and the attempt timeout bounds a single try. Because they
	 * are equal, one attempt that runs to its limit uses up the entire call budget.
	 */
	private static final int CALL_TIMEOUT = 300_000;
	private static final int CALL_ATTEMPT_TIMEOUT = 300_000;

	/**
	 * Matched case-insensitively as a prefix of the model spec; any spec starting with "bedrock"
	 * is accepted.
	 */
	private static final String PLATFORM = "bedrock";

	// Additional model request fields carrying the thinking configuration and reasoning effort.
	private static final String REASONING_CONFIG_FIELD = "reasoning_config";
	/**
	 * Added only when thinking is enabled and an effort is resolved; it carries {"effort": value}.
	 */
	private static final String OUTPUT_CONFIG_FIELD = "output_config";

	/**
	 * This provider reads the general PreferenceService, which BedrockPreferences parses, unlike
	 * the Anthropic provider's assistant-specific service.
	 */
	private final PreferenceService preferenceService;
	private final ThinkingSolver thinkingSolver;

	@Inject
	public BedrockStreamingModelProvider(
			PreferenceService preferenceService, ThinkingSolver thinkingSolver) {
		this.preferenceService = preferenceService;
		this.thinkingSolver = thinkingSolver;
	}

	@Override
	public boolean canHandle(String modelSpec) {
		return modelSpec != null && modelSpec.toLowerCase(Locale.ROOT).startsWith(PLATFORM);
	}

	/**
	 * Resolves the context window for the currently selected Bedrock model by
	 * reading the user's persisted model and delegating to
	 * {@link BedrockPreferences#getModelDescription}.
	 */
	@Override
	public long contextWindowTokens() {
		// The value follows the model selected at call time, not at construction.
		var preferences = BedrockPreferences.fromPreferences(preferenceService);
		return BedrockPreferences.getModelDescription(preferences.modelName())
				.getContextWindowTokens();
	}

	/**
	 * Looks up the currently-selected Bedrock model's
	 * {@code supportsToolUse} flag. Same shape as {@link #contextWindowTokens()}:
	 * read prefs, look up the model card, return the field.
	 */
	@Override
	public boolean supportsToolUse() {
		// The value is re-read on each call, so switching models in preferences changes the answer
		// immediately.
		var preferences = BedrockPreferences.fromPreferences(preferenceService);
		return BedrockPreferences.getModelDescription(preferences.modelName())
				.isSupportsToolUse();
	}

	@Override
	public StreamingChatModelExt create(boolean extendSystemPrompt) {
		return buildModel(extendSystemPrompt, RequestKind.CHAT);
	}

	@Override
	public StreamingChatModels createModels(boolean extendSystemPrompt) {
		// Two builds create two independent async clients with identical settings apart from the
		// thinking configuration.
		var primary = buildModel(extendSystemPrompt, RequestKind.CHAT);
		var structuredOutput = buildModel(extendSystemPrompt, RequestKind.STRUCTURED_OUTPUT);
		return new StreamingChatModels(primary, structuredOutput);
	}

	private StreamingChatModelExt buildModel(boolean extendSystemPrompt, RequestKind kind) {
		var preferences = BedrockPreferences.fromPreferences(preferenceService);

		// Static basic credentials are built from the stored key pair; no session token is
		// supplied.
		var credentials = AwsBasicCredentials.create(preferences.accessKey(), preferences.secretKey());
		BedrockRuntimeAsyncClient client =
				BedrockRuntimeAsyncClient.builder()
						.region(Region.of(preferences.region()))
						.overrideConfiguration(
								builder ->
										builder
												.apiCallTimeout(Duration.ofMillis(CALL_TIMEOUT))
												.apiCallAttemptTimeout(Duration.ofMillis(CALL_ATTEMPT_TIMEOUT)))
						.credentialsProvider(StaticCredentialsProvider.create(credentials))
						.build();

		// The model card drives thinking resolution, keyed by the stored model name.
		BedrockPreferenceModel bedrockModel = BedrockPreferences.getModelDescription(preferences.modelName());

		// The id sent to Bedrock is derived from the model name and the region together, so the
		// same name can map to different ids in different regions.
		String modelId = BedrockPreferences.getModelKey(preferences.modelName(), preferences.region());

		var modelBuilder =
				BedrockStreamingChatModel.builder()
						.modelId(modelId)
						.client(client)
						.listeners(List.of(OpenInferenceListeners.forModel()));

		var thinking =
				thinkingSolver.resolve(
						bedrockModel, preferences.isThinkingEnabled(), preferences.thinkingEffort(), kind);

		// When thinking is disabled, no default request parameters or returnThinking are set,
		// leaving the library defaults.
		if (thinking.enabled()) {
			var paramBuilder = BedrockChatRequestParameters.builder();
			paramBuilder.additionalModelRequestField(
					REASONING_CONFIG_FIELD, buildReasoningConfig(thinking));
			if (thinking.effort() != null) {
				paramBuilder.additionalModelRequestField(
						OUTPUT_CONFIG_FIELD, Map.of("effort", thinking.effort()));
			}
			// These additional fields become defaults merged into every request this model sends.
			modelBuilder.defaultRequestParameters(paramBuilder.build());
			modelBuilder.returnThinking(thinking.returnThinking());
		}

		return new StreamingChatModelExt(
				modelBuilder.build(),
				extendSystemPrompt ? AssistantStreamingModelProvider.PROMPT : "",
				StreamingChatModelExt.StructuredOutput.TOOL);
	}

	/**
	 * Build the {@code reasoning_config} sub-object: always the thinking {@code type},
	 * plus {@code budget_tokens} and {@code display} when they are set.
	 */
	private static Map<String, Object> buildReasoningConfig(ThinkingConfig thinking) {
		var reasoning = new HashMap<String, Object>();
		// The type is always written. For example, type T with budget 2048 and no display gives
		// {"type": T, "budget_tokens": 2048}.
		reasoning.put("type", thinking.type());
		if (thinking.budgetTokens() != null) {
			reasoning.put("budget_tokens", thinking.budgetTokens());
		}
		if (thinking.display() != null) {
			reasoning.put("display", thinking.display());
		}
		// A HashMap gives no key order, which does not affect the resulting object.
		return reasoning;
	}
}
