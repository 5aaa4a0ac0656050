package com.quabevel.core.assistantai.core.classifier;

import java.util.Locale;
import java.util.Map;

/**
 * Holds weighted keyword patterns for a single prompt intent and provides
 * case-insensitive text scoring.
 */
final class IntentMatcher {

    private final String[] keywords;
    private final double[] weights;

    /**
     * Builds an {@link IntentMatcher} from a map of keyword → weight entries.
     *
     * @param keywordWeights map of pattern string to weight
     */
    IntentMatcher(Map<String, Double> keywordWeights) {
        this.keywords = new String[keywordWeights.size()];
        this.weights = new double[keywordWeights.size()];

        int i = 0;
        // Array positions follow the map's iteration order, keeping keywords[i] paired with
        // weights[i].
        for (Map.Entry<String, Double> entry : keywordWeights.entrySet()) {
            // Keywords are lowercased once here so score only lowercases the text on each call.
            this.keywords[i] = entry.getKey().toLowerCase(Locale.ROOT);
            this.weights[i] = entry.getValue();
            i++;
        }
    }

    /**
     * Scores the given text against all keyword patterns using case-insensitive matching.
     *
     * <p>Multi-word phrases are matched as substrings; single-word patterns use word-boundary
     * detection to prevent partial-word matches (e.g., "add" will not match inside "padding").
     *
     * @param text the prompt text to score (does not need to be pre-lowercased)
     * @return the total accumulated score; higher indicates a stronger match
     */
    double score(String text) {
        double totalScore = 0.0;
        String lowerText = text.toLowerCase(Locale.ROOT);

        for (int i = 0; i < this.keywords.length; i++) {
            // A space marks a phrase, matched as a plain substring; "group by" still matches
            // inside "regroup by".
            if (this.keywords[i].contains(" ")) {
                if (lowerText.contains(this.keywords[i])) {
                    totalScore += this.weights[i];
                }
            } else if (isWordMatch(lowerText, this.keywords[i])) {
                totalScore += this.weights[i];
            }
        }

        return totalScore;
    }

    /**
     * Checks whether {@code keyword} appears in {@code text} as a complete word
     * (i.e., bounded by start/end of string or a non-letter-digit character).
     *
     * @param text    lowercased prompt text
     * @param keyword lowercased single-word keyword to locate
     * @return {@code true} if the keyword matches at a word boundary
     */
    private static boolean isWordMatch(String text, String keyword) {
        // Restarting one past the previous hit finds overlapping occurrences, e.g. "add" in "padd
        // add" fails at 1 and succeeds at 5.
        int pos = text.indexOf(keyword);
        while (pos >= 0) {
            // Digits count as word characters, so "add2" does not match "add"; underscores and
            // apostrophes act as boundaries.
            boolean boundaryBefore = pos == 0 || !Character.isLetterOrDigit(text.charAt(pos - 1));
            int end = pos + keyword.length();
            boolean boundaryAfter = end >= text.length() || !Character.isLetterOrDigit(text.charAt(end));
            if (boundaryBefore && boundaryAfter) {
                return true;
            }
            pos = text.indexOf(keyword, pos + 1);
        }
        return false;
    }
}
