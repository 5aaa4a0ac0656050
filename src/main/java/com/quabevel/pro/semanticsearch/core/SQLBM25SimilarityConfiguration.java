/*
 * Supplies SQL-aware preprocessing and boosts for BM25Similarity. It is driven by four text
 * resources read in the constructor: multi-word phrase mappings, symbol mappings, term boosts and
 * stop words. Text passes through applyAliases, which adds the parts of underscored identifiers,
 * then applyMappings, which adds indexing strings after known phrases and replaces symbols, then
 * cleanup, which blanks out stop words. Each collection is filled in a sorted order, so longer or
 * more specific entries are applied first during iteration.
 */
package com.quabevel.pro.semanticsearch.core;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQLBM25SimilarityConfiguration implements BM25Similarity.SimilarityConfiguration {

    private static final Logger log = LoggerFactory.getLogger(SQLBM25SimilarityConfiguration.class);


    private static final double DEFAULT_UNDERSCORED_WORD_TERM_BOOST = 1.2;
    private static final double SQL_SYMBOL_IDF_BOOST = 1.3;
    private static final double SQL_TERM_IDF_BOOST = 1.2;

    /**
     * Shared by BM25Similarity.sql; all resources are read once, when this class initializes.
     */
    public static final SQLBM25SimilarityConfiguration INSTANCE = new SQLBM25SimilarityConfiguration();

    /**
     * Split limit: each line yields at most two parts, so a value may itself contain the
     * separator.
     */
    private static final int MAPPING_DEFINITION_TERM_NUMBER = 2;

    // Symbol mapping: original symbol => fts string for indexing
    private final Map<String, String> symbolMapping = new LinkedHashMap<>();

    // Multi-word mapping: original phrase => fts string for indexing
    private final Map<String, String> multiWordMapping = new LinkedHashMap<>();

    // Term boosts for specific SQL terms
    private final Map<String, Double> termBoosts = new LinkedHashMap<>();

    // Term separators for aliases
    private final Map<String, Pattern> termSeparators = Map.of("_", Pattern.compile("\\w+_\\w+(?:_\\w+)*"));

    /**
     * Filled longest first, so a stop word is removed before any shorter stop word it contains.
     */
    private final Set<String> stopWords = new LinkedHashSet<>();

    public SQLBM25SimilarityConfiguration() {
        // Lines have the form phrase=value, and each must contain '=' or terms[1] throws. Sorting
        // by descending space count maps longer phrases before the shorter phrases inside them.
        lines("sql_multiword_mapping.txt").stream()
                .map(line -> line.split("=", MAPPING_DEFINITION_TERM_NUMBER))
                .sorted(Comparator.comparingLong(a -> -a[0].chars().filter(c -> c == ' ').count()))
                .forEach(terms -> multiWordMapping.put(terms[0].trim(), terms[1].trim()));
        // Lines have the form "symbol value", split at the first space. Longest symbols come
        // first, so a two-character symbol is replaced before a one-character symbol it contains.
        lines("sql_symbol_mapping.txt").stream()
                .map(line -> line.split(" ", MAPPING_DEFINITION_TERM_NUMBER))
                .sorted(Comparator.comparingInt(a -> -a[0].length()))
                .forEach(terms -> symbolMapping.put(terms[0].trim(), terms[1].trim()));
        // Lines have the form "term number", and a non-numeric number throws
        // NumberFormatException. The order only affects iteration, since lookups go by key.
        lines("sql_term_boost.txt").stream()
                .map(line -> line.split(" ", MAPPING_DEFINITION_TERM_NUMBER))
                .sorted(Comparator.comparingLong(a -> -a[0].chars().filter(c -> c == '_').count()))
                .forEach(terms -> termBoosts.put(terms[0].trim(), Double.parseDouble(terms[1].trim())));
        stopWords.addAll(lines("sql_english_stopwords.txt").stream()
                .sorted(Comparator.comparingInt(String::length).reversed()).toList());
    }

    @Override
    public double termBoost(String queryTerm) {
        Double boost = termBoosts.get(queryTerm);
        if (boost != null) return boost;

        // Auto-boost underscored words (common in SQL identifiers)
        if (queryTerm.matches("\\w+_\\w+(?:_\\w+)*")) {
            return DEFAULT_UNDERSCORED_WORD_TERM_BOOST;
        }

        return 1.0;
    }

    @Override
    public double termIDFBoost(String queryTerm) {
        if (symbolMapping.containsValue(queryTerm)) {
            return SQL_SYMBOL_IDF_BOOST; // Boost for SQL operators
        }
        if (termBoosts.containsKey(queryTerm)) {
            return SQL_TERM_IDF_BOOST; // Boost for domain-specific terms
        }
        return 1.0;
    }

    @Override
    public String applyAliases(String text) {
        for (var e : termSeparators.entrySet()) {
            Matcher matcher = e.getValue().matcher(text);
            while (matcher.find()) {
                text = matcher.replaceAll(r -> {
                    String complexTerm = r.group();
                    if (!symbolMapping.containsValue(complexTerm) &&
                            !multiWordMapping.containsValue(complexTerm)) {
                        return (complexTerm + " " + String.join(" ", complexTerm.split(e.getKey())) + " ").trim();
                    }
                    return complexTerm;
                });
            }

        }
        return text;
    }

    @Override
    public String applyMappings(String processedText) {
        // Apply multi-word mappings first (longer phrases take precedence)
        processedText = processedText.toLowerCase(Locale.ENGLISH);
        for (Map.Entry<String, String> entry : multiWordMapping.entrySet()) {
            if (processedText.contains(entry.getValue())) continue;
            processedText = processedText.replaceAll("\\b" + Pattern.quote(entry.getKey()) + "\\b", entry.getKey() + " " + entry.getValue());
        }

        // Apply symbol mappings
        for (Map.Entry<String, String> entry : symbolMapping.entrySet()) {
            processedText = processedText.replace(entry.getKey(), " " + entry.getValue() + " ");
        }

        return processedText.trim();
    }

    /**
     * Undoes applyMappings: every whole-word multi-word value is deleted, leaving its preceding
     * phrase, and each symbol value turns back into its symbol. Deleted values leave their
     * surrounding spaces behind.
     */
    public String revertMapping(String textWithMapping) {
        for (Map.Entry<String, String> entry : multiWordMapping.entrySet()) {
            textWithMapping = textWithMapping.replaceAll("\\b" + Pattern.quote(entry.getValue()) + "\\b", "");
        }

        // Revert symbol mappings
        for (Map.Entry<String, String> entry : symbolMapping.entrySet()) {
            textWithMapping = textWithMapping.replaceAll("\\b" + Pattern.quote(entry.getValue()) + "\\b", entry.getKey());
        }
        return textWithMapping;
    }

    @Override
    public String cleanup(String text) {
        for (String stopWord : stopWords) {
            text = text.replaceAll("\\b" + Pattern.quote(stopWord) + "\\b", " ");
        }
        return text.replaceAll("\\s+", " ");
    }

    /**
     * Resolves the resource through the system class loader into a file path. On IOException or
     * URISyntaxException it logs and returns an empty list, so the matching collection stays
     * empty.
     */
    private static List<String> lines(String resourceName) {
        try {
            return Files.readAllLines(Path.of(ClassLoader.getSystemResource(resourceName).toURI()));
        } catch (IOException | URISyntaxException e) {
            log.warn("Cannot read resource {}", resourceName, e);
            return List.of();
        }
    }
}
