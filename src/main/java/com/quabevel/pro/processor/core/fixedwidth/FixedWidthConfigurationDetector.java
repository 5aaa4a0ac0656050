/*
 * Guesses a fixed-width layout from the non-alphanumeric characters that appear at the same
 * position on every non-blank line read. For each such character it keeps per-position counts,
 * treats positions hit on all lines as column ends, and reports the first character whose ends
 * give more than one column. That character becomes the padding option and the ends become the
 * widths. Characters are tried in HashMap order, so when several qualify, which one wins is not
 * fixed. With no qualifying character the result carries no payload and is not marked suitable.
 */
package com.quabevel.pro.processor.core.fixedwidth;

import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.core.AbstractTextFileConfigurationDetector;
import com.quabevel.pro.processor.core.CachedInputStream;
import com.quabevel.pro.processor.core.FileConfiguration;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;
import com.quabevel.pro.processor.core.input.TextInputRangeEstimator;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;

import org.apache.commons.compress.utils.Lists;

/**
 * Detects the fixed width configuration of a text file
 */
public class FixedWidthConfigurationDetector extends AbstractTextFileConfigurationDetector {

  /**
   * Widths are merged into the following column, so the scan starts at the second-to-last width;
   * the last one has nothing after it.
   */
  private static final int SKIP_FROM_TAIL = 2;

  @Override
  @SneakyThrows
  public ByteInputProcessingStatus<FileConfiguration> detectConfiguration(@Nonnull final CachedInputStream inputStream, final int linesLimit) {
    final BufferedReader reader = getReader(inputStream);
    final Map<Character, Integer[]> charToFrequency = Maps.newHashMap();
    int linesCount = 0;
    String s;
    int maxLineLen = 0;
    // Blank lines neither count toward linesLimit nor touch the frequencies.
    while (linesCount < linesLimit && (s = reader.readLine()) != null) {
      if (s.isBlank()) {
        continue;
      }
      if (s.length() > maxLineLen) {
        maxLineLen = s.length();
      }
      linesCount++;
      updateFrequencies(charToFrequency, s);
    }
    // needMoreInput is set for both the success and the no-match result.
    final ByteInputProcessingStatus.ByteInputProcessingStatusBuilder<FileConfiguration> processingResultBuilder =
        ByteInputProcessingStatus.<FileConfiguration>builder()
          .needMoreInput(true)
          .rowsProcessed(linesCount)
          .inputRangeEstimator(new TextInputRangeEstimator());
    for (final var entry: charToFrequency.entrySet()) {
      final List<Integer> widths = calculateWidths(entry.getValue(), linesCount, maxLineLen);
      final Character padding = entry.getKey();
      // A single width means the character never split a line into columns.
      if (widths.size() > 1) {
        final FileConfiguration configuration = FileConfiguration.builder()
          .fileType(FileType.FIXED_WIDTH)
          .option(FixedWidthConfiguration.COLUMN_PADDINGS_OPT, paddingToString(padding))
          .option(FixedWidthConfiguration.COLUMN_WIDTHS_OPT, widthToString(widths))
          .build();
        return processingResultBuilder.isSuitableProcessor(true)
          .payload(configuration)
          .build();
      }
    }
    return processingResultBuilder.build();
  }

  private static void updateFrequencies(final Map<Character, Integer[]> frequencies, final String s) {
    for (int k = 0; k < s.length(); k++) {
      final char ch = s.charAt(k);
      if (Character.isLetterOrDigit(ch)) {
        continue;
      }
      // The count array is sized by the line on which the character first appears. Positions
      // beyond that length on later, longer lines are dropped by updatePosition: a '|' first seen
      // on a 10-character line is not counted at index 12 of a 20-character line.
      frequencies.putIfAbsent(ch, Collections.nCopies(s.length(), 0).toArray(Integer[]::new));
      updatePosition(frequencies.get(ch), k);
    }
  }

  private static void updatePosition(final Integer[] positions, final int pos) {
    if (positions.length > pos) {
      positions[pos]++;
    }
  }

  /**
   * Each position counted on every line ends a column that includes that position. Width-1 columns
   * are folded rightwards, and the gap to the longest line becomes a final column. Example: full
   * counts at 3, 4 and 9 with maxLineLen 12 give [4,1,5]. The merge turns this into [4,6], and the
   * sum 10 < 12 appends 2, giving [4,6,2].
   */
  private static List<Integer> calculateWidths(final Integer[] locationFrequency, final int totalLines,
                                         final int maxLineLen) {
    final List<Integer> widths = Lists.newArrayList();
    int startIndex = 0;
    for (int i = 0; i < locationFrequency.length; i++) {
      final int frequency = locationFrequency[i];
      if (frequency == totalLines) {
        widths.add(i - startIndex + 1);
        startIndex = i + 1;
      }
    }
    for (int i = widths.size() - SKIP_FROM_TAIL; i >= 0; i--) {
      // Merge single-character widths into the following column
      if (widths.get(i) == 1) {
        widths.set(i + 1, widths.get(i + 1) + 1);
        widths.remove(i);
      }
    }
    final int widthsSum = widths.stream().mapToInt(Integer::intValue).sum();
    // Take tail into account
    if (widths.size() > 1 && maxLineLen > widthsSum) {
      widths.add(maxLineLen - widthsSum);
    }
    return widths;
  }

  private static String paddingToString(final Character padding) {
    // Wraps the padding as a one-element array string, e.g. '|' becomes ["|"].
    return String.format("[\"%s\"]", padding);
  }

  private static String widthToString(final List<Integer> widths) {
    final String template = "[%s]";
    final String joinedWidths = widths.stream().map(Object::toString).collect(Collectors.joining(","));
    // [4,6,2] becomes "[4,6,2]"; an empty list gives an empty string rather than "[]".
    return joinedWidths.isBlank() ? "" : String.format(template, joinedWidths);
  }
}
