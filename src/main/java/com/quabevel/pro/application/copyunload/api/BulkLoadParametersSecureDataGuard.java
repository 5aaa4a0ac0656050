/*
 * Strips and restores secure file system properties inside bulk load parameters.
 * includingSecureData either passes a template through unchanged or has filteringSecureData
 * rebuild it with every file system property removed. restoringSecureData merges a newly submitted
 * template with an existing one, copying chosen property values from the existing options when the
 * new ones are missing or blank. Each path builds a new BulkLoadParametersRepresentation that
 * keeps the file, temporary file, connection and table settings of the template it works on and
 * replaces only the file system options.
 */
package com.quabevel.pro.application.copyunload.api;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class BulkLoadParametersSecureDataGuard {

  /**
   * Only static helpers are offered, so no instances are created.
   */
  private BulkLoadParametersSecureDataGuard() {
  }

  public static BulkLoadParametersRepresentation includingSecureData(@Nullable BulkLoadParametersRepresentation template,
                                                                     boolean includeSecureData) {
    // When secure data is wanted, or there is no template, the same object comes back unchanged,
    // so a null template yields null.
    if (includeSecureData || template == null) {
      return template;
    }
    // The predicate matches every key, so the result keeps the same file system type with an empty
    // property map.
    return filteringSecureData(template, s -> true);
  }

  public static BulkLoadParametersRepresentation restoringSecureData(
      @Nonnull BulkLoadParametersRepresentation existingTemplate,
      @Nullable BulkLoadParametersRepresentation newTemplate,
      @Nonnull Set<String> secureProperties) {
    // With a new template, every field except the file system options comes from the new template;
    // without one, the existing template is kept as is.
    if (newTemplate != null) {
      return new BulkLoadParametersRepresentation(
          newTemplate.fileConfig,
          newTemplate.temporaryFile,
          newTemplate.connectionPropertyContainer,
          newTemplate.tableConfiguration,
          restoringSecureData(
              existingTemplate.fileSystemProperties,
              newTemplate.fileSystemProperties,
              secureProperties)
      );
    }
    return existingTemplate;
  }

  public static ExternalFSOptionsRepresentation restoringSecureData(
      @Nonnull ExternalFSOptionsRepresentation existingOptions,
      @Nullable ExternalFSOptionsRepresentation newOptions,
      @Nonnull Set<String> secureProperties) {
    // The type always comes from the new options, and only the property maps are merged.
    if (newOptions != null) {
      return new ExternalFSOptionsRepresentation(
          newOptions.type,
          restoreSecurePropertiesIfNeeded(
              newOptions.getProperties(),
              existingOptions.getProperties(),
              secureProperties
          )
      );
    }
    return existingOptions;
  }

  private static Map<String, String> restoreSecurePropertiesIfNeeded(@Nonnull Map<String, String> userProperties,
                                                                     @Nonnull Map<String, String> templateProperties,
                                                                     Collection<String> parameters) {
    // If the existing options have no properties there is nothing to restore, so the user's map is
    // returned itself, not a copy.
    if (templateProperties.isEmpty()) {
      return userProperties;
    }
    // The user's map is copied rather than changed, and keys outside the secure set pass through
    // untouched.
    final HashMap<String, String> properties = new HashMap<>(userProperties);
    for (String prop : parameters) {
      String userValue = userProperties.get(prop);
      String templateValue = templateProperties.get(prop);
      // A property is restored only when the user's value is absent or blank and the existing
      // options hold a value. For example, user {k: " "} with existing {k: "x"} gives k = "x",
      // while user {k: "y"} keeps "y".
      if (!(userValue != null && !userValue.isBlank()) && templateValue != null) {
        properties.put(prop, templateValue);
      }
    }
    return properties;
  }

  public static BulkLoadParametersRepresentation filteringSecureData(@Nonnull BulkLoadParametersRepresentation template,
                                                                       Predicate<String> needsToBeFiltered) {
    // Collectors.toUnmodifiableMap throws on a null key or value, so a source map holding nulls
    // would fail here.
    final Map<String, String> filteredProps = template.fileSystemProperties.getProperties().entrySet()
        .stream()
        .filter(e -> !needsToBeFiltered.test(e.getKey()))
        .collect(Collectors.toUnmodifiableMap(Map.Entry::getKey, Map.Entry::getValue));
    return new BulkLoadParametersRepresentation(
        template.fileConfig,
        template.temporaryFile,
        template.connectionPropertyContainer,
        template.tableConfiguration,
        new ExternalFSOptionsRepresentation(template.fileSystemProperties.type, filteredProps)
    );
  }
}
