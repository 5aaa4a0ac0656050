/*
 * Represents the BigQuery server as a fixed object with the empty fqn, the name Server and the
 * SERVERS category. It carries only a version. The nested builder sets that version and passes it
 * to the constructor.
 */
package com.quabevel.pro.platform.bigquery.core.model;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;

import java.beans.ConstructorProperties;

public class BigQueryServer implements DbObject {
    @Override
    public DbObjectFqn getFqn() {
        // Returns the shared empty name, so the server has no category components, unlike the
        // project, dataset and model names.
        return DbObjectFqn.EMPTY_FQN;
    }

    @Override
    public DbObjectName getObjectName() {
        // Each call creates a new name object with the same text.
        return new DbObjectName("Server");
    }

    @Override
    public EntityCategory getCategory() {
        return EntityCategory.SERVERS;
    }

    public static BigQueryServerBuilder builder() {
        return new BigQueryServerBuilder();
    }

    private final Version version;

    public Version getVersion() {
        return this.version;
    }

    /**
     * Lets frameworks that read this annotation bind the version property to the single
     * constructor parameter.
     */
    @ConstructorProperties("version")
    public BigQueryServer(final Version version) {
        this.version = version;
    }

    public static class BigQueryServerBuilder {
        private Version version;

        BigQueryServerBuilder() {
        }

        public BigQueryServerBuilder withVersion(final Version version) {
            this.version = version;
            return this;
        }

        public BigQueryServer build() {
            return new BigQueryServer(this.version);
        }

        @Override
        public String toString() {
            return "BigQueryServer.BigQueryServerBuilder(version=" + this.version + ")";
        }
    }
}
