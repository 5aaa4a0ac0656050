/*
 * Models a Hive external table that can hold partitions, primary keys and foreign keys. It carries
 * four key-value lists: statistics, storage descriptor, SerDe and table properties. The getters
 * return these lists exactly as the setters stored them, with no copying or checks.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

import platforms.hive.model.entities.api.HivePartitionedEntity;
import platforms.hive.model.entities.api.HiveStatisticEntity;

public class HiveExternalTable extends AbstractExternalTable
    implements HivePartitionedEntity, HiveStatisticEntity {
    /**
     * Adds partition, primary key and foreign key categories to the base external table's child
     * categories.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
        ModelEntityUtils.combineSupportedCategories(
            AbstractExternalTable.CHILD_CATEGORIES,
            EntityCategory.TABLE_PARTITION,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS);

    /**
     * All four lists stay null until their setters are called, so readers of these getters must
     * handle null.
     */
    private List<KeyValue> statistics;
    private List<KeyValue> storageDescriptor;
    private List<KeyValue> serDe;
    private List<KeyValue> tableProperties;

    public HiveExternalTable(EntityHeader header, HiveDatabase parent) {
        super(header, parent, CHILD_CATEGORIES);
        // A new table starts unloaded, so its columns and details are read on first refresh.
        loaded = false;
    }

    /**
     * Declaring the table refreshable lets node refreshes reach the entity-with-columns handler
     * for it.
     */
    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public List<KeyValue> getStatistics() {
        return statistics;
    }

    @Override
    public List<KeyValue> getStorageDescriptor() {
        return storageDescriptor;
    }

    @Override
    public List<KeyValue> getSerDe() {
        return serDe;
    }

    @Override
    public List<KeyValue> getTableProperties() {
        return tableProperties;
    }

    @Override
    public void setStatistics(final List<KeyValue> statistics) {
        this.statistics = statistics;
    }

    @Override
    public void setStorageDescriptor(final List<KeyValue> storageDescriptor) {
        this.storageDescriptor = storageDescriptor;
    }

    @Override
    public void setSerDe(final List<KeyValue> serDe) {
        this.serDe = serDe;
    }

    @Override
    public void setTableProperties(final List<KeyValue> tableProperties) {
        this.tableProperties = tableProperties;
    }
}
