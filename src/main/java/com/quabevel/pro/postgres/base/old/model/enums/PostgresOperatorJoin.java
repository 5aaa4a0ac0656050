package com.quabevel.pro.postgres.base.old.model.enums;

/**
 * The join methods an operator supports (pg_operator oprcanhash, oprcanmerge).
 */
public enum PostgresOperatorJoin {
    HASH_JOINS,
    MERGE_JOINS
}
