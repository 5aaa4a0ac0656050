/*
 * Callback fired once for each SQL entity that substitution inlines. The default method does
 * nothing, which is what NOOP relies on, and combine fans a single notification out to several
 * listeners.
 */
package com.quabevel.pro.catalog.substitutor.api;

import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;

public interface CatalogSubstitutionListener {

    public static CatalogSubstitutionListener NOOP = new CatalogSubstitutionListener() {};

    /**
     * Calls first, then each listener in rest in argument order; if one of them throws, the later
     * ones are not called for that entity.
     */
    static CatalogSubstitutionListener combine(final CatalogSubstitutionListener first, final CatalogSubstitutionListener... rest) {
        return new CatalogSubstitutionListener() {
            @Override public void onSqlEntitySubstituted(SqlEntityRepresentation sqlEntity) {
                first.onSqlEntitySubstituted(sqlEntity);
                for (CatalogSubstitutionListener listener : rest) {
                    listener.onSqlEntitySubstituted(sqlEntity);
                }
            }
        };
    }

    default void onSqlEntitySubstituted(SqlEntityRepresentation sqlEntity) { }
}
