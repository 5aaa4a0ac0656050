/*
 * Options that change what the constraint tree helper shows.
 */
package com.quabevel.pro.platform.postgres.base.core.dbtree.helper.constraint;

public enum PostgresPlatformConstraintViewBuilderOption {
    SHOW_DEFFERABLE
}
