package com.quabevel.core.assistantai.core.rag;

/**
 * Configuration record for RAG behavior.
 *
 * @param enabled    whether RAG features are enabled
 * @param maxResults maximum number of documentation results to retrieve (0 to disable search)
 * @param minScore   minimum relevance score (0.0-1.0) for including results (0.0 to include all)
 */
public record RagConfig(boolean enabled, int maxResults, double minScore) {

  /**
   * With the defaults, documentation() keeps at most 5 results scoring at least 0.8.
   */
  private static final int DEFAULT_NUMBER_OF_RESULTS = 5;
  private static final double DEFAULT_MIN_SCORE = 0.8;

  // ========== Factory Methods ==========

  /**
   * Creates a RagConfig for documentation search.
   *
   * @return RagConfig with defaults for documentation
   */
  public static RagConfig documentation() {
    return new RagConfig(true, DEFAULT_NUMBER_OF_RESULTS, DEFAULT_MIN_SCORE);
  }

  /**
   * Creates a disabled RagConfig - no document searches performed.
   *
   * @return disabled RagConfig
   */
  public static RagConfig disabled() {
    // The defaults are kept so a disabled config still carries usable limits, though the retriever
    // returns nothing when disabled.
    return new RagConfig(false, DEFAULT_NUMBER_OF_RESULTS, DEFAULT_MIN_SCORE);
  }

  /**
   * Creates a custom RagConfig with explicit settings.
   *
   * @param enabled    whether tools should perform searches
   * @param maxResults maximum number of results to return
   * @param minScore   minimum required relevance score (0.0-1.0)
   *
   * @return custom RagConfig
   */
  public static RagConfig withSettings(boolean enabled, int maxResults, double minScore) {
    return new RagConfig(enabled, maxResults, minScore);
  }

  // ========== Score Filtering Methods ==========

  /**
   * Checks if a document's score meets the minimum threshold.
   *
   * @param scoreStr the score string from metadata
   *
   * @return true if the score meets or exceeds the minimum, or if filtering is disabled (minScore=0.0),
   * or if score is invalid/missing
   */
  public boolean meetsMinScore(String scoreStr) {
    // If filtering is disabled (minScore = 0.0), always include
    if (Double.compare(minScore, 0.0) == 0) {
      // Exact comparison: only minScore of exactly 0.0 disables filtering, while a negative
      // minScore still passes every numeric score.
      return true;
    }

    // If score is missing or invalid, be lenient rather than exclude
    if (scoreStr == null) {
      return true;
    }

    if (scoreStr.isBlank()) {
      return true;
    }

    try {
      double score = Double.parseDouble(scoreStr);
      // For example, "0.79" with minScore 0.8 is excluded, "0.8" is included.
      return meetsMinScore(score);
    } catch (NumberFormatException e) {
      return true; // Be lenient with invalid scores
    }
  }

  /**
   * Checks if a numeric score meets the minimum threshold.
   *
   * @param score the numeric score
   *
   * @return true if the score meets or exceeds the minimum
   */
  public boolean meetsMinScore(double score) {
    return score >= minScore;
  }

  // ========== Comparison Methods ==========

  /**
   * Compares two score strings for sorting.
   * Higher scores are considered "better".
   *
   * @param scoreA first score
   * @param scoreB second score
   *
   * @return negative if A < B, 0 if equal, positive if A > B
   */
  public static int compareScores(String scoreA, String scoreB) {
    var numScoreA = parseScore(scoreA);
    var numScoreB = parseScore(scoreB);
    // Unlike meetsMinScore, missing or invalid scores count as 0.0 here, so they sort after every
    // positive score.
    return Double.compare(numScoreA, numScoreB);
  }

  /**
   * Parses a score string to a double value.
   *
   * @param scoreStr the score string
   *
   * @return parsed score, or 0.0 if invalid/missing
   */
  public static double parseScore(String scoreStr) {
    if (scoreStr == null) {
      return 0.0;
    }
    try {
      // Negative scores are clamped to 0.0
      return Math.max(Double.parseDouble(scoreStr), 0.0);
    } catch (NumberFormatException e) {
      return 0.0;
    }
  }
}
