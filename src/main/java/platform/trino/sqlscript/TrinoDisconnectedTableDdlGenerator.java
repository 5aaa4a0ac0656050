/*
 * Generates Trino table DDL from the table entity alone, returning only the text appendCreate
 * writes. The one-argument constructor treats the table as not temporary.
 */
package platform.trino.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;

import platform.trino.model.entity.TrinoTable;

public class TrinoDisconnectedTableDdlGenerator extends BaseTableDdlGenerator<TrinoTable> {
  public TrinoDisconnectedTableDdlGenerator(TrinoTable entity) {
    this(entity, false);
  }

  public TrinoDisconnectedTableDdlGenerator(TrinoTable entity, boolean isTemporary) {
    super(entity, isTemporary);
  }

  @Override
  public String generate() {
    StringBuilder sb = new StringBuilder();
    appendCreate(sb);
    return sb.toString();
  }
}
