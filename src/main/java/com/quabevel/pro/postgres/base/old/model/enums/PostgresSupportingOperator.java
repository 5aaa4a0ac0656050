package com.quabevel.pro.postgres.base.old.model.enums;

/**
 * The operators an operator refers to (pg_operator oprcom, oprnegate, oprlsort, oprrsort, oprl, oprg).
 */
public enum PostgresSupportingOperator {
    OPERATOR_COMMUTATOR,
    OPERATOR_NEGATOR,
    SORT_LEFT,
    SORT_RIGHT,
    LESS_THAN,
    GREATER_THAN
}
