/*
 * Startup result of connecting to a server: its name and version, Try-wrapped database and schema
 * lists, the connected product, and the SQL quoter built for that connection.
 */
package com.quabevel.pro.generic.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

@Getter
public class GenericStartupMetadata {
  private final BaseServerInfo server;
  private final Try<List<BaseDatabaseInfo>> databases;
  private final Try<List<BaseSchemaInfo>> schemas;
  /**
   * Null when metadata is read in indexing mode, because the product is only fetched otherwise.
   */
  private final ConnectedProduct connectedProduct;
  private final SqlQuoter quoter;

  /**
   * Maps property names to constructor parameters in order, so bean-aware deserializers can build
   * this class without setters; keep it in step with the parameter list.
   */
  @ConstructorProperties({"server", "databases", "schemas", "connectedProduct", "quoter"})
  public GenericStartupMetadata(
      final BaseServerInfo server,
      final Try<List<BaseDatabaseInfo>> databases,
      final Try<List<BaseSchemaInfo>> schemas,
      final ConnectedProduct connectedProduct,
      final SqlQuoter quoter) {
    this.server = server;
    this.databases = databases;
    this.schemas = schemas;
    this.connectedProduct = connectedProduct;
    this.quoter = quoter;
  }
}
