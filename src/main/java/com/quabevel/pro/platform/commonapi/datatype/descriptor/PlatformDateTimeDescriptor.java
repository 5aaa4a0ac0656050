package com.quabevel.pro.platform.commonapi.datatype.descriptor;

import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeTerm;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holds information related data time support for various platforms and their versions.
 */
@SuppressWarnings("java:S1214")
public interface PlatformDateTimeDescriptor {

  /**
   * Date time term for platform version. Returns list of terms that are supported at all platform cases. 
   *
   * @return supported terms for platform
   */
  @Nonnull
  default List<PlatformDateTimeTerm> supportedDateTimeTerms() {
    // Default means the platform declares no date time terms; implementations override to add
    // them.
    return List.of();
  }

  /**
   * Method returns supported patterns for date.
   *
   * @param pattern additional pattern which should be included.
   * @return Set of supported date patterns for platform.
   */
  @Nonnull
  default Set<String> datePatterns(@Nullable String pattern) {
    // With a null pattern the set holds the formatter's toString description, not a format pattern
    // string; a given pattern replaces the default rather than adding to it.
    return Set.of(pattern == null ? DateTimeFormatter.ISO_LOCAL_DATE.toString() : pattern);
  }

  /**
   * Method returns supported patterns for date time.
   *
   * @param pattern additional pattern which should be included.
   * @return Set of supported data time patterns for platform.
   */
  @Nonnull
  default Set<String> dateTimePatterns(@Nullable String pattern) {
    // Same rule as for dates: a given pattern is the only entry, otherwise the ISO local date time
    // formatter description.
    return Set.of(pattern == null ? DateTimeFormatter.ISO_LOCAL_DATE_TIME.toString() : pattern);
  }

  /**
   * Method returns supported patterns for zoned date time.
   *
   * @param pattern additional pattern which should be included.
   * @return Set of supported zoned data time patterns for platform.
   */
  @Nonnull
  default Set<String> zonedDateTimePatterns(@Nullable String pattern) {
    // A given pattern is the only entry, otherwise the ISO zoned date time formatter description.
    return Set.of(pattern == null ? DateTimeFormatter.ISO_ZONED_DATE_TIME.toString() : pattern);
  }
}
