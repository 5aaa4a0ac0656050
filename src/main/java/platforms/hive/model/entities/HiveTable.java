/*
 * Models a Hive table in a database. It extends the generic table with partition, primary-key and
 * foreign-key child categories, and it adds four Hive metadata lists: statistics, storage
 * descriptor, SerDe settings and table properties. DDL and insert SQL come from dedicated
 * generator classes that are handed this table, while rename SQL comes from the shared default
 * generator applied to the table's SQL path. The table starts unloaded and can be refreshed, and
 * its metadata lists stay null until their setters run.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platforms.hive.model.entities.api.HivePartitionedEntity;
import platforms.hive.model.entities.api.HiveStatisticEntity;
import platforms.hive.sqlscript.HiveTableDdlGenerator;
import platforms.hive.sqlscript.HiveTableDmlGenerator;

public class HiveTable extends AbstractTable implements HivePartitionedEntity, HiveStatisticEntity, DdlSqlGenerator {
    /**
     * Adds the Hive-specific categories to the generic table's list.
     * HivePartitionedEntity.getPartition looks up the child in the TABLE_PARTITION category.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractTable.CHILD_CATEGORIES,
            EntityCategory.TABLE_PARTITION,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS);

    private List<KeyValue> statistics;
    private List<KeyValue> storageDescriptor;
    private List<KeyValue> serDe;
    private List<KeyValue> tableProperties;

    public HiveTable(EntityHeader header, HiveDatabase database) {
        super(header, database, CHILD_CATEGORIES);
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateInsert(List<ModelEntity> columns) {
        // A new generator is built on every call, so nothing is cached between calls and each
        // result reflects the table's current state.
        return new HiveTableDmlGenerator(this).generateInsert(columns);
    }

    @Override
    public String generateRename() {
        // The rename statement is derived only from the SQL path returned by getSqlPath.
        return DefaultRenameSqlGenerator.generateRenameTableSql(this.getSqlPath());
    }

    @Override
    public String generateDdl() {
        // Like generateInsert, this creates a fresh generator for each call.
        return new HiveTableDdlGenerator(this).generate();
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
