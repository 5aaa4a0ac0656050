/*
 * Bundles everything read for a plan into one immutable value: the instance, flat lists of
 * statements, streams, operators and objects, and per-operator groupings of predicates, arguments
 * and actuals. Lombok @Value makes the fields private and final and adds getters, equals, hashCode
 * and toString. The constructor assigns each collection reference as passed, so later changes by
 * the caller to those collections show through here.
 */
package com.quabevel.pro.db2.explainplan.info;

import com.quabevel.pro.db2.explainplan.info.table.Db2PlanActualInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanArgumentInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanInstanceInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanObjectInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanOperatorInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanPredicateInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStatementInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStreamInfo;
import lombok.Value;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

@Value
public class Db2PlanMetadata {
    Db2PlanInstanceInfo instance;
    List<Db2PlanStatementInfo> statements;
    List<Db2PlanStreamInfo> streams;
    List<Db2PlanOperatorInfo> operators;
    List<Db2PlanObjectInfo> objects;
    /**
     * Each Integer key stands for an operator, and its value lists that operator's predicates.
     */
    Map<Integer, List<Db2PlanPredicateInfo>> predicatesByOperator;
    Map<Integer, List<Db2PlanArgumentInfo>> argumentsByOperator;
    /**
     * Two levels: the outer key picks the operator, the inner key picks the predicate, and the
     * list holds the actuals for that pair.
     */
    Map<Integer, Map<Integer, List<Db2PlanActualInfo>>> actualsByOperatorAndPredicate;

    /**
     * The names are matched to constructor parameters by position, so they must stay in the same
     * order as the parameters.
     */
    @ConstructorProperties({"instance", "statements", "streams", "operators", "objects", "predicatesByOperator", "argumentsByOperator", "actualsByOperatorAndPredicate" })
    public Db2PlanMetadata(final Db2PlanInstanceInfo instance, final List<Db2PlanStatementInfo> statements, final List<Db2PlanStreamInfo> streams, final List<Db2PlanOperatorInfo> operators, final List<Db2PlanObjectInfo> objects, final Map<Integer, List<Db2PlanPredicateInfo>> predicatesByOperator, final Map<Integer, List<Db2PlanArgumentInfo>> argumentsByOperator, final Map<Integer, Map<Integer, List<Db2PlanActualInfo>>> actualsByOperatorAndPredicate) {
        this.instance = instance;
        this.statements = statements;
        this.streams = streams;
        this.operators = operators;
        this.objects = objects;
        this.predicatesByOperator = predicatesByOperator;
        this.argumentsByOperator = argumentsByOperator;
        this.actualsByOperatorAndPredicate = actualsByOperatorAndPredicate;
    }
}
