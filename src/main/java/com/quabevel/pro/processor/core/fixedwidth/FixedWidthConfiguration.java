/*
 * Turns one or more option maps into univocity fixed-width parser settings. The maps are merged
 * left to right, so a key in a later map overrides an earlier one; callers rely on this to force
 * end_row or column_indexes over user config. column_widths fixes the field count. Names,
 * alignments and paddings are then aligned to that count before the fields, header flag, row skip,
 * record limit and column selection are set.
 */
package com.quabevel.pro.processor.core.fixedwidth;

import com.quabevel.pro.processor.core.ConfigurationProcessor;
import com.univocity.parsers.fixed.FieldAlignment;
import com.univocity.parsers.fixed.FixedWidthFields;
import com.univocity.parsers.fixed.FixedWidthParserSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Utility class that translates options to fixed width configuration
 */
public final class FixedWidthConfiguration {
  public static final String COLUMN_PADDINGS_OPT = "column_paddings";
  public static final String COLUMN_WIDTHS_OPT = "column_widths";
  private static final String COLUMN_NAMES_OPT = "column_names";
  private static final String COLUMN_ALIGNMENTS_OPT = "column_alignments";
  private static final Boolean RECORD_ENDS_ON_NEW_ROW = true;
  private static final String EMPTY_VALUE = "";

  private FixedWidthConfiguration() {
    // private constructor
  }

  @Nonnull
  private static <T> T[] adjust(@Nonnull T[] base, @Nonnull Integer[] widths, T defaultValue) {
    if (widths.length == base.length) {
      return base;
    } else {
      T[] c = Arrays.copyOf(base, widths.length);
      Arrays.fill(c, base.length, c.length, defaultValue);
      return c;
    }
  }

  @SafeVarargs
  public static FixedWidthParserSettings create(final Map<String, String>... options) {
    // Merges the maps in argument order into one map, so later maps win on duplicate keys.
    final HashMap<String, String> optionsSuperset =
      Arrays.stream(options).collect(HashMap::new, HashMap::putAll, HashMap::putAll);
    final ConfigurationProcessor configProcessor = new ConfigurationProcessor(optionsSuperset);
    final Integer[] widths = configProcessor.intArrayProperty(COLUMN_WIDTHS_OPT);
    final String[] names = adjust(configProcessor.stringArrayProperty(COLUMN_NAMES_OPT), widths, null);
    final FieldAlignment[] alignment =
        adjust(
            configProcessor.objectArrayProperty(COLUMN_ALIGNMENTS_OPT, FieldAlignment::valueOf, FieldAlignment[]::new),
            widths,
            null
        );
    // Only the first character of each padding entry is used, and columns without one pad with a
    // space.
    final Character[] paddigns =
        adjust(configProcessor.objectArrayProperty(COLUMN_PADDINGS_OPT, v -> v.charAt(0), Character[]::new), widths, ' ');
    final FixedWidthFields fields = new FixedWidthFields();
    for (int i = 0; i < widths.length; i++) {
      fields.addField(names[i], widths[i], alignment[i], paddigns[i]);
    }
    final FixedWidthParserSettings settings = new FixedWidthParserSettings(fields);
    settings.setHeaderExtractionEnabled(configProcessor.booleanProperty("header"));
    settings.setRecordEndsOnNewline(RECORD_ENDS_ON_NEW_ROW);
    // start_row is the number of leading rows skipped.
    configProcessor.optionalLongProperty("start_row").ifPresent(settings::setNumberOfRowsToSkip);
    // Zero or a negative end_row leaves the record limit unset, so all records are read.
    configProcessor.optionalLongProperty("end_row")
        .filter(v -> v > 0)
        .ifPresent(settings::setNumberOfRecordsToRead);
    final Integer[] indexes = configProcessor.intArrayProperty("column_indexes");
    // An empty column_indexes keeps every column.
    if (indexes.length > 0) {
      settings.selectIndexes(indexes);
    }
    // Fields the parser would report as null come back as empty strings.
    settings.setNullValue(EMPTY_VALUE);
    return settings;
  }
}
