/*
 * Builds streaming chat models for Anthropic models served through Google Vertex AI, using
 * settings that are read again from the preference service on every call. canHandle claims any
 * model spec that starts with "vertex" in any letter case. contextWindowTokens and create both
 * resolve the configured model name through VertexPreferences.findModel, so they describe the same
 * model as long as preferences do not change between the two calls. create puts the preferences
 * into a VertexAIConfiguration, turns that into Google credentials, builds the langchain4j
 * streaming model and wraps it with an optional system prompt and tool-based structured output.
 */
package com.quabevel.core.assistantai.infrastructure.llm;

import com.quabevel.core.assistantai.core.vertex.GoogleCredentialsProviderService;
import com.quabevel.core.assistantai.core.vertex.VertexAIConfiguration;
import com.quabevel.core.assistantai.core.vertex.VertexPreferences;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import dev.langchain4j.model.vertexai.anthropic.VertexAiAnthropicStreamingChatModel;

import java.util.Locale;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link AssistantStreamingModelProvider} for Anthropic models hosted by Google Vertex AI.
 */
@Singleton
public class VertexStreamingModelProvider implements AssistantStreamingModelProvider {
	private static final Logger log = LoggerFactory.getLogger(VertexStreamingModelProvider.class);

	/**
	 * Prefix compared with the lower-cased model spec in canHandle; for example "Vertex:claude"
	 * and "vertex-sonnet" match, while "gcp-vertex" does not.
	 */
	private static final String PLATFORM = "vertex";

	// Used as the system prompt when the caller asks for an extended one; '%s' is left unformatted here.
	private static final String SYSTEM_PROMPT =
			"You are Querysmith, an AI assistant designed to help data professionals work with SQL and data operations.\n\n"
			+ "<response_quality>\n"
			+ "Be direct and action-oriented. When given a task, complete it rather than explaining what you would do.\n"
			+ "When writing code, include only what is necessary. If you are unsure about something, say so honestly.\n"
			+ "</response_quality>\n\n"
			+ "<professional_standards>\n"
			+ "Maintain professional objectivity. Present facts and options without bias.\n"
			+ "When multiple approaches exist, briefly describe the trade-offs.\n"
			+ "Respect the user's existing code and architectural choices.\n"
			+ "</professional_standards>\n\n"
			+ "<sql_and_data>\n"
			+ "Use standard ANSI SQL unless the user specifies a dialect or context indicates a specific platform.\n"
			+ "Format SQL with proper indentation and line breaks for readability.\n"
			+ "When referencing catalog items, tables, or schemas, use the exact names as provided in context.\n"
			+ "</sql_and_data>\n\n"
			+ "<tool_usage>\n"
			+ "Use tools proactively to complete tasks. Do not ask permission before using tools when the intent is clear.\n"
			+ "After using a tool, immediately use the result to continue the task without unnecessary commentary.\n"
			+ "Only call tools when you need information you do not already have.\n"
			+ "</tool_usage>\n\n"
			+ "<code_references>\n"
			+ "When referencing code from tools or context, use the exact content provided.\n"
			+ "When generating SQL or code, output it in a clean code block without surrounding explanation unless asked.\n"
			+ "</code_references>\n\n"
			+ "<skill_usage>\n"
			+ "You have '%s' tool, use it proactively to load potentially useful skills to help user with their tasks.\n"
			+ "for instance, load semantic layer skill when user asks about semantic layer/model details.\n"
			+ "Each skill might include tools, that is instrument of pregressive disclosure\n"
			+ "</skill_usage>\n";

	/**
	 * Supplies region, project, key file, model name and the cache flag, and is read on each call,
	 * so changed preferences apply to the next model created by this singleton.
	 */
	private final PreferenceService preferenceService;

	/**
	 * Not used directly here; it is handed into VertexAIConfiguration, and credentials are then
	 * built from that configuration.
	 */
	private final GoogleCredentialsProviderService credentialsProvider;

	@Inject
	public VertexStreamingModelProvider(
			PreferenceService preferenceService,
			GoogleCredentialsProviderService credentialsProvider
	) {
		this.preferenceService = preferenceService;
		this.credentialsProvider = credentialsProvider;
	}

	@Override
	public boolean canHandle(String modelSpec) {
		// A null spec returns false before any lowercasing; Locale.ROOT makes the lowercase
		// conversion independent of the JVM default locale.
		return modelSpec != null && modelSpec.toLowerCase(Locale.ROOT).startsWith(PLATFORM);
	}

	@Override
	public long contextWindowTokens() {
		// Uses the same model lookup as create, so the reported window follows whichever model is
		// configured at the moment.
		var prefs = VertexPreferences.fromPreferences(preferenceService);
		return VertexPreferences.findModel(prefs.getModelName()).getContextWindowTokens();
	}

	@Override
	@SneakyThrows
	public StreamingChatModelExt create(boolean extendSystemPrompt) {

		// @SneakyThrows lets checked exceptions from reading preferences, creating credentials or
		// building the model reach the caller unwrapped, without a throws clause.
		var prefs = VertexPreferences.fromPreferences(preferenceService);
		var config = new VertexAIConfiguration(
				prefs.getRegion(),
				prefs.getProject(),
				prefs.getServiceAccountKeyFile(),
				VertexPreferences.findModel(prefs.getModelName()),
				credentialsProvider,
				prefs.isCacheEnabled()
		);

		GoogleCredentials credentials = VertexPreferences.createCredentials(config);

		// Project, region and model id are taken from the configuration rather than straight from
		// prefs, so the model matches what findModel resolved; prompt caching follows the cache
		// preference.
		VertexAiAnthropicStreamingChatModel model = VertexAiAnthropicStreamingChatModel.builder()
				.project(config.getProject())
				.location(config.getRegion())
				.modelName(config.getModel().getId())
				.credentials(credentials)
				.enablePromptCaching(config.isCacheEnabled())
				.build();

		// When extendSystemPrompt is false the wrapper gets an empty system prompt instead of the
		// long one; structured output is always requested through tool calling.
		return new StreamingChatModelExt(
				model,
				extendSystemPrompt ? SYSTEM_PROMPT : "",
				StreamingChatModelExt.StructuredOutput.TOOL
		);
	}
}
