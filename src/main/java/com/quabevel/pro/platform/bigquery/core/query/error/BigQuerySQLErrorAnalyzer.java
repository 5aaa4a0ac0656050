/*
 * Supplies the BigQuery settings to a pattern-based SQL error analyzer: the regex that finds a
 * position such as "at [3:15]" in an error message, the capture group that holds the position, and
 * an offset of 1.
 */
package com.quabevel.pro.platform.bigquery.core.query.error;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

public class BigQuerySQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
   private static final Pattern ERROR_POSITION = Pattern.compile("at \\[(\\d+):(\\d+)\\]");

   /**
    * Picks the second number in the brackets, so "at [3:15]" yields 15.
    */
   private static final int POSITION_GROUP_NUMBER = 2;
   private static final int CORRELATION_OFFSET = 1;

   public BigQuerySQLErrorAnalyzer() {
      super(0);
   }

   @Override
   protected int correlationOffset() {
      return CORRELATION_OFFSET;
   }

   @Override
   protected Pattern getErrorPositionPattern() {
      return ERROR_POSITION;
   }

   @Override
   protected int getPositionGroupNumber() {
      return POSITION_GROUP_NUMBER;
   }
}
