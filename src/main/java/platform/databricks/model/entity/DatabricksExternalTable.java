/*
 * Models an external table in a schema. Its children include columns, keys, check constraints and
 * an optional partition. Characteristics and a loading error message are set from outside.
 * Clearing drops the message, and renaming uses the generic table rename statement.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;
import java.util.Optional;

import platform.databricks.model.entity.api.DatabricksEntityWithPartition;

public class DatabricksExternalTable extends AbstractExternalTable implements DatabricksEntityWithPartition {
    /**
     * Adds primary keys, foreign keys, check constraints and the single partition to the base
     * external-table child categories.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractExternalTable.CHILD_CATEGORIES,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.CHECK_CONSTRAINTS,
            EntityCategory.TABLE_PARTITION);
    /**
     * Null until setCharacteristics is called; clear does not reset it.
     */
    private List<KeyValue> characteristics;
    private String informationErrorMessage;

    public DatabricksExternalTable(final EntityHeader header, final DatabricksSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override public void clear() {
        // The error message is dropped before the base clear, so a stale error is not reported
        // after clearing.
        informationErrorMessage = null;
        super.clear();
    }

    @Override
    public Optional<DatabricksPartition> getPartition() {
        // Empty when no TABLE_PARTITION child exists, which DatabricksColumn treats as having no
        // partition columns.
        return this.getChildren().getSingleEntityByCategory(EntityCategory.TABLE_PARTITION);
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameTableSql(getSqlPath());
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

    @Override public void setInformationErrorMessage(final String informationErrorMessage) {
        this.informationErrorMessage = informationErrorMessage;
    }
}
