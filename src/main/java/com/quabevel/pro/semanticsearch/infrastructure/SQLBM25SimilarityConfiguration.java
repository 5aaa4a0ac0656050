/*
 * Supplies SQL-specific text rules for a BM25 scorer. The constructor reads four resource text
 * files into ordered tables: multi-word phrase expansions, symbol-to-word substitutions, per-term
 * weights and stop words. After construction the methods only read these tables. applyMappings
 * lowercases text and expands phrases and symbols into words, and applyAliases adds the parts of
 * underscore-joined identifiers while keeping the whole identifier. cleanup drops stop words, and
 * revertMapping turns mapped words back into symbols. termBoost and termIDFBoost weight a query
 * term by whether it appears in these tables.
 */
package com.quabevel.pro.semanticsearch.infrastructure;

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
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQLBM25SimilarityConfiguration implements BM25Similarity.SimilarityConfiguration {
    private static final Logger log = LoggerFactory.getLogger(SQLBM25SimilarityConfiguration.class);

    private static final double DEFAULT_UNDERSCORED_WORD_TERM_BOOST = 1.2;

    private static final double SQL_SYMBOL_IDF_BOOST = 1.3;

    private static final double SQL_TERM_IDF_BOOST = 1.2;

    /**
     * Shared instance built at class load, so the resource files are read then; every further
     * constructor call reads them again.
     */
    public static final SQLBM25SimilarityConfiguration INSTANCE = new SQLBM25SimilarityConfiguration();

    private static final int MAPPING_DEFINITION_TERM_NUMBER = 2;

    private final Map<String, String> symbolMapping = new LinkedHashMap<>();
    private final Map<String, String> multiWordMapping = new LinkedHashMap<>();

    private final Map<String, Double> termBoosts = new LinkedHashMap<>();

    private final Map<String, Pattern> termSeparators = Map.of("_",
                                                               Pattern.compile("\\w+_\\w+(?:_\\w+)*"));

    private final Set<String> stopWords = new LinkedHashSet<>();

    public SQLBM25SimilarityConfiguration() {
        // Each line is split at the first '=' only, and a line without '=' makes terms[1] throw.
        // Sorting by space count puts phrases with more words first, so applyMappings tries longer
        // phrases before shorter ones they contain.
        lines("sql_multiword_mapping.txt")
                .stream()
                .map(line -> line.split("=", MAPPING_DEFINITION_TERM_NUMBER))
                .sorted(Comparator.comparingLong(a -> - a[0].chars().filter(c -> c == ' ').count()))
                .forEach(terms -> multiWordMapping.put(terms[0].trim(), terms[1].trim()));
        // Lines split at the first space; sorting keys by length descending replaces a
        // two-character symbol before a one-character symbol that is part of it.
        lines("sql_symbol_mapping.txt")
                .stream()
                .map(line -> line.split(" ", MAPPING_DEFINITION_TERM_NUMBER))
                .sorted(Comparator.comparingInt(a -> - a[0].length()))
                .forEach(terms -> symbolMapping.put(terms[0].trim(), terms[1].trim()));
        // Sorting by underscore count only fixes iteration order, not lookups; a non-numeric
        // weight makes parseDouble throw and construction fail.
        lines("sql_term_boost.txt")
                .stream()
                .map(line -> line.split(" ", MAPPING_DEFINITION_TERM_NUMBER))
                .sorted(Comparator.comparingLong(a -> - a[0].chars().filter(c -> c == '_').count()))
                .forEach(terms -> termBoosts.put(terms[0].trim(), Double.parseDouble(terms[1].trim())));

        // Longest stop words come first, so cleanup removes a phrase before a shorter stop word
        // inside it could break it up.
        stopWords.addAll(lines("sql_english_stopwords.txt")
                                 .stream()
                                 .sorted(Comparator.comparingInt(String::length).reversed())
                                 .toList());
    }

    @Override
    public double termBoost(final String queryTerm) {
        var boost = termBoosts.get(queryTerm);
        if (boost != null) {
            return boost;
        }
        // The whole term must match, with word characters on both sides of each underscore, e.g.
        // "order_id" without its own entry gives 1.2 while "order" gives 1.
        if (queryTerm.matches("\\w+_\\w+(?:_\\w+)*")) {
            return DEFAULT_UNDERSCORED_WORD_TERM_BOOST;
        }
        return 1;
    }

    @Override
    public double termIDFBoost(final String queryTerm) {
        // Checks mapping values, the words applyMappings puts in place of symbols, not the symbols
        // themselves.
        if (symbolMapping.containsValue(queryTerm)) {
            return SQL_SYMBOL_IDF_BOOST;
        }
        if (termBoosts.containsKey(queryTerm)) {
            return SQL_TERM_IDF_BOOST;
        }
        return 1;
    }

    @Override
    public String applyAliases(String text) {
        for (var e : termSeparators.entrySet()) {
            var matcher = e.getValue().matcher(text);
            while (matcher.find()) {
                text = matcher.replaceAll(r -> {
                    final String complexTerm = r.group();
                    // Identifiers that are themselves a mapping target stay whole; others get
                    // their parts appended, so "user_id" becomes "user_id user id".
                    if (symbolMapping.containsValue(complexTerm) || multiWordMapping.containsValue(complexTerm)) {
                        return complexTerm;
                    }
                    var ret = complexTerm + " " + String.join(" ", complexTerm.split(e.getKey())) + " ";
                    return ret.trim();
                });
            }
        }
        return text;
    }

    @Override
    public String applyMappings(String processedText) {
        // The English locale keeps lowercasing independent of the default locale, such as Turkish
        // dotted and dotless i.
        processedText = processedText.toLowerCase(Locale.ENGLISH);
        for (var entry : multiWordMapping.entrySet()) {
            // If the expansion already occurs anywhere, the phrase is left alone, so running the
            // method twice does not repeat expansions.
            if (processedText.contains(entry.getValue())) {
                continue;
            }
            // Whole-word matches keep the phrase and add its expansion after it, e.g. an entry
            // mapping "group by" to W turns "group by x" into "group by W x".
            processedText = processedText.replaceAll("\\b" + Pattern.quote(entry.getKey()) + "\\b",
                                                     entry.getKey() + " " + entry.getValue());
        }
        // Symbols are replaced anywhere, without word boundaries, padded with spaces, e.g. an
        // entry mapping "=" to "equals" turns "a=b" into "a equals b"; only the ends are trimmed
        // afterwards.
        for (var entry : symbolMapping.entrySet()) {
            processedText = processedText.replace(entry.getKey(),
                                                 " " + entry.getValue() + " ");
        }
        return processedText.trim();
    }

    public String revertMapping(String textWithMapping) {
        // Deletes phrase expansions, leaving the phrase, then turns mapped words back into
        // symbols; the spaces added by applyMappings remain.
        for (var entry : multiWordMapping.entrySet()) {
            textWithMapping = textWithMapping.replaceAll("\\b" + Pattern.quote(entry.getValue()) + "\\b", "");
        }
        for (var entry : symbolMapping.entrySet()) {
            textWithMapping = textWithMapping.replaceAll("\\b" + Pattern.quote(entry.getValue()) + "\\b", entry.getKey());
        }
        return textWithMapping;
    }

    @Override
    public String cleanup(String text) {
        for(var stopWord : stopWords) {
            // Matching is case-sensitive; each hit becomes a space, and the final replace
            // collapses whitespace runs to one space without trimming the ends.
            text = text.replaceAll("\\b" + Pattern.quote(stopWord) + "\\b", " ");
        }

        return text.replaceAll("\\s+", " ");
    }

    private static List<String> lines(final String resourceName) {
        try {
            // A read failure is logged and yields an empty list, leaving that table empty; a
            // resource that cannot be found gives a null URL, which this catch does not cover.
            return Files.readAllLines(Path.of(ClassLoader.getSystemResource(resourceName).toURI()));
        } catch (IOException | URISyntaxException e) {
            log.warn("Cannot read resource {}", resourceName, e);
            return List.of();
        }
    }
}
