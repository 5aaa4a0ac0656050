/*
 * Models the organization clause of a Db2 table as a child entity. Key-sequence organization is
 * signalled by a non-null key set, and dimension organization by a non-null dimension list.
 * Insert-time ordering and the table organization kind have their own fields, and isEmpty combines
 * all four. The overflow and percent-free settings are stored alongside them but are not counted
 * by isEmpty.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.enums.Db2TableOrganization;

import java.util.List;

public class Db2OrganizeBy extends AbstractModelEntity {
    private boolean overflowAllowed;
    private Db2OrganizeByKeySet keySet;
    /**
     * Boxed, so it stays null until a value is set.
     */
    private Integer percentFree;
    /**
     * Has no default and stays null until setTableOrganization is called.
     */
    private Db2TableOrganization tableOrganization;
    private boolean organizeByInsertTime;
    /**
     * Each inner list is one dimension and may group several columns. Only null is checked, so
     * even an empty outer list counts as organized by dimension.
     */
    private List<List<Db2Column>> dimensions;

    public Db2OrganizeBy(Db2Table parent) {
        super(Db2EntityCategories.ORGANIZE_BY,
                new EntityHeader(Db2EntityCategories.ORGANIZE_BY.getName()),
                parent,
                null
        );
    }

    public boolean isOrganizeByKeySequence() {
        return keySet != null;
    }

    public boolean isOrganizeByDimension() {
        return dimensions != null;
    }

    /**
     * Example: no key set, null dimensions, insert time false and organization NOT_TABLE give
     * true. Any other organization value, including null, gives false, because the comparison is
     * an identity check against that one constant.
     */
    public boolean isEmpty() {
        return !isOrganizeByKeySequence() &&
                !isOrganizeByDimension() &&
                !isOrganizeByInsertTime() && getTableOrganization() == Db2TableOrganization.NOT_TABLE;
    }

    public boolean isOverflowAllowed() {
        return overflowAllowed;
    }

    public Db2OrganizeByKeySet getKeySet() {
        return keySet;
    }

    public Integer getPercentFree() {
        return percentFree;
    }

    public Db2TableOrganization getTableOrganization() {
        return tableOrganization;
    }

    public boolean isOrganizeByInsertTime() {
        return organizeByInsertTime;
    }

    public List<List<Db2Column>> getDimensions() {
        return dimensions;
    }

    public void setOverflowAllowed(final boolean overflowAllowed) {
        this.overflowAllowed = overflowAllowed;
    }

    public void setKeySet(final Db2OrganizeByKeySet keySet) {
        this.keySet = keySet;
    }

    public void setPercentFree(final Integer percentFree) {
        this.percentFree = percentFree;
    }

    public void setTableOrganization(final Db2TableOrganization tableOrganization) {
        this.tableOrganization = tableOrganization;
    }

    public void setOrganizeByInsertTime(final boolean organizeByInsertTime) {
        this.organizeByInsertTime = organizeByInsertTime;
    }

    public void setDimensions(final List<List<Db2Column>> dimensions) {
        this.dimensions = dimensions;
    }
}
