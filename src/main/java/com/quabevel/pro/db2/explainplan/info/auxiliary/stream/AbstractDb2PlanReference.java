/*
 * Memberless marker interface, the common return type of
 * Db2PlanStreamReferenceFactory.createReference.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary.stream;

public interface AbstractDb2PlanReference {
}
