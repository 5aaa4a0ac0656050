package com.quabevel.core.assistantai.api.filter;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Manages saved AI filters over the metadata catalog; at most one id is reported as applied.
 */
public interface AssistantAiFilterApplicationService {

  /**
   * Delete filter given ID
   * @param id filter ID
   */
  void delete(@Nonnull String id);
  /**
   * Apply filter to metadata catalog
   * @param id filter ID
   */
  void apply(@Nonnull String id);

  /**
   * Never null; returns an empty list when no filters are stored.
   */
  @Nonnull
  List<AssistantAiFilterRepresentation> allFilters();

  /**
   * Stores the filter under the given title and applies it in one call, returning the stored form
   * with its id.
   */
  @Nonnull
  AssistantAiFilterRepresentation createAndApply(@Nonnull String title,
                                                 @Nonnull List<FilterEntryDescriptorRepresentation> filter);

  /**
   * Save currently applied filter into AI filter storage
   * and apply it
   */
  void saveAndApply(@Nonnull AssistantAiFilterRepresentation filter);

  /**
   * Iterate through all applied filters and remove connection from them
   */
  void removeConnectionFromFilters(@Nonnull String connectionId);

  /**
   * Id of the currently applied filter, or null when none is applied.
   */
  @Nullable
  String applied();

  /**
   * Clears the applied filter state.
   */
  void reset();
}
