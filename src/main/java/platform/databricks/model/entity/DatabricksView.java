/*
 * Models a view in a schema whose children are the base view categories. Like the table types, it
 * keeps characteristics and a loading error message, and clearing resets only the message.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platform.databricks.model.entity.api.DatabricksEntityWithColumns;

public class DatabricksView extends AbstractView implements DatabricksEntityWithColumns {

  private List<KeyValue> characteristics;
  private String informationErrorMessage;

  public DatabricksView(EntityHeader header, DatabricksSchema schema) {
    super(header, schema);
    this.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  @Override
  public void clear() {
    // Cleared first, so no earlier loading error survives clearing; characteristics stay as they
    // were.
    informationErrorMessage = null;
    super.clear();
  }

  @Override
  public String generateRename() {
    // Unlike the tables, the rename here is built from the schema name and the view name with an
    // enforced path rather than from getSqlPath.
    return DefaultRenameSqlGenerator.generateRenameViewSqlWithEnforcedPath(getSchema().getName(), getName());
  }

  @Override
  public List<KeyValue> getCharacteristics() {
    return characteristics;
  }

  @Override
  public String getInformationErrorMessage() {
    return informationErrorMessage;
  }

  @Override
  public void setCharacteristics(final List<KeyValue> characteristics) {
    this.characteristics = characteristics;
  }

  @Override
  public void setInformationErrorMessage(final String informationErrorMessage) {
    this.informationErrorMessage = informationErrorMessage;
  }
}
