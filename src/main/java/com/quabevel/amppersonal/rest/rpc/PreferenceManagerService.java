/*
 * Gives the client JSON-RPC access to preference schemas and values: reading all user values,
 * setting a batch, and deleting by id within a scope. Calls pass through PreferenceService, except
 * that secret values are blanked on the way out, and a ValidationException from any call is mapped
 * to ValidationRpcException with its message.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.representations.PreferenceSchemaRepresentation;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ValidationRpcException;
import com.quabevel.pro.validation.ValidationException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;

@JsonRpcService
public class PreferenceManagerService extends AbstractJsonRpcService {

  private final PreferenceService preferenceService;

  @Inject
  public PreferenceManagerService(final PreferenceService preferenceService) {
    super(exceptionMapping().build());
    this.preferenceService = preferenceService;
  }

  private static RpcExceptionsMappingBuilder exceptionMapping() {
    return new RpcExceptionsMappingBuilder()
        .put(ValidationException.class, t -> new ValidationRpcException(t.getMessage()));
  }

  @JsonRpcMethod("get_preference_schemas")
  public Collection<PreferenceSchemaRepresentation> getPreferenceSchemas() {
    return preferenceService.getSchemas();
  }

  /**
   * Blanking happens in peek, which runs for each element because toList is a terminal operation;
   * the returned list has the same size and order as getValues.
   */
  @JsonRpcMethod("get_all_user_preference_values")
  public Collection<PreferenceValueRepresentation> getUserPreferences() {
    // password values are not sent to the client
    return preferenceService.getValues().stream()
        .peek(
            it -> {
              // Both PASSWORD and PASSWORD_FILE entries are blanked, so a string value next to a
              // password value comes back with the string intact and the password null.
              if (DataType.PASSWORD.equals(it.getDataType())
                  || DataType.PASSWORD_FILE.equals(it.getDataType())) {
                // The setter changes the representation object itself, so the returned list holds
                // that same object with its value cleared.
                it.setValue(null);
              }
            })
        .toList();
  }

  @JsonRpcMethod("set_preference_values")
  public Collection<PreferenceValueRepresentation> setPreferenceValues(
      @JsonRpcParam(value = "preferences")
          Collection<PreferenceValueRepresentation> valueRepresentations) {
    // Returns whatever setValues reports for the submitted batch, and unlike the read above,
    // nothing here is blanked.
    return preferenceService.setValues(valueRepresentations);
  }

  @JsonRpcMethod("delete_preference_values")
  public void deletePreferenceValue(
      @JsonRpcParam(value = "preference_ids") Collection<String> preferenceIds,
      @JsonRpcParam(value = "preference_scope") PreferenceScope preferenceScope) {
    preferenceService.deleteValues(preferenceIds, preferenceScope);
  }
}
