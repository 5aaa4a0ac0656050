/*
 * Reads the raw system-wide and per-user linter configuration text from the preference service,
 * using the schemas that LinterConfigPreferenceContribution registers.
 */
package com.quabevel.pro.lsp.core.textservice.linter;

import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;

import jakarta.inject.Inject;

import javax.annotation.Nullable;

public class LinterConfigPreference {

  private final PreferenceService preferenceService;
  private final LinterConfigPreferenceContribution contribution;

  @Inject
  public LinterConfigPreference(final PreferenceService preferenceService,
                                final LinterConfigPreferenceContribution contribution) {
    this.preferenceService = preferenceService;
    this.contribution = contribution;
  }

  @Nullable
  public String getSystemGlobalLinterConfig() {
    final BasePreferenceSchema<String> systemPreference = contribution.getLinterConfigSystemPreference();
    // Read with scope applied and with override, default and validator all turned off.
    final String value = preferenceService.getValue(PreferenceValueGetter.builder(systemPreference).useScope(true).useOverride(false).useDefault(false).useValidator(false).build());
    // Blank text counts as unset, so '   ' returns null and callers see no configuration rather
    // than an empty one.
    if (value == null || value.isBlank()) {
      return null;
    }
    return value;
  }

  @Nullable
  public String getUserGlobalLinterConfig() {
    final BasePreferenceSchema<String> userPreference = contribution.getLinterConfigUserPreference();
    // Same lookup as the system value, except scope is not requested.
    final String value = preferenceService.getValue(
        PreferenceValueGetter.builder(userPreference).useOverride(false).useDefault(false).useValidator(false).build());
    // Blank or missing text becomes null here too.
    if (value == null || value.isBlank()) {
      return null;
    }
    return value;
  }

}
