package com.quabevel.core.assistantai.core.anthropic.thinking;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Decides the extended-thinking settings of one Claude request (direct or through Bedrock) from the
 * model's capabilities, the user's thinking preference and effort, and the kind of request.
 */
public class ThinkingSolver {

    /** The smallest budget the API accepts. */
    private static final int MIN_BUDGET_TOKENS = 1024;

    /**
     * What a request is for: a chat turn, or a one-shot call that must answer through the forced
     * structured-output tool (the API refuses thinking together with a forced tool).
     */
    public enum RequestKind {
        CHAT,
        STRUCTURED_OUTPUT
    }

    /** The thinking capabilities of a model card. */
    public interface ThinkingModel {
        boolean isThinkingSupported();

        boolean isAdaptiveThinking();
    }

    /**
     * Thinking settings of one request: the type ("enabled" with a token budget, or "adaptive" with
     * an effort), what to show, and whether the reasoning is returned.
     */
    public record ThinkingConfig(boolean enabled,
                                 @Nullable String type,
                                 @Nullable Integer budgetTokens,
                                 @Nullable String effort,
                                 @Nullable String display,
                                 boolean returnThinking) {

        public static ThinkingConfig disabled() {
            return new ThinkingConfig(false, null, null, null, null, false);
        }
    }

    public ThinkingConfig resolve(ThinkingModel model, boolean thinkingEnabled, @Nullable String effort, RequestKind kind) {
        if (!thinkingEnabled || model == null || !model.isThinkingSupported() || kind == RequestKind.STRUCTURED_OUTPUT) {
            return ThinkingConfig.disabled();
        }
        String normalizedEffort = effort == null || effort.isBlank() ? null : effort.toLowerCase(Locale.ROOT);
        if (model.isAdaptiveThinking()) {
            return new ThinkingConfig(true, "adaptive", null, normalizedEffort, null, true);
        }
        return new ThinkingConfig(true, "enabled", budgetTokens(normalizedEffort), null, null, true);
    }

    /**
     * Budgets stay below the 4096 tokens a reply may take, so an answer follows the thinking.
     */
    private static int budgetTokens(@Nullable String effort) {
        if (effort == null) {
            return MIN_BUDGET_TOKENS;
        }
        return switch (effort) {
            case "high" -> 3 * MIN_BUDGET_TOKENS;
            case "medium" -> 2 * MIN_BUDGET_TOKENS;
            default -> MIN_BUDGET_TOKENS;
        };
    }
}
