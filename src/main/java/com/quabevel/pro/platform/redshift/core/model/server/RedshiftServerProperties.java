/*
 * Holds the account, cluster namespace, detected feature set and underlying Postgres-platform
 * properties of a Redshift server; every field except features is fixed after construction.
 */
package com.quabevel.pro.platform.redshift.core.model.server;

import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformServerProperties;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RedshiftServerProperties {
    private final String account;
    private final String clusterNamespace;
    private Set<RedshiftServerFeature> features;
    private final PostgresPlatformServerProperties postgresProperties;

    public RedshiftServerProperties(final String account,
                                    final String clusterNamespace,
                                    final Set<RedshiftServerFeature> features,
                                    final PostgresPlatformServerProperties postgresProperties) {
        this.account = account;
        this.clusterNamespace = clusterNamespace;
        // Set.copyOf makes an unmodifiable copy and throws NullPointerException for a null set or
        // a null element, while the generated setter stores its argument as given.
        this.features = Set.copyOf(features);
        this.postgresProperties = postgresProperties;
    }
}
