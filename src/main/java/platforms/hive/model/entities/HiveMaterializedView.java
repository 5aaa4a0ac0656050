/*
 * Models a Hive materialized view that can hold partitions. It keeps its original query text and
 * the same four key-value lists as external tables. Its DDL comes from
 * HiveMaterializedViewDdlGenerator. Text and lists are plain holders, returned exactly as set and
 * null until set.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractMaterializedView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

import platforms.hive.model.entities.api.HiveEntityWithText;
import platforms.hive.model.entities.api.HivePartitionedEntity;
import platforms.hive.model.entities.api.HiveStatisticEntity;
import platforms.hive.sqlscript.HiveMaterializedViewDdlGenerator;

public class HiveMaterializedView extends AbstractMaterializedView implements HivePartitionedEntity,
    HiveEntityWithText, HiveStatisticEntity, DdlSqlGenerator {
    /**
     * Only TABLE_PARTITION is added to the base categories; unlike external tables, no key
     * categories are added.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
        ModelEntityUtils.combineSupportedCategories(
            AbstractMaterializedView.CHILD_CATEGORIES,
            EntityCategory.TABLE_PARTITION);

    /**
     * Holds the query text as given to setOriginalText; nothing here derives or normalises it.
     */
    private String originalText;
    private List<KeyValue> statistics;
    private List<KeyValue> storageDescriptor;
    private List<KeyValue> serDe;
    private List<KeyValue> tableProperties;

    public HiveMaterializedView(EntityHeader header, HiveDatabase database) {
        super(header, database, CHILD_CATEGORIES);
        // A new view starts unloaded, so its details are read on first refresh.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    /**
     * A new generator is built for this view on each call, so the DDL reflects the view's state at
     * call time.
     */
    @Override
    public String generateDdl() {
        return new HiveMaterializedViewDdlGenerator(this).generate();
    }

    @Override
    public String getOriginalText() {
        return originalText;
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
    public void setOriginalText(final String originalText) {
        this.originalText = originalText;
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
