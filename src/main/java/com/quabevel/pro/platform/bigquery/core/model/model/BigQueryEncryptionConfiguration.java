/*
 * Holds a KMS key name, with Lombok getters and value-based equals and hashCode, so two
 * configurations with equal key names compare equal.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
@EqualsAndHashCode
public class BigQueryEncryptionConfiguration {
    private final String kmsKeyName;

    /**
     * The constructor is package-private, so code outside this package creates instances through
     * builder().
     */
    @ConstructorProperties({"kmsKeyName"})
    BigQueryEncryptionConfiguration(final String kmsKeyName) {
        this.kmsKeyName = kmsKeyName;
    }

    public static BigQueryEncryptionConfigurationBuilder builder() {
        return new BigQueryEncryptionConfigurationBuilder();
    }

    public static class BigQueryEncryptionConfigurationBuilder {
        private String kmsKeyName;

        BigQueryEncryptionConfigurationBuilder() {
        }

        public BigQueryEncryptionConfigurationBuilder kmsKeyName(final String kmsKeyName) {
            this.kmsKeyName = kmsKeyName;
            return this;
        }

        /**
         * A key name that was never set reaches the constructor as null, because nothing checks
         * it.
         */
        public BigQueryEncryptionConfiguration build() {
            return new BigQueryEncryptionConfiguration(this.kmsKeyName);
        }

        @Override
        public String toString() {
            return "BigQueryEncryptionConfiguration.BigQueryEncryptionConfigurationBuilder(kmsKeyName=" + this.kmsKeyName + ")";
        }
    }
}
