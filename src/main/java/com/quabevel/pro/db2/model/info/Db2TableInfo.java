/*
 * Exposes a Db2 table as a base table with its type. Every Db2-specific storage getter forwards to
 * the additional info passed at construction. The wrapper keeps no copies, so its answers are
 * exactly those of that object.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.enums.Db2ClusteringMode;
import com.quabevel.pro.db2.model.enums.Db2PartitionMode;
import com.quabevel.pro.db2.model.enums.Db2RowCompression;
import com.quabevel.pro.db2.model.enums.Db2TableCompression;
import com.quabevel.pro.db2.model.enums.Db2TableOrganization;
import com.quabevel.pro.db2.model.enums.Db2TableProperty;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;

import java.util.Set;

/**
 * Information obtainable about schema tables.
 */
public class Db2TableInfo extends BaseTableInfo {
    /**
     * Must be non-null for every forwarding getter below, since each one dereferences it. The
     * constructor does not check for null.
     */
    private final Db2TableAdditionalInfo additional;

    public Db2TableInfo(EntityHeader header, TableType type, Db2TableAdditionalInfo additional) {
        super(header, type);

        this.additional = additional;
    }

    public Db2TableAdditionalInfo getAdditional() {
        return this.additional;
    }

    public Db2TableOrganization getOrganizeBy() {
        // Each delegate reads through getAdditional() rather than the field. A subclass that
        // overrides getAdditional therefore changes what all of them return.
        return getAdditional().getOrganizeBy();
    }

    public Db2PartitionMode getPartitionMode() {
        return getAdditional().getPartitionMode();
    }

    public Db2ClusteringMode getClusteringMode() {
        return getAdditional().getClusteringMode();
    }

    public int getPercentFree() {
        return getAdditional().getPercentFree();
    }

    public Set<Db2TableProperty> getTableProperties() {
        // Returns the very set held by the additional info, not a copy.
        return getAdditional().getTableProperties();
    }

    public DbObjectName getTablespaceData() {
        return getAdditional().getTablespaceData();
    }

    public DbObjectName getTablespaceIndex() {
        return getAdditional().getTablespaceIndex();
    }

    public DbObjectName getTablespaceLong() {
        return getAdditional().getTablespaceLong();
    }

    public Db2TableCompression getTableCompression() {
        return getAdditional().getTableCompression();
    }

    public Db2RowCompression getRowCompression() {
        return getAdditional().getRowCompression();
    }
}
