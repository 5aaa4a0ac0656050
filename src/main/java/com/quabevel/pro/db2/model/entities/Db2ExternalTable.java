/*
 * Models a Db2 external table as a schema child. It reuses the generic external-table base and
 * adds a list of key-value options, which stays null until setOptions is called.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

public class Db2ExternalTable extends AbstractExternalTable implements Db2EntityWithColumns {
    private List<KeyValue> options;

    public Db2ExternalTable(EntityHeader entityHeader, Db2Schema parent) {
        super(entityHeader, parent);
        // The table starts marked as not loaded, the same starting state Db2Mqt and Db2Schema set.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public List<KeyValue> getOptions() {
        return options;
    }

    public void setOptions(final List<KeyValue> options) {
        this.options = options;
    }
}
