package com.quabevel.pro.semanticsearch.infrastructure;

import javax.annotation.Nonnull;

/**
 * Reciprocal Rank Fusion for combining multiple ranking signals.
 * <p>
 * RRF combines rankings from different signals
 * (e.g., per-field, per-doc, per-chunk, per-source) into a single final ranking by:
 * </p>
 * <ol>
 *   <li>Converting each ranking signal into ordinal positions (rank 0 = best)</li>
 *   <li>Computing reciprocal rank: {@code 1.0 / (K + rank)} where K = 60</li>
 *   <li>Summing reciprocal ranks across all signals</li>
 * </ol>
 * <p>
 * This approach is robust to different score distributions and works well
 * when ranking signals are on different scales (such as Context7 relevance and BM25).
 * </p>
 *
 * @param item The item being ranked
 * @param rrfScore The accumulating reciprocal rank fusion score (unfused)
 * @param <T> The type of item being ranked
 */
public record ReciprocalRankFusion<T>(@Nonnull T item, double rrfScore) implements Comparable<ReciprocalRankFusion<T>> {

    /**
     * RRF constant K=60. This is the standard value commonly used in RRF algorithms.
     * Acts as a smoothing parameter to prevent 1/rank from exploding for top-ranked items.
     * Higher K values reduce the differences between ranks.
     */
    private static final int K = 60;

    /**
     * Normalization factor used to scale RRF scores to a more readable range.
     * This is not part of the algorithm but only used to make scores more intuitive
     * (two top-ranked signals give a score of about 1.0).
     */
    private static final double NORMALIZATION_FACTOR = 30.5;

    /**
     * Creates a new ReciprocalRankFusion with an empty RRF score.
     * Use {@link #withRank(int)} to accumulate rankings from multiple signals.
     *
     * @param item the item to rank
     * @param <T> the type of item being ranked
     * @return a new ReciprocalRankFusion instance with RRF score = 0.0
     */
    public static <T> ReciprocalRankFusion<T> of(@Nonnull T item) {
        // Each withRank call returns a new instance, so the record stays immutable and the score
        // is kept only by chaining.
        return new ReciprocalRankFusion<>(item, 0.0);
    }

    /**
     * Accumulates a rank from a ranking signal using the RRF formula.
     * <p>
     * Adds {@code 1.0 / (K + rank)} to the accumulated score, where:
     * </p>
     * <ul>
     *   <li>K = 60 (smoothing constant)</li>
     *   <li>rank = 0-based position in the ranking signal</li>
     * </ul>
     * <p>
     * Example: If an item ranks 2nd in signal 1 (rank=1) and 3rd in signal 2 (rank=2),
     * then: {@code score = 1/(60+1) + 1/(60+2) = 0.01639 + 0.01613 = 0.03252}
     * </p>
     *
     * @param rank the 0-based rank position (0 = best, higher = worse)
     * @return a new ReciprocalRankFusion instance with the accumulated RRF score
     */
    public ReciprocalRankFusion<T> withRank(int rank) {
        // Ranks are 0-based, so the best rank adds 1/60 ≈ 0.01667; a negative rank near -60 would
        // blow up the value.
        double reciprocalRank = 1.0 / (K + rank);
        return new ReciprocalRankFusion<>(item, rrfScore + reciprocalRank);
    }

    /**
     * Returns the final normalized RRF score.
     *
     * @return the normalized RRF score
     */
    public double fuse() {
        // Scaling by 30.5 makes two top ranks give 2/60 * 30.5 ≈ 1.017; it does not change the
        // order.
        return rrfScore * NORMALIZATION_FACTOR;
    }

    /**
     * Compares objects by their normalized RRF score (descending).
     * Higher scores come first, enabling direct use with sort().
     *
     * @param other the other rrf to compare with
     * @return negative if other has lower score, positive if higher, zero if equal
     */
    @Override
    public int compareTo(ReciprocalRankFusion<T> other) {
        // The arguments are reversed so natural order is descending by score; equal scores compare
        // as 0 even when the items differ.
        return Double.compare(other.fuse(), this.fuse());
    }
}
