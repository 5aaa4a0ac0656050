/*
 * Models a Hive view in a database, holding its original query text along with storage descriptor,
 * SerDe and table-property metadata. DDL comes from a view-specific generator, and rename SQL
 * comes from the shared default generator applied to the view's SQL path. Its database lookup,
 * qualified name and SQL prefixes come from the default methods of HiveEntityWithColumns. Unlike
 * HiveTable, it implements neither the partitioned nor the statistics interface.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.entities.api.HiveEntityWithText;
import platforms.hive.sqlscript.HiveViewDdlGenerator;

public class HiveView extends AbstractView implements HiveEntityWithColumns, HiveEntityWithText, RenameSqlGenerator, DdlSqlGenerator {
    private String originalText;
    private List<KeyValue> storageDescriptor;
    private List<KeyValue> serDe;
    private List<KeyValue> tableProperties;

    public HiveView(EntityHeader header, HiveDatabase database) {
        // Because loaded starts false, originalText and the metadata lists stay null until their
        // setters run.
        super(header, database);
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameViewSql(this.getSqlPath());
    }

    @Override
    public String generateDdl() {
        // A new generator is built on each call, so nothing is cached across calls.
        return new HiveViewDdlGenerator(this).generate();
    }

    @Override
    public String getOriginalText() {
        return originalText;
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
