/*
 * Supplies the assistant's system-scope preference schemas: a provider selector whose options come
 * from the injected AI services, plus each service's own schemas, filtered to SYSTEM scope. The
 * selector is built once in the constructor.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AssistantAiSystemPreferenceContribution implements PreferenceContribution {

  public static final String PREFIX = "assistant-ai";

  public static final String SYSTEM_SUPPORTED_PLATFORMS = "system-supported-platforms";
  public static final String GROUP = "AI Assistant";
  public static final String SUB_GROUP = "assistant-ai-system-preferences";
  public static final String SUPPORTED_PLATFORMS_LABEL = "Provider";
  /**
   * When there are no services, the platform map is empty and the selector's default falls back to
   * this null id.
   */
  public static final String DEFAULT_PLATFORM_ID = null;

  private final Set<PublicAiService> publicAiServices;
  private final StringPreferenceSchemaWithOptions supportedPlatforms;

  @Inject
  public AssistantAiSystemPreferenceContribution(final Set<PublicAiService> publicAiServices) {
    // The selector's default is the first key of getPlatforms, which follows this set's iteration
    // order; Set.copyOf documents no particular order.
    this.publicAiServices = Set.copyOf(publicAiServices);
    supportedPlatforms = getSupportedPlatforms();
  }

  @Override
  public Set<UserRoleRepresentation> visibleForRoles() {
    return EnumSet.allOf(UserRoleRepresentation.class);
  }

  @Override
  public Collection<BasePreferenceSchema> contribute() {
    return Stream.concat(
            Stream.of(supportedPlatforms),
            publicAiServices.stream().flatMap(schema -> schema.preferencesSchema().stream()))
        .filter(schema -> schema.getScope().equals(PreferenceScope.SYSTEM))
        .toList();
  }

  private StringPreferenceSchemaWithOptions getSupportedPlatforms() {
    return new StringPreferenceSchemaWithOptions(
        PREFIX,
        SYSTEM_SUPPORTED_PLATFORMS,
        0,
        SUPPORTED_PLATFORMS_LABEL,
        GROUP,
        SUB_GROUP,
        getPlatforms().keySet().stream().findFirst().orElse(DEFAULT_PLATFORM_ID),
        EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
        "",
        null,
        PreferenceScope.SYSTEM,
        null,
        getPlatforms());
  }

  /**
   * Maps platform id to label in stream order. When two services share an id, the first label is
   * kept; for example, two services with id x both map to the first one's label.
   */
  private Map<String, String> getPlatforms() {
    return publicAiServices.stream()
        .map(PublicAiService::platformDescription)
        .collect(
            Collectors.toMap(
                PlatformDescription::id,
                PlatformDescription::label,
                (oldValue, newValue) -> oldValue,
                LinkedHashMap::new));
  }
}
