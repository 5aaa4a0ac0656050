package com.quabevel.pro.semanticsearch.infrastructure;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Scorer for ranking documentation chunks using BM25 lexical scoring with field weighting.
 * <p>
 * This scorer extends BM25 to handle multi-field documentation chunks by applying
 * field-specific weights. It reuses {@link SQLBM25SimilarityConfiguration} for consistent
 * SQL preprocessing (alias and key mappings) and BM25 scoring with query term boost/penalty.
 * </p>
 * <p>
 * <strong>Why use lexical scoring for second-pass?</strong>
 * Context7 already provides a first-pass semantic relevance score.
 * For the second pass, we use BM25 (lexical ranking based on term frequency) rather than
 * embedding models because lexical scoring captures SQL-specific vocabulary and syntax better
 * than semantic embeddings, which are trained on natural language.
 * </p>
 * <p>
 * <strong>Field weighting strategy:</strong>
 * Titles are weighted 3x (high-impact summary), descriptions 2x (medium-impact context),
 * and body content 1x (baseline detail).</p>
 */
public record DocumentationBM25Scorer(@Nullable String query) {

    /**
     * Weight applied to title scores.
     * Titles get the highest weight because they're concise summaries that typically
     * contain the main topic keywords.
     */
    private static final double TITLE_WEIGHT = 3.0;

    /**
     * Weight applied to description scores.
     * Descriptions are mid-level documentation that typically add context and details.
     * Medium weight (2x) prioritizes descriptions over raw body content.
     */
    private static final double DESCRIPTION_WEIGHT = 2.0;

    /**
     * Weight applied to body content scores.
     * Body content is raw code or text without explicit explanations.
     * Baseline weight (1x) uses the body as a reference scale, providing baseline, unweighted relevance.
     */
    private static final double CONTENT_WEIGHT = 1.0;

    /**
     * Scores a documentation document
     * using BM25 with field-specific weights.
     * <p>
     * Reuses SQLBM25SimilarityConfiguration for:
     * </p>
     * <ul>
     *   <li>SQL-specific preprocessing (alias mappings, key mappings)</li>
     *   <li>BM25 scoring with query term boost/penalty</li>
     * </ul>
     * <p>
     * Formula: {@code score = title_score * 3 + description_score * 2 + body_score * 1}
     * </p>
     *
     * @param title       the document title (weighted 3x - concise summary)
     * @param description the document description (weighted 2x - medium context)
     * @param content     the document content (weighted 1x - baseline detail)
     * @return the weighted BM25 score (higher = more relevant)
     */
    public double score(@Nonnull String title, @Nullable String description, @Nonnull String content) {
        // A null or blank query gives 0 for every chunk, so the BM25 ranking falls back to the
        // stable sort's input order.
        if (query == null || query.isBlank()) {
            return 0.0;
        }

        // A new BM25Similarity is built, and the query reprocessed, on every call, which means
        // once per chunk.
        var similarity = BM25Similarity.sql(query);

        // Score each field with BM25
        double titleScore = similarity.score(title) * TITLE_WEIGHT;
        // A null or blank description adds nothing instead of being scored.
        double descriptionScore = (description != null && !description.isBlank()) ?
            similarity.score(description) * DESCRIPTION_WEIGHT : 0.0;
        // Example: field scores of 1.0, 0.5 and 2.0 give 3.0 + 1.0 + 2.0 = 6.0.
        double contentScore = similarity.score(content) * CONTENT_WEIGHT;

        // Sum weighted scores
        return titleScore + descriptionScore + contentScore;
    }
}
