package com.quabevel.pro.platform.commonapi.queryplan;

/**
 * Represents operator of {@link QueryPlanSuccessNode}.
 */
public interface QueryPlanOperator {

    /**
     * Represents name of the operator.
     *
     * @return operator name
     */
    String getName();

    /**
     * Represents operator type.
     *
     * @return operator type
     */
    String getType();

    /**
     * Represents operator sub type.
     *
     * @return operator sub type
     */
    String getSubType();

}
