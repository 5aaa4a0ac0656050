/*
 * Declares access to a Db2 entity's partition expression.
 */
package com.quabevel.pro.db2.model.entities.api;

import com.quabevel.pro.db2.model.entities.Db2PartitionExpression;

public interface Db2EntityWithPartition {

    Db2PartitionExpression getPartitionExpression();
}
