/*
 * Guesses a CSV delimiter by sampling non-blank lines and picking the candidate character whose
 * per-line count is most consistent. detectConfiguration scans each line outside quoted sections,
 * counting comma, space, underscore, pipe and hyphen into DelimiterCandidate objects. It folds
 * each line's counts into running sums, then derives each candidate's mean and sample standard
 * deviation. findMostSuitableDelimiter ranks candidates by standard deviation divided by mean and
 * accepts the first below 0.1 as the delimiter option of the returned FileConfiguration.
 * getDefaultStatus builds a fixed comma-delimited result.
 */
package com.quabevel.pro.processor.core.csv;

import com.quabevel.pro.processor.api.Compression;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;
import com.quabevel.pro.processor.core.AbstractTextFileConfigurationDetector;
import com.quabevel.pro.processor.core.CachedInputStream;
import com.quabevel.pro.processor.core.FileConfiguration;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;
import com.quabevel.pro.processor.core.input.TextInputRangeEstimator;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.apache.commons.compress.utils.Lists;

public class CsvConfigurationDetector extends AbstractTextFileConfigurationDetector {

    private static final String DELIMITER_CANDIDATES = ", _|-";
    private static final String DEFAULT_CSV_DELIMITER = ",";
    /**
     * Largest ratio of per-line standard deviation to mean that a candidate may have and still be
     * accepted.
     */
    private static final double BOTTOM_LINE_SEPARATOR_OCCURRENCE = 0.1d;
    private static final char ESCAPE_SYMBOL = '\\';
    private static final char DOUBLE_QUOTE_SYMBOL = '"';

    @Override
    @SneakyThrows
    public ByteInputProcessingStatus<FileConfiguration> detectConfiguration(@Nonnull CachedInputStream data, int linesLimit) {
        BufferedReader lineNumberReader = getReader(data);
        List<DelimiterCandidate> delimiterCandidates = Lists.newArrayList();
        Map<Character, DelimiterCandidate> charToDelimiter = Maps.newHashMap();
        DelimiterGuesserProgress processingProgress = new DelimiterGuesserProgress();

        // Runs after every line for each known candidate: it adds that line's count x to the sum
        // and x squared to the sum of squares, then resets the count. A candidate first seen later
        // only missed lines where x was 0, which add nothing.
        Consumer<DelimiterCandidate> delimiterCandidateConsumer = delimiter -> {
            delimiter.totalCount += delimiter.currentLineCount;
            delimiter.totalOfSquaredCount += delimiter.currentLineCount * delimiter.currentLineCount;
            delimiter.currentLineCount = 0;
        };

        Consumer<String> lineConsumer = line -> {
            processingProgress.increment();
            boolean inQuotes = false;
            for (int i = 0; i < line.length(); i++) {
                var c = line.charAt(i);
                // A pair of double quotes is skipped as one escaped quote, and a quote preceded by
                // a backslash is ignored. Any other quote toggles the quoted state, so delimiters
                // inside quotes are not counted.
                if (isDoubleQuote(c)) {
                    if (i < line.length() - 1 && isDoubleQuote(line.charAt(i + 1))) {
                        // Escaped double quote, move to the next character
                        i++;
                        continue;
                    }
                    if (i > 0 && isEscape(line.charAt(i - 1))) {
                        // Escaped quote, move to the next character
                        continue;
                    }
                    inQuotes = !inQuotes;
                }
                if (!inQuotes && isDelimiterCandidate(line.subSequence(i, i + 1))) {
                    // The list keeps candidates in order of first appearance, which decides ties
                    // after the stable sort below.
                    DelimiterCandidate delimiterCandidate = charToDelimiter.computeIfAbsent(c, s -> {
                        DelimiterCandidate newDelimiter = new DelimiterCandidate(c);
                        delimiterCandidates.add(newDelimiter);
                        return newDelimiter;
                    });
                    charToDelimiter.putIfAbsent(c, delimiterCandidate);
                    delimiterCandidate.incrementCurrentLineCount();
                }
            }
            delimiterCandidates.forEach(delimiterCandidateConsumer);
        };

        // Blank lines are dropped before the limit, so linesLimit counts non-blank lines only.
        lineNumberReader
                .lines()
                .filter(line -> !line.isBlank())
                .limit(linesLimit)
                .forEach(lineConsumer);

        // E.g. commas at 4, 4, 4 per line give mean 4 and deviation 0, while spaces at 2, 5, 1
        // give mean about 2.67 and deviation about 2.08.
        delimiterCandidates.forEach(delimiter -> {
            double lineCount = processingProgress.lineCount;
            delimiter.avgPerLine = delimiter.totalCount / lineCount;
            delimiter.calculateStddevAndSet(lineCount);
        });

        ByteInputProcessingStatus.ByteInputProcessingStatusBuilder<FileConfiguration> processingResultBuilder = ByteInputProcessingStatus.<FileConfiguration> builder()
                .rowsProcessed(processingProgress.lineCount)
                .inputRangeEstimator(new TextInputRangeEstimator());
        Optional<FileConfiguration> fileConfiguration = findMostSuitableDelimiter(delimiterCandidates).map(CsvConfigurationDetector::mapDelimiter);
        // Payload and suitability are set only when some candidate passed the threshold; otherwise
        // the builder keeps its defaults for them.
        if (fileConfiguration.isPresent()) {
            processingResultBuilder = processingResultBuilder
                    .payload(fileConfiguration.get())
                    .isSuitableProcessor(true);
        }
        return processingResultBuilder.build();
    }

    private static boolean isDelimiterCandidate(CharSequence s) {
        return DELIMITER_CANDIDATES.contains(s);
    }

    private static boolean isDoubleQuote(char c) {
        return DOUBLE_QUOTE_SYMBOL == c;
    }

    private static boolean isEscape(char c) {
        return ESCAPE_SYMBOL == c;
    }

    /**
     * Fallback status describing a CSV file with a comma delimiter and an empty path, carrying the
     * given compression and entry count.
     */
    public static ByteInputProcessingStatus<FileConfigurationRepresentation> getDefaultStatus(final Compression compression, final int numberOfEntries) {
        return ByteInputProcessingStatus.<FileConfigurationRepresentation> builder()
                .payload(FileConfigurationRepresentation.builder()
                        .fileType(FileType.CSV)
                        .path("")
                        .options(Map.of(CsvConfiguration.DELIMITER_OPT, DEFAULT_CSV_DELIMITER))
                        .compression(compression)
                        .build())
                .rowsProcessed(numberOfEntries)
                .inputRangeEstimator(new TextInputRangeEstimator())
                .build();
    }

    private static FileConfiguration mapDelimiter(Character delimiter) {
        return FileConfiguration.builder()
                .fileType(FileType.CSV)
                .option(CsvConfiguration.DELIMITER_OPT, delimiter.toString())
                .build();
    }

    /**
     * Continuing the example, commas score 0 and are chosen, while spaces score about 0.78 and
     * fail the 0.1 bar. A NaN score sorts last under Double.compare and never passes the filter.
     */
    private static Optional<Character> findMostSuitableDelimiter(List<DelimiterCandidate> candidates) {
        // Sort delimiter candidates by their normalized stddev value and return first value
        // whose normalized stddev value is below BOTTOM_LINE_SEPARATOR_OCCURRENCE
        candidates.sort(Comparator.comparingDouble(delimiter -> delimiter.stddev / delimiter.avgPerLine));
        return candidates.stream()
                .filter(delimiter -> (delimiter.stddev / delimiter.avgPerLine) < BOTTOM_LINE_SEPARATOR_OCCURRENCE)
                .map(delimiter -> delimiter.symbol)
                .findFirst();
    }

    @RequiredArgsConstructor
    @EqualsAndHashCode
    private static class DelimiterCandidate {
        private final char symbol;
        private int totalCount;
        private int totalOfSquaredCount;
        private int currentLineCount;
        private double avgPerLine;
        private double stddev;

        public void incrementCurrentLineCount() {
            ++currentLineCount;
        }

        // Standard deviation value
        public void calculateStddevAndSet(double lineCount) {
            // Computes sqrt((n times sum of squares minus sum squared) / (n(n-1))) from the
            // running sums. With one line this is 0/0, giving NaN, so single-line input yields no
            // delimiter.
            stddev = Math.sqrt((lineCount * totalOfSquaredCount - totalCount * totalCount) / (lineCount * (lineCount - 1)));
        }
    }

    @NoArgsConstructor
    private static class DelimiterGuesserProgress {
        /**
         * Held in an object because the line lambda cannot reassign a captured local variable.
         */
        private int lineCount;

        void increment() {
            lineCount += 1;
        }
    }
}
