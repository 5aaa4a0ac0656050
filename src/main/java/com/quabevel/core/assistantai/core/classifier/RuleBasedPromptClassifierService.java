package com.quabevel.core.assistantai.core.classifier;

import com.quabevel.core.assistantai.api.classifier.PromptClassifierService;
import com.quabevel.core.assistantai.api.classifier.PromptIntent;

import jakarta.inject.Singleton;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rule-based implementation of {@link PromptClassifierService} that scores a user prompt
 * against weighted keyword patterns for each {@link PromptIntent} category.
 *
 * <p>Classification is performed by summing the weights of all matched patterns for each
 * intent and selecting the intent with the highest score. When no patterns match all
 * scores are zero and the service falls back to {@link PromptIntent#GENERAL_HELP}.
 *
 * <p>Multi-word patterns are matched as substrings; single-word patterns use
 * word-boundary detection to prevent partial-word matches (e.g., "add" will not
 * match inside "padding").
 */
@Singleton
public class RuleBasedPromptClassifierService implements PromptClassifierService {

    private static final Logger log = LoggerFactory.getLogger(RuleBasedPromptClassifierService.class);

    private final Map<PromptIntent, IntentMatcher> matchers;

    /**
     * Constructs the service and pre-builds all intent matchers.
     */
    public RuleBasedPromptClassifierService() {
        log.info("Initializing rule-based prompt classifier");
        // Wall-clock timing only for the startup log; it has no effect on classification.
        long startTime = System.currentTimeMillis();

        // EnumMap iterates in enum declaration order, which decides ties in classify.
        this.matchers = new EnumMap<>(PromptIntent.class);
        this.matchers.put(PromptIntent.EXPLAIN_CODE, new IntentMatcher(PromptIntentPatterns.getExplainPatterns()));
        this.matchers.put(PromptIntent.GENERATE_CODE, new IntentMatcher(PromptIntentPatterns.getGeneratePatterns()));
        this.matchers.put(PromptIntent.FIX_CODE, new IntentMatcher(PromptIntentPatterns.getFixPatterns()));
        this.matchers.put(PromptIntent.OPTIMIZE_CODE, new IntentMatcher(PromptIntentPatterns.getOptimizePatterns()));
        this.matchers.put(PromptIntent.GENERAL_HELP, new IntentMatcher(PromptIntentPatterns.getGeneralHelpPatterns()));

        long initTime = System.currentTimeMillis() - startTime;
        log.info("Rule-based prompt classifier initialized in {}ms", initTime);
    }

    /**
     * Classifies the user prompt by scoring it against all registered intent matchers.
     *
     * <p>The prompt is lowercased before scoring. All matching is case-insensitive.
     * If all scores are zero the method returns {@link PromptIntent#GENERAL_HELP}.
     *
     * @param userPrompt the natural-language user prompt (must not be blank)
     * @return classified {@link PromptIntent}; never {@code null}
     * @throws IllegalArgumentException if {@code userPrompt} is null or blank
     */
    @Override
    public PromptIntent classify(String userPrompt) {
        if (userPrompt == null || userPrompt.trim().isEmpty()) {
            throw new IllegalArgumentException("User prompt cannot be null or empty");
        }

        // Trimming and lowercasing here is repeated by IntentMatcher.score, so matching is
        // case-insensitive either way.
        String normalizedPrompt = userPrompt.trim().toLowerCase(Locale.ROOT);

        try {
            double maxScore = 0.0;
            PromptIntent bestIntent = PromptIntent.GENERAL_HELP;

            for (Map.Entry<PromptIntent, IntentMatcher> entry : this.matchers.entrySet()) {
                double score = entry.getValue().score(normalizedPrompt);
                // Strict comparison keeps the first intent reached on a tie, and a total of zero
                // leaves GENERAL_HELP chosen.
                if (score > maxScore) {
                    maxScore = score;
                    bestIntent = entry.getKey();
                }
            }

            // The logged score is the raw weight total, not a bounded probability.
            log.debug("Classified prompt '{}' as {} with confidence {}",
                    normalizedPrompt, bestIntent, maxScore);
            return bestIntent;

        } catch (Exception e) {
            log.warn("Error classifying prompt, defaulting to GENERAL_HELP", e);
            return PromptIntent.GENERAL_HELP;
        }
    }
}
