/*
 * Describes one platform type: its name, whether precision and scale apply, the type names it
 * converts to, and its aliases. The public constructor uppercases the name and every list entry
 * with Locale.ENGLISH and turns null lists into empty ones, so comparisons elsewhere can rely on
 * uppercase text.
 */
package com.quabevel.pro.platform.commonapi.datatype.descriptor;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.With;

@ToString @NoArgsConstructor(force = true, access = AccessLevel.PRIVATE) @EqualsAndHashCode public class PlatformTypeRepresentation {

  @With @Nonnull public final String name;
  public final boolean isPrecisionSupported;
  public final boolean isScaleSupported;
  @Nonnull public final List<String> convertibleTo;

  /**
   * Stays empty after the private no-argument constructor, and is left out of JSON while empty.
   */
  @Getter @JsonInclude(JsonInclude.Include.NON_EMPTY) private List<String> aliases = List.of();

  public PlatformTypeRepresentation(@Nonnull String name,
                                    boolean isPrecisionSupported,
                                    boolean isScaleSupported,
                                    @Nullable List<String> convertibleTo,
                                    List<String> aliases) {

    this.name = convertToUppercase(name);
    this.isPrecisionSupported = isPrecisionSupported;
    this.isScaleSupported = isScaleSupported;
    this.convertibleTo = convertToUppercase(convertibleTo);
    this.aliases = convertToUppercase(aliases);
  }

  private static List<String> convertToUppercase(@Nullable List<String> convertibleTo) {
    if (convertibleTo == null) {
      return List.of();
    }
    return convertibleTo.stream().map(PlatformTypeRepresentation::convertToUppercase).toList();
  }

  private static String convertToUppercase(@Nonnull String s) {
    // A fixed locale keeps the result stable; under a Turkish default locale, 'int' would become
    // 'İNT'.
    return s.toUpperCase(Locale.ENGLISH);
  }
}
