/*
 * Linked server entry under a SQL Server instance. It copies every field from an
 * MsSqlLinkedServerInfo at construction and returns them through getters. It allows no child
 * categories and keeps its own id apart from the header.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServer;
import com.quabevel.pro.ms.sql.model.info.MsSqlLinkedServerInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import io.vavr.control.Try;

import java.util.List;

public class MsSqlLinkedServer extends AbstractModelEntity {

  private final String id;
  private final String product;
  private final String provider;
  private final String dataSource;
  private final String location;
  private final String catalog;
  /**
   * Held as a vavr Try, because reading the parameters may have failed. Callers must handle the
   * failure case before using the list.
   */
  private final Try<List<KeyValue>> connectionParameters;

  public MsSqlLinkedServer(MsSqlLinkedServerInfo info, MsSqlServer parent) {
    // The empty list allows no child categories. The header is taken from the info object.
    super(EntityCategory.LINKED_SERVERS, info.getHeader(), parent, List.of());
    // The id is kept in its own field rather than read from the header.
    this.id = info.getId();
    this.product = info.getProduct();
    this.provider = info.getProvider();
    this.dataSource = info.getDataSource();
    this.location = info.getLocation();
    this.catalog = info.getCatalog();
    this.connectionParameters = info.getConnectionParameters();
  }

  public String getId() {
    return id;
  }

  public String getProduct() {
    return product;
  }

  public String getProvider() {
    return provider;
  }

  public String getDataSource() {
    return dataSource;
  }

  public String getLocation() {
    return location;
  }

  public String getCatalog() {
    return catalog;
  }

  public Try<List<KeyValue>> getConnectionParameters() {
    return connectionParameters;
  }
}
