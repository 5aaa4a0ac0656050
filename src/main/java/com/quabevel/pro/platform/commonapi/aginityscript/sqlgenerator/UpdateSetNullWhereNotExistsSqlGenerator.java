package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface UpdateSetNullWhereNotExistsSqlGenerator {
  /**
   * UPDATE target SET (columns) = NULL WHERE NOT EXISTS ( SELECT 1 FROM source WHERE source.uk1 =
   * target.uk1 AND source.uk2 = target.uk2 )
   */
  String generateUpdate();
}
