package com.quabevel.pro.platform.api.model.fqn;

import java.util.List;

/**
 * Allows to map specific information object to the source FQN.
 * Then it can be matched to that source FQN after the results are grouped in order to uniquely identify result.
 * Source FQN can be same for different results.
 */
public interface DbObjectFqnResult {

    /**
     * One result may cover several source FQNs, and the same FQN may appear in different results.
     */
    List<DbObjectFqn> getSourceFqns();

}
