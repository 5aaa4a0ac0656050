/*
 * Holds eight configuration values, six Integer and two Double, in one immutable object that is
 * set through the constructor and read through Lombok-generated getters.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary;

import lombok.Value;

import java.beans.ConstructorProperties;

@Value
public class Db2PlanDatabaseConfiguration {
    /**
     * All fields are boxed types, so each can be null, and the constructor does not check for it.
     */
    Integer avgAppls;
    Integer sortHeap;
    Integer lockList;
    Integer maxLocks;
    Integer locksAvail;
    Double cpuSpeed;
    Integer dbHelp;
    Double commSpeed;

    /**
     * The names map properties to parameters by position and must follow the parameter order.
     */
    @ConstructorProperties({"avgAppls", "sortHeap", "lockList", "maxLocks", "locksAvail", "cpuSpeed", "dbHelp", "commSpeed" })
    public Db2PlanDatabaseConfiguration(final Integer avgAppls, final Integer sortHeap, final Integer lockList, final Integer maxLocks, final Integer locksAvail, final Double cpuSpeed, final Integer dbHelp, final Double commSpeed) {
        this.avgAppls = avgAppls;
        this.sortHeap = sortHeap;
        this.lockList = lockList;
        this.maxLocks = maxLocks;
        this.locksAvail = locksAvail;
        this.cpuSpeed = cpuSpeed;
        this.dbHelp = dbHelp;
        this.commSpeed = commSpeed;
    }
}
