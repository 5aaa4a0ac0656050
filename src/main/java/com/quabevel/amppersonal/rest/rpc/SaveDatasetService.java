/*
 * Supports saving a dataset over JSON-RPC: it suggests a default column data type for a platform
 * and starts a save session. The platform registry and data type mapper serve only the first call,
 * and the application service serves only the second.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.execution.common.api.mappers.DataTypeMapper;
import com.quabevel.pro.execution.common.api.representations.DataTypeRepresentation;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.savedataset.api.SaveDatasetApplicationService;
import com.quabevel.pro.savedataset.api.SaveSessionRepresentation;
import com.quabevel.pro.savedataset.api.StartSessionRepresentation;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

@JsonRpcService
public class SaveDatasetService extends AbstractJsonRpcService {

  private final SaveDatasetApplicationService saveDatasetApplicationService;
  private final PlatformRegistry platformRegistry;
  private final DataTypeMapper dataTypeMapper;

  /**
   * The builder has no entries, so the mapping passed to the base class is empty.
   */
  private static RpcExceptionsMappingBuilder exceptionMapping() {
    return new RpcExceptionsMappingBuilder();
  }

  @Inject
  public SaveDatasetService(
      final SaveDatasetApplicationService saveDatasetApplicationService,
      final PlatformRegistry platformRegistry,
      final DataTypeMapper dataTypeMapper) {
    super(exceptionMapping().build());
    this.saveDatasetApplicationService = saveDatasetApplicationService;
    this.platformRegistry = platformRegistry;
    this.dataTypeMapper = dataTypeMapper;
  }

  /**
   * This overloads the Java name startCreate, but the RPC name get_default_data_type keeps it
   * apart from start_create.
   */
  @JsonRpcMethod("get_default_data_type")
  public DataTypeRepresentation startCreate(
      @JsonRpcParam(value = "platform") String platform,
      @JsonRpcParam(value = "column_count") int columnCount) {
    // The platform found by id is cast to PlatformSchemaHelper, so a platform of another type
    // fails with a ClassCastException; its long string type for the given column count is then
    // converted to a representation.
    return dataTypeMapper.toRepresentation(
        ((PlatformSchemaHelper) platformRegistry.getExistingById(platform))
            .getLongStringDataType(columnCount));
  }

  @JsonRpcMethod(value = "start_create")
  public SaveSessionRepresentation startCreate(
      @JsonRpcParam(value = "create_table_parameters")
          StartSessionRepresentation startSessionRepresentation) {
    // The session result is wrapped in a new SaveSessionRepresentation for the reply.
    return new SaveSessionRepresentation(
        saveDatasetApplicationService.startSession(startSessionRepresentation));
  }
}
