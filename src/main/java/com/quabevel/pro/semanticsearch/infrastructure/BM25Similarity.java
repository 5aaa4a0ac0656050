package com.quabevel.pro.semanticsearch.infrastructure;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BM25 (Best Matching 25) scoring algorithm with configurable preprocessing and boosting.
 * <p>
 * This class implements a BM25 scoring algorithm for ranking text documents.
 * For each document, it calculates a relevance score based on:
 * </p>
 * <ul>
 *     <li><strong>Term Frequency (TF)</strong>: How often query terms appear in the document</li>
 *     <li><strong>Inverse Document Frequency (IDF)</strong>: A weight that decreases as a query term occurs more often in the document</li>
 *     <li><strong>Query Term Coverage</strong>: What fraction of query terms appear in the document</li>
 * </ul>
 */
public class BM25Similarity {

    private static final Logger log = LoggerFactory.getLogger(BM25Similarity.class);

    // BM25 algorithm parameters
    private static final double K1 = 1.2;  // Controls term frequency saturation
    /**
     * With B = 0.75 and AVG_FIELD_LENGTH = 20, a 20-term field gets length factor 1.0 and a
     * 40-term field gets 1.75, lowering its TF.
     */
    private static final double B = 0.75; // Controls document length normalization
    /**
     * Stands in for both the average field length in the TF denominator and N in the IDF formula;
     * changing it shifts both at once.
     */
    private static final double AVG_FIELD_LENGTH = 20.0;  // Average document field length

    /** Configuration interface */
    public interface SimilarityConfiguration {
        /**
         * Applies alias mappings during text preprocessing.
         *
         * @param text the text to apply aliases to
         * @return the text with aliases replaced
         */
        default String applyAliases( @Nonnull String text)
        {
            return text;
        }

        /**
         * Applies term mappings during text preprocessing.
         *
         * @param processedText the processed text
         * @return the processed text with mappings applied
         * @see #applyAliases(String) for key mapping differences
         */
        default String applyMappings( @Nonnull String processedText )
        {
            return processedText;
        }

        /**
         * Returns a boost multiplier for a specific term.
         *
         * @param queryTerm the query term to get boost for
         * @return the boost multiplier (default: 1.0, no boost)
         */
        default double termBoost( @Nonnull String queryTerm )
        {
            return 1.0;
        }

        /**
         * Returns a boost multiplier for the IDF value of a specific term.
         *
         * @param queryTerm the query term to get IDF boost for
         * @return the IDF boost multiplier (default: 1.0, no boost)
         */
        default double termIDFBoost( @Nonnull String queryTerm )
        {
            return 1.0;
        }

        /**
         * Performs final cleanup on preprocessed text.
         *
         * @param text the text to clean up
         * @return the cleaned text
         */
        default String cleanup( @Nonnull String text)
        {
            // Default implementation: no cleanup
            return text;
        }
    }

    // Query state and configuration
    // queryTerms: directly used during scoring (score() method)
    // similarityConfiguration: used during text preprocessing
    private final List<String> queryTerms;
    /**
     * Query and scored text both go through the same configuration, so query terms and field terms
     * are comparable only if preprocessing is identical for both.
     */
    private final SimilarityConfiguration similarityConfiguration;

    /**
     * Constructs a BM25 scorer for a specific query (internal constructor).
     * <p>
     * Prefer using {@link #sql(String)} instead.
     * </p>
     *
     * @param query the search query string
     * @param similarityConfiguration the similarity configuration for preprocessing and scoring
     */
    public BM25Similarity( @Nonnull final String query,
                           @Nonnull final SimilarityConfiguration similarityConfiguration )
    {
        this.similarityConfiguration = similarityConfiguration;
        // Query terms are extracted once here and reused for every score() call; duplicate query
        // terms stay in the list, so a repeated term is scored and counted twice.
        this.queryTerms = preprocessAndExtractTerms(query);
    }

    /**
     * Creates a BM25 scorer configured for SQL query matching.
     *
     * @param query the search query string
     * @return a new BM25 scorer optimized for SQL matching
     */
    public static BM25Similarity sql(@Nonnull final String query) {
        return new BM25Similarity(query, SQLBM25SimilarityConfiguration.INSTANCE);
    }

    /**
     * Computes the BM25 relevance score for a text.
     * <p>
     * Algorithm:
     * </p>
     * <ol>
     *   <li>For each query term, discount score by {@code (0.25+0.75*fieldLength/20)}. <strong>Shorter fields get higher scores</strong></li>
     *   <li>For each query term, check if it appears in the text</li>
     *   <li>When found, calculate a TF score using the BM25 formula (discounted by {@code (0.25+0.75*fieldLength/20)})</li>
     *   <li>When found, calculate an IDF score using {@link #calculateEnhancedIDF(String, int)}</li>
     *   <li>When found, multiply term score by {@code calculateEnhancedIDF(term)*configuration.termBoost(term)}</li>
     *   <li>Sum all the individual term scores</li>
     *   <li>Multiply sum by {@code matchedCount/totalQueryTerm}. <strong>docs mentioning all terms get a particular boost</strong></li>
     * </ol>
     *
     * @param text the text to score
     * @return a non-negative score (higher = more relevant)
     */
    public double score( @Nonnull final String text ) {
        // A blank text or a query that preprocessed to no terms scores 0, which also keeps the
        // coverage division below from dividing by zero.
        if ( text.isBlank() || queryTerms.isEmpty()) {
            return 0.0;
        }

        final List<String> fieldTerms = preprocessAndExtractTerms(text);
        // Text that becomes empty after analysis (for example all stop words) scores 0 rather than
        // dividing by a zero field length.
        if ( fieldTerms.isEmpty()) {
            return 0.0;
        }

        // Count how many times each term appears in the field
        final Map<String, Integer> fieldTermFreq = new HashMap<>();
        for ( final String term : fieldTerms ) {
            fieldTermFreq.merge(term, 1, Integer::sum);
        }

        double totalScore = 0.0;
        int matchedTerms = 0;
        // Field length is counted after preprocessing and analysis, so mappings that add or drop
        // words change length normalization.
        final int fieldLength = fieldTerms.size();

        // Score each query term
        for ( final String queryTerm : queryTerms ) {
            final Integer termFreq = fieldTermFreq.get(queryTerm);

            if ( termFreq != null ) {
                // Calculate Term Frequency (TF) component
                // Formula: TF = (tf * (K1 + 1)) / (tf + K1 * (1 - B + B * fieldLength / avgFieldLength))
                // This scales down the contribution of additional occurrences
                final double tf =
                        ( termFreq * ( K1 + 1 ))
                        / ( termFreq + K1
                            * ( 1 - B + B * fieldLength / AVG_FIELD_LENGTH ));

                // The IDF input is the term's count in this one text, not a document count across
                // a collection: more occurrences lower the IDF. Example: count 1 gives log(1 +
                // 20/2) = log 11 ≈ 2.40; count 4 gives log(5) ≈ 1.61.
                final double idf = calculateEnhancedIDF(queryTerm, termFreq);

                // Scale the score by the importance of this term
                final double termScore = tf * idf * similarityConfiguration.termBoost(queryTerm);

                totalScore += termScore;
                matchedTerms++;
            }
        }

        // Apply query coverage requirement
        // If only some query terms match, the score is proportionally reduced.
        // This ensures texts matching all terms rank higher than those matching only some
        //   - Example: "postgres index" query
        //     × Document A: matches both terms         → 100% of score
        //     × Document B: matches only "postgres"     → 50% of score
        //     × Document C: matches only "index"        → 50% of score
        final double coverage = (double) matchedTerms / queryTerms.size();

        // Example: two query terms, one matched with term score 2.0, gives 2.0 * 1/2 = 1.0.
        return totalScore * coverage;
    }

    /**
     * Preprocesses and extracts terms from text.
     *
     * @param text the text to process
     * @return a list of preprocessed terms
     */
    @Nonnull
    private List<String> preprocessAndExtractTerms( @Nonnull final String text ) {
        // Blank input returns an empty list before the analyzer is created.
        if ( text.isBlank()) {
            return List.of();
        }

        final var preprocessedText= preprocessText(text);
        // Split on whitespace after the analyzer output is re-joined with single spaces; the
        // filter drops the empty leading token split produces for some inputs.
        return Arrays.stream(preprocessedText.split("\\s+"))
                .filter( term -> !term.isBlank() )
                .toList();
    }

    @Nonnull
    private String preprocessText( @Nonnull final String text )
    {
        if ( text.isBlank() )
        {
            return "";
        }

        // Order matters: lowercasing comes before the configuration hooks, so aliases and mappings
        // see lowercase text, and the analyzer runs last on their output.
        String processedText = text;

        // Convert to lowercase for case-insensitive matching
        processedText = processedText.toLowerCase(Locale.ENGLISH);

        // Normalize multiple spaces to single spaces
        processedText = processedText.replaceAll("\\s+", " ").trim();

        // Apply alias mappings
        processedText = similarityConfiguration.applyAliases(processedText);

        // Apply general key mappings
        processedText = similarityConfiguration.applyMappings(processedText);

        // Apply any final cleanup defined by the configuration
        processedText = similarityConfiguration.cleanup(processedText);

        // Normalize spaces again after applying mappings
        processedText = processedText.replaceAll("\\s+", " ").trim();

        // A new StandardAnalyzer is created and closed for every text, including each field of
        // each chunk.
        try ( Analyzer analyzer = new StandardAnalyzer() )
        {
            return analyzeText( processedText, analyzer );
        }
        catch ( IOException e )
        {
            log.warn( "Failed to analyze text {}", processedText, e );
            // If analysis fails, the text is returned as mapped but not tokenized, so scoring
            // still proceeds with whitespace-split terms.
            return processedText;
        }
    }

    @Nonnull
    private static String analyzeText( @Nonnull final String text, @Nonnull final Analyzer analyzer ) throws IOException
    {
        final List<String> terms = new ArrayList<>();
        try ( final TokenStream tokenStream = analyzer.tokenStream( "field", new StringReader( text ) ) )
        {
            final CharTermAttribute charTermAttribute = tokenStream.addAttribute( CharTermAttribute.class );
            // A Lucene TokenStream must be reset before incrementToken is called.
            tokenStream.reset();

            while ( tokenStream.incrementToken() )
            {
                terms.add( charTermAttribute.toString() );
            }
        }

        // Analyzer tokens are re-joined with single spaces so the caller can split them again on
        // whitespace.
        return String.join( " ", terms );
    }

    /**
     * Calculates a boosted Inverse Document Frequency (IDF) value for a term.
     * <p>
     * The score increases as <tt>matchingDocCount</tt> decreases.
     * </p>
     * <p>
     * Formula: {@code IDF = log(1 + N / (n + 1)) * boost}
     * where:
     * </p>
     * <ul>
     *   <li><tt>N</tt> = {@link #AVG_FIELD_LENGTH} (normalization constant)</li>
     *   <li><tt>n</tt> = <tt>matchingDocCount</tt> (number of occurrences of the term in the scored text)</li>
     *   <li><tt>boost</tt> = <tt>configuration.termIDFBoost(term)</tt></li>
     * </ul>
     *
     * @param queryTerm the query term
     * @param matchingDocCount the number of occurrences of the query term in the scored text
     * @return the IDF value for the term
     */
    private double calculateEnhancedIDF( @Nonnull final String queryTerm, final int matchingDocCount ) {
        // IDF formula: log(1 + N / (n + 1))
        // N = AVG_FIELD_LENGTH (normalization constant)
        // n = occurrences of this term in the scored text
        double baseIDF = Math.log( 1.0 + AVG_FIELD_LENGTH / ( matchingDocCount + 1 ));

        // apply boost based on term importance
        baseIDF *= similarityConfiguration.termIDFBoost(queryTerm);

        // The base value is always positive, so the result's sign depends only on termIDFBoost.
        return baseIDF;
    }
}
