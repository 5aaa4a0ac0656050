/*
 * Holds static SQL text builders for warehouse entities and cannot be instantiated.
 */
package com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration;

public final class MsWarehouseSqlGenerator {

  private MsWarehouseSqlGenerator() {
  }

  /**
   * The path is inserted verbatim after RENAME OBJECT, with no quoting added here.
   */
  public static String generateRename(String entity) {
    return String.format("RENAME OBJECT %s TO ;", entity);
  }

}
