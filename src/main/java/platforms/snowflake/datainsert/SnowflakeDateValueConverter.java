/*
 * Turns a LocalDate into the text value passed on for a data insert.
 */
package platforms.snowflake.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.annotation.Nonnull;

/**
 * Formats a date as ISO-style "yyyy-MM-dd"; for example, 2024 March 5 becomes "2024-03-05".
 */
public class SnowflakeDateValueConverter implements DataInsertValueConverter<LocalDate> {
  /**
   * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every call.
   */
  private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

  @Override
  public Object convert(@Nonnull LocalDate value) {
    return value.format(FORMATTER);
  }
}
