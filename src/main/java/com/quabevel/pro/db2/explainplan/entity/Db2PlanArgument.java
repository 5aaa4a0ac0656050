package com.quabevel.pro.db2.explainplan.entity;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanArgumentType;

import lombok.Value;

/**
 * An argument of an operator.
 */
@Value
public class Db2PlanArgument {
    Db2PlanArgumentType type;
    String value;
}
