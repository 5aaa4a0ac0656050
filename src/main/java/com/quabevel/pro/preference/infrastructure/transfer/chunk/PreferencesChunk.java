/*
 * Exports and imports preference values as a JSON transfer chunk. The supplier turns request
 * parameters into a set of ids and packs the matching values from the preference service. The
 * consumer hands an incoming package back to the service and reports how many values it returned.
 * Both share the injected service and Jackson mapper.
 */
package com.quabevel.pro.preference.infrastructure.transfer.chunk;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.MediaType;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PreferencesChunk implements TransferChunk<PreferencesChunk.PreferencesPackage> {
  private final PreferenceService preferenceService;
  private final ObjectMapper objectMapper;

  @Inject
  public PreferencesChunk(
      final PreferenceService preferenceService, final ObjectMapper objectMapper) {
    this.preferenceService = preferenceService;
    this.objectMapper = objectMapper;
  }

  @Override
  public String id() {
    return "preferences";
  }

  @Override
  public String title() {
    return "Preferences";
  }

  @Override
  public TransferChunkSupplier<PreferencesPackage> supplier() {
    return new TransferChunkSupplier<>() {

      @Override
      public MediaType mediaType() {
        return MediaType.APPLICATION_JSON_TYPE;
      }

      @Override
      public Optional<PreferencesPackage> get(@Nullable final Map<String, Object> rawParams) {
        // Missing parameters fail with a NullPointerException carrying this message; otherwise
        // Jackson maps the "ids" entry into the params object.
        var params =
            objectMapper.convertValue(
                Objects.requireNonNull(rawParams, "Preference keys are not provided"),
                PreferencesTransferParams.class);
        // Loads all values and keeps those whose id is listed: ids {a, b} against stored a and c
        // yields only a.
        var values =
            preferenceService.getValues().stream()
                .filter(pv -> params.ids.contains(pv.getId()))
                .collect(Collectors.toList());
        // An empty match gives Optional.empty, so nothing is exported instead of an empty package.
        return Optional.of(values).filter(Predicate.not(Collection::isEmpty)).map(PreferencesPackage::new);
      }
    };
  }

  @Override
  public TransferChunkConsumer<PreferencesPackage> consumer() {
    return new TransferChunkConsumer<>() {

      @Override
      public Class<PreferencesPackage> type() {
        return PreferencesPackage.class;
      }

      @Override
      public TransferResult accept(final PreferencesPackage data) {
        // The count comes from what setValues returns, not from the incoming size. Any exception
        // from it propagates instead of producing a failed result.
        var result = preferenceService.setValues(data.values);
        var message =
            String.format("Preferences successfully transferred: added %s %s",
                result.size(),
                CommonStringUtils.plural(result.size(), "record"));
        return new TransferResult(true, title(), message);
      }
    };
  }

  @Getter
  @NoArgsConstructor
  @AllArgsConstructor
  public static class PreferencesTransferParams {
    private Set<String> ids;
  }

  @Getter
  @NoArgsConstructor
  @AllArgsConstructor
  public static class PreferencesPackage {
    private Collection<PreferenceValueRepresentation> values;
  }
}
