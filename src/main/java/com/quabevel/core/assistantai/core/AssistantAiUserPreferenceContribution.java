/*
 * Supplies the assistant's user-scope preference schemas: a provider selector whose options start
 * with a None entry, a RAG toggle, a custom-prompting toggle and a prompt text field, plus the
 * schemas of services that allow user-level administration. The toggles and the prompt depend on
 * conditions over other preference values, addressed by full paths of the form assistant-ai.key.
 * Each condition requires a provider other than none, and the prompt also requires custom
 * prompting to be on. The selector is built with a system-scope selector schema as one of its
 * arguments.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.core.model.PlatformAdministrationLevel;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.conditions.CompositeCondition;
import com.quabevel.pro.preference.api.conditions.ConditionType;
import com.quabevel.pro.preference.api.conditions.ValueCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;
import com.quabevel.pro.preference.api.schemas.TextPreferenceSchema;
import com.quabevel.pro.preference.core.service.value.validation.RequiredValueValidator;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AssistantAiUserPreferenceContribution implements PreferenceContribution {

  public static final String PREFIX = "assistant-ai";
  public static final String SUPPORTED_PLATFORMS = "supported-platforms";
  public static final String GROUP = "AI Assistant";
  /**
   * This is the None option's id; each of the three conditions below negates the selector being
   * equal to it.
   */
  public static final String DEFAULT_PLATFORM_ID = "none";
  public static final String CUSTOM_PROMPTING_ENABLED = "custom-prompting-enabled";
  public static final String CUSTOM_PROMPT = "custom-prompt";
  public static final String RAG_ENABLED = "rag-enabled";
  public static final String PROMPT_SUBGROUP = "prompting";

  /**
   * Joins the prefix and a key with a dot; for example, assistant-ai and rag-enabled give
   * assistant-ai.rag-enabled.
   */
  public static final String PREFERENCE_FORMAT_STRING = "%s.%s";
  /**
   * Streamed first in getPlatforms, so none is the first option and, under the keep-first merge,
   * wins if a service also uses the id none.
   */
  private static final PlatformDescription NONE_PLATFORM_FIELD =
      new PlatformDescription(
          DEFAULT_PLATFORM_ID, List.of(PlatformAdministrationLevel.USER), "None", null, null, null);

  /**
   * Defaults to true and is limited to the TEAM and ENTERPRISE products. Calling the path helper
   * during static initialisation works because it reads only the compile-time constants PREFIX and
   * PREFERENCE_FORMAT_STRING.
   */
  public static final BasePreferenceSchema<Boolean> RAG_PREFERENCE =
      new BooleanPreferenceSchema(
              PREFIX,
              RAG_ENABLED,
              8,
              "Use retrieval-augmented generation (RAG)",
              GROUP,
              null,
              true,
              EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
              "Enable retrieval-augmented generation (RAG) to improve the quality of AI Assistant responses",
              new CompositeCondition(
                  ConditionType.NOT, List.of(
                      new ValueCondition(getFullPreferencePath(SUPPORTED_PLATFORMS),
                          ConditionType.EQUALS, DEFAULT_PLATFORM_ID))),
              PreferenceScope.USER,
              null)
          .withProducts(Set.of(Product.TEAM, Product.ENTERPRISE));

  /**
   * Defaults to false; the prompt field's condition compares this value with the string true.
   */
  public static final BooleanPreferenceSchema CUSTOM_PROMPTING_ENABLED_PREFERENCE =
      new BooleanPreferenceSchema(
          PREFIX,
          CUSTOM_PROMPTING_ENABLED,
          9,
          "Use Custom Prompt",
          GROUP,
          PROMPT_SUBGROUP,
          false,
          EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
          "",
          new CompositeCondition(
              ConditionType.NOT, List.of(
                  new ValueCondition(getFullPreferencePath(SUPPORTED_PLATFORMS),
                      ConditionType.EQUALS, DEFAULT_PLATFORM_ID))),
          PreferenceScope.USER,
          null);

  /**
   * Defaults to an empty string, yet RequiredValueValidator demands a value. It applies only when
   * custom prompting equals true and the provider is not none.
   */
  public static final TextPreferenceSchema CUSTOM_PROMPT_PREFERENCE =
      new TextPreferenceSchema(
          PREFIX,
          CUSTOM_PROMPT,
          10,
          "Prompt",
          GROUP,
          PROMPT_SUBGROUP,
          "",
          null,
          "Enter your prompt here",
          EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
          "Create a custom prompt to get personalized responses from AI Assistant",
          new CompositeCondition(
              ConditionType.AND,
              List.of(
                  new ValueCondition(
                      getFullPreferencePath(CUSTOM_PROMPTING_ENABLED),
                      ConditionType.EQUALS,
                      "true"),
                  new CompositeCondition(
                      ConditionType.NOT, List.of(
                          new ValueCondition(getFullPreferencePath(SUPPORTED_PLATFORMS),
                              ConditionType.EQUALS, DEFAULT_PLATFORM_ID))))),
          PreferenceScope.USER,
          null,
          RequiredValueValidator.VALIDATOR);

  private final Set<PublicAiService> publicAiServices;
  private final StringPreferenceSchemaWithOptions supportedPlatforms;

  @Inject
  public AssistantAiUserPreferenceContribution(final Set<PublicAiService> publicAiServices) {
    // Keeps only services whose platform description lists USER among its administration levels;
    // services without USER contribute nothing here, not even a selector option.
    this.publicAiServices =
        Set.copyOf(publicAiServices)
            .stream()
            .filter(service -> service.platformDescription().supportedPreferenceType()
                .contains(PlatformAdministrationLevel.USER))
            .collect(Collectors.toSet());
    // Built after the filtering, so the selector lists None plus only the user-level services.
    supportedPlatforms = getSupportedPlatforms();
  }

  @Override
  public Set<UserRoleRepresentation> visibleForRoles() {
    return EnumSet.allOf(UserRoleRepresentation.class);
  }

  @Override
  public Collection<BasePreferenceSchema> contribute() {
    // The four fixed schemas are all user scope, so they pass the filter; service schemas of any
    // other scope are dropped.
    return Stream.concat(
            Stream.<BasePreferenceSchema>of(supportedPlatforms, RAG_PREFERENCE,
                CUSTOM_PROMPTING_ENABLED_PREFERENCE, CUSTOM_PROMPT_PREFERENCE),
            publicAiServices.stream().flatMap(schema -> schema.preferencesSchema().stream()))
        .filter(schema -> schema.getScope().equals(PreferenceScope.USER))
        .toList();
  }

  public static String getFullPreferencePath(String key) {
    return String.format(PREFERENCE_FORMAT_STRING, PREFIX, key);
  }

  /**
   * Defaults to none, so a user who has not chosen a provider has the dependent settings turned
   * off by their conditions.
   */
  private StringPreferenceSchemaWithOptions getSupportedPlatforms() {
    return new StringPreferenceSchemaWithOptions(
        PREFIX,
        SUPPORTED_PLATFORMS,
        0,
        AssistantAiSystemPreferenceContribution.SUPPORTED_PLATFORMS_LABEL,
        GROUP,
        null,
        DEFAULT_PLATFORM_ID,
        EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
        "",
        null,
        PreferenceScope.USER,
        getSystemSupportedPlatforms(),
        getPlatforms());
  }

  /**
   * Builds a new schema on each call, using the same key as the system contribution's selector but
   * with no default value. Its options also include None and only the user-level services.
   */
  public StringPreferenceSchemaWithOptions getSystemSupportedPlatforms() {
    return new StringPreferenceSchemaWithOptions(
        PREFIX,
        AssistantAiSystemPreferenceContribution.SYSTEM_SUPPORTED_PLATFORMS,
        0,
        AssistantAiSystemPreferenceContribution.SUPPORTED_PLATFORMS_LABEL,
        GROUP,
        AssistantAiSystemPreferenceContribution.SUB_GROUP,
        null,
        EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
        "",
        null,
        PreferenceScope.SYSTEM,
        null,
        getPlatforms());
  }

  /**
   * For example, with services a labelled A and b labelled B, the map is none to None, then a to A
   * and b to B, in the filtered set's order.
   */
  private Map<String, String> getPlatforms() {
    return Stream.concat(
            Stream.of(NONE_PLATFORM_FIELD),
            publicAiServices.stream().map(PublicAiService::platformDescription))
        .collect(
            Collectors.toMap(
                PlatformDescription::id,
                PlatformDescription::label,
                (oldValue, newValue) -> oldValue,
                LinkedHashMap::new));
  }
}
