/*
 * Models the distribution clause of a Db2 table as a child entity with three independent settings:
 * random distribution, replication, and hashing on a column set. Hash mode has no flag of its own;
 * it is on whenever a hash key set is assigned.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;

public class Db2DistributeBy extends AbstractModelEntity {
    private boolean random;
    private boolean replication;
    private Db2ColumnSet hashKeySet;

    /**
     * The header name is the category's name. The last argument, which Db2Mqt and Db2Schema fill
     * with a child-category list, is null here.
     */
    public Db2DistributeBy(Db2Table parent) {
        super(Db2EntityCategories.DISTRIBUTE_BY,
                new EntityHeader(Db2EntityCategories.DISTRIBUTE_BY.getName()),
                parent,
                null
        );
    }

    public boolean isHash() {
        return hashKeySet != null;
    }

    /**
     * Example: random false, replication false and a null hash key set give true; setting any one
     * of them gives false.
     */
    public boolean isEmpty() {
        return !isRandom() && !isReplication() && !isHash();
    }

    public boolean isRandom() {
        return random;
    }

    public boolean isReplication() {
        return replication;
    }

    public Db2ColumnSet getHashKeySet() {
        return hashKeySet;
    }

    public void setRandom(final boolean random) {
        this.random = random;
    }

    public void setReplication(final boolean replication) {
        this.replication = replication;
    }

    public void setHashKeySet(final Db2ColumnSet hashKeySet) {
        this.hashKeySet = hashKeySet;
    }
}
