/*
 * Holds read-only state of a materialized view: staleness, owner, refresh state and the
 * auto-rewrite and auto-refresh flags; Lombok supplies the builder and an all-arguments
 * constructor whose parameter names are published through ConstructorProperties.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

import lombok.AllArgsConstructor;
import lombok.Builder;

import java.beans.ConstructorProperties;

@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"isStale", "owner", "state", "autoRewrite", "autoRefresh"})))
public class RedshiftMaterializedViewProperties {

    // Built with nothing set, so isStale and both auto flags are false while owner and state are
    // null.
    public static final RedshiftMaterializedViewProperties EMPTY_MATERIALIZED_VIEW_PROPERTIES = builder().build();

    private final boolean isStale;
    private final String owner;
    private final RedshiftMaterializedViewState state;
    private final boolean autoRewrite;
    private final boolean autoRefresh;

    public boolean isStale() {
        return isStale;
    }

    public String getOwner() {
        return owner;
    }

    public RedshiftMaterializedViewState getState() {
        return state;
    }

    public boolean isAutoRewrite() {
        return autoRewrite;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }
}
