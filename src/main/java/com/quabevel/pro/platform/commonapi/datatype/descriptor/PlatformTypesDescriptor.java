/*
 * Bundles a platform's supported types, its type converter and its date-time descriptor behind one
 * object. Type lookups pass straight to the PlatformTypeConverter, and the date-time methods pass
 * straight to the wrapped descriptor, so beyond unwrapping one Optional this class holds no logic
 * of its own. Lombok makes the three fields private and final and generates a constructor that
 * takes them in declaration order.
 */
package com.quabevel.pro.platform.commonapi.datatype.descriptor;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeTerm;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE) @AllArgsConstructor public class PlatformTypesDescriptor
    implements PlatformDateTimeDescriptor {

  public static PlatformTypesDescriptor empty() {
    // The anonymous descriptor overrides nothing, so date-time calls get the interface defaults;
    // with an empty list and an empty converter, every type lookup finds nothing.
    return new PlatformTypesDescriptor(new PlatformDateTimeDescriptor() {
    }, List.of(), PlatformTypeConverter.empty());
  }

  @Nonnull PlatformDateTimeDescriptor platformSpecificDateTimeDescriptor;

  @Nonnull List<PlatformTypeRepresentation> supportedTypes;

  @Nonnull PlatformTypeConverter platformTypeConverter;

  /**
   * Get collection of supported types.
   */
  @Nonnull public Collection<PlatformTypeRepresentation> supportedTypes() {
    // Returns the stored list itself rather than a copy.
    return this.supportedTypes;
  }

  /**
   * Convert Java class to the representation in the platform.
   */
  public PlatformTypeRepresentation toPlatformType(@Nonnull Class<?> clazz) {
      // Unlike the other lookups, this returns null rather than an empty Optional for a class with
      // no mapping.
      return this.platformTypeConverter.toPlatformType(clazz).orElse(null);
  }

  @Nonnull
  public Optional<PlatformTypeRepresentation> getDefaultForCanonical(@Nonnull CanonicalColumnType canonical) {
    return this.platformTypeConverter.getDefaultForCanonical(canonical);
  }

  @Nonnull
  public Optional<Long> getMaxPrecisionForType(@Nonnull String typeName) {
    return this.platformTypeConverter.getMaxPrecisionForType(typeName);
  }

  @Nonnull @Override public List<PlatformDateTimeTerm> supportedDateTimeTerms() {
    return this.platformSpecificDateTimeDescriptor.supportedDateTimeTerms();
  }

  @Nonnull @Override public Set<String> datePatterns(@Nullable String pattern) {
    return this.platformSpecificDateTimeDescriptor.datePatterns(pattern);
  }

  @Nonnull @Override public Set<String> dateTimePatterns(@Nullable String pattern) {
    return this.platformSpecificDateTimeDescriptor.dateTimePatterns(pattern);
  }

  @Nonnull @Override public Set<String> zonedDateTimePatterns(@Nullable String pattern) {
    return this.platformSpecificDateTimeDescriptor.zonedDateTimePatterns(pattern);
  }
}
