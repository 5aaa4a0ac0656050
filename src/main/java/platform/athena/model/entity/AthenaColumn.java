package platform.athena.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platform.athena.model.entity.api.AthenaEntityWithColumns;

/**
 * Column of a table or view; the partition flag is kept here and set after construction.
 */
public class AthenaColumn extends AbstractColumn<AthenaEntityWithColumns> {
  private boolean partitionColumn;

  /**
   * Creates the column entity.
   *
   * @param header the entity header info data
   * @param position the ordinal position of the column
   * @param dataType the data type of the column
   * @param isNullable whether the column is nullable or not
   * @param defaultValue the default value for the column
   * @param parent the parent entity of this column
   */
  public AthenaColumn(
      final EntityHeader header,
      final int position,
      final BaseDataType dataType,
      final boolean isNullable,
      final String defaultValue,
      final AthenaEntityWithColumns parent) {
    super(header, position, dataType, isNullable, defaultValue, parent);
  }

  @Override
  public boolean isPartitionColumn() {
    return partitionColumn;
  }

  /**
   * Defaults to false until the loader marks the column as a partition column.
   */
  public void setPartitionColumn(final boolean value) {
    partitionColumn = value;
  }
}
