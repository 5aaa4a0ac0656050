/*
 * Scores how well a text matches a query using a BM25-style formula. The query is preprocessed
 * once in the constructor into a term list. Each score call runs the same pipeline on the text:
 * lowercase, collapse whitespace, configuration aliases, mappings and cleanup, then Lucene
 * StandardAnalyzer tokenization. It then counts term frequencies and sums a boosted per-term
 * contribution for every query term present. There are no corpus statistics: field length is
 * compared with a fixed average, and IDF is estimated from the term's own frequency in the text.
 */
package com.quabevel.pro.semanticsearch.core;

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

public class BM25Similarity {
    private static final Logger log = LoggerFactory.getLogger(BM25Similarity.class);

    private static final double K1 = 1.2;                // Term frequency saturation parameter
    private static final double B = 0.75;                // Length normalization parameter
    /**
     * Fixed value used both in length normalization and in the IDF estimate, instead of an average
     * measured over a collection.
     */
    private static final double AVG_FIELD_LENGTH = 20.0; // Average text field length

    /**
     * Kept as a list, so a term repeated in the query contributes once per occurrence and also
     * counts twice toward coverage.
     */
    private final List<String> queryTerms;
    private final SimilarityConfiguration similarityConfiguration;

    /**
     * Hooks into preprocessing and scoring; with all defaults, text passes through unchanged and
     * every boost is 1.
     */
    public interface SimilarityConfiguration {

        default String applyAliases(String text) {
            return text;
        }

        default String applyMappings(String processedText) {
            return processedText;
        }

        default double termBoost(String queryTerm) {
            return 1.;
        }

        default double termIDFBoost(String queryTerm) {
            return 1.0;
        }

        default String cleanup(String text) {
            return text;
        }
    }

    /**
     * The configuration has to be assigned first, because preprocessing calls its hooks.
     */
    public BM25Similarity(@Nonnull String query, @Nonnull SimilarityConfiguration similarityConfiguration) {
        this.similarityConfiguration = similarityConfiguration;

        this.queryTerms = preprocessAndExtractTerms(query);
    }

    /**
     * Uses the shared SQL configuration instance.
     */
    public static BM25Similarity sql(@Nonnull String query) {
        return new BM25Similarity(query, SQLBM25SimilarityConfiguration.INSTANCE);
    }

    public double score(@Nonnull String text) {
        // A query that preprocessed to no terms can never match, so any text scores zero.
        if (text.isBlank() || queryTerms.isEmpty()) {
            return 0.0;
        }

        // Preprocess and tokenize document
        List<String> fieldTerms = preprocessAndExtractTerms(text);
        // Text can shrink to nothing after cleanup and analysis.
        if (fieldTerms.isEmpty()) {
            return 0.0;
        }

        // Calculate term frequencies
        Map<String, Integer> fieldTermFreq = new HashMap<>();
        for (String term : fieldTerms) {
            fieldTermFreq.merge(term, 1, Integer::sum);
        }

        double totalScore = 0.0;
        int matchedTerms = 0;
        int fieldLength = fieldTerms.size();

        for (String queryTerm : queryTerms) {
            Integer termFreq = fieldTermFreq.get(queryTerm);
            // With term frequency 1 in a 20-term field, tf = 2.2 / (1 + 1.2 × 1) = 1.0 and idf =
            // ln 11 ≈ 2.40, so the term adds about 2.40 before boosts.
            if (termFreq != null) {
                // Calculate BM25 score for the term
                double tf = (termFreq * (K1 + 1)) / (termFreq + K1 * (1 - B + B * fieldLength / AVG_FIELD_LENGTH));

                double idf = calculateEnhancedIDF(queryTerm, termFreq);

                double termScore = tf * idf * similarityConfiguration.termBoost(queryTerm);
                totalScore += termScore;
                matchedTerms++;
            }
        }

        // Normalize by query coverage
        double coverage = (double) matchedTerms / queryTerms.size();
        // Partial matches are scaled down: with 2 query terms and one found worth 2.40, the result
        // is 1.20.
        return totalScore * coverage;
    }

    @Nonnull
    private List<String> preprocessAndExtractTerms(@Nonnull String text) {
        if (text.isBlank()) {
            return List.of();
        }

        String processed = preprocessText(text);
        // Splits the analyzer's space-joined output back into terms, dropping any empty pieces.
        return Arrays.stream(processed.split("\\s+"))
                .filter(term -> !term.isBlank())
                .toList();
    }

    @Nonnull
    private String preprocessText(@Nonnull String text) {
        if (text.isBlank()) return "";
        // Locale.ENGLISH keeps lowercasing independent of the platform's default locale.
        String processedText = text.toLowerCase(Locale.ENGLISH);
        processedText = processedText.replaceAll("\\s+", " ").trim();

        // The hooks run in a fixed order, aliases, then mappings, then cleanup, and each sees
        // lowercase text with single spaces.
        processedText = similarityConfiguration.applyAliases(processedText);

        // Apply SQL mappings
        processedText = similarityConfiguration.applyMappings(processedText);
        processedText = similarityConfiguration.cleanup(processedText);

        // Clean text
        processedText = processedText.replaceAll("\\s+", " ").trim();

        // Apply tokenization
        try (Analyzer analyzer = new StandardAnalyzer()) {
            // StandardAnalyzer breaks the text into lowercase word tokens and drops punctuation; a
            // fresh analyzer is created and closed on every call.
            return analyzeText(processedText, analyzer);
        } catch (IOException e) {
            log.warn("Failed to analyze text {}", processedText, e);
            // On failure, the un-tokenized text is used instead, and the caller still splits it on
            // whitespace.
            return processedText;
        }
    }

    /**
     * Follows the TokenStream protocol: register the term attribute, reset, then read tokens until
     * incrementToken returns false.
     */
    @Nonnull
    private static String analyzeText(@Nonnull String text, @Nonnull Analyzer analyzer) throws IOException {
        List<String> terms = new ArrayList<>();
        try (TokenStream tokenStream = analyzer.tokenStream("field", new StringReader(text))) {
            CharTermAttribute charTermAttribute = tokenStream.addAttribute(CharTermAttribute.class);
            tokenStream.reset();

            while (tokenStream.incrementToken()) {
                terms.add(charTermAttribute.toString());
            }
        }
        return String.join(" ", terms);
    }

    private double calculateEnhancedIDF(@Nonnull String queryTerm, int termFreq) {
        // A higher frequency lowers this value: frequency 1 gives ln(1 + 20/2) ≈ 2.40, and
        // frequency 4 gives ln(1 + 20/5) ≈ 1.61.
        double baseIDF = Math.log(1 + ((double) AVG_FIELD_LENGTH / (termFreq + 1)));

        // Apply configuration-specific boosts
        baseIDF *= similarityConfiguration.termIDFBoost(queryTerm);

        return baseIDF;
    }
}
