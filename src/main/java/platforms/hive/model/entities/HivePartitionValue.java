/*
 * Represents one partition value beneath a HivePartition, with the key-value metadata read for it:
 * statistics, storage descriptor, SerDe settings and table properties. It starts unloaded and
 * reports that it can be refreshed. Its four metadata lists are null until their setters run.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

import platforms.hive.model.entities.api.HiveStatisticEntity;
import platforms.hive.model.entities.api.HiveStoredEntity;

public class HivePartitionValue extends AbstractModelEntity implements HiveStoredEntity, HiveStatisticEntity {
    private List<KeyValue> statistics;
    private List<KeyValue> storageDescriptor;
    private List<KeyValue> serDe;
    private List<KeyValue> tableProperties;

    public HivePartitionValue(EntityHeader header, HivePartition parent) {
        // It registers under TABLE_PARTITIONS, the category that HivePartition.CHILD_CATEGORIES
        // names for its children. Null is passed for child categories, and setLoaded(false) leaves
        // the metadata to be filled later.
        super(EntityCategory.TABLE_PARTITIONS, header, parent, null);
        setLoaded(false);
    }

    @Override
    public HivePartition getParent() {
        // The cast holds because the constructor only accepts a HivePartition parent.
        return (HivePartition) super.getParent();
    }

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
