/*
 * Holds the producer account, producer namespace and public-access flag of a data share as final
 * fields, created only through a self-typed generic builder. Builder setters store a value and
 * return self(), so chains keep the concrete builder type even when the setter is inherited.
 * build() on the private concrete builder passes the builder to the protected constructor, which
 * copies the three values. Subclasses follow the same pattern and add their own fields, builder
 * and builder() factory.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.property;

import lombok.Getter;

/**
 * Base class for Redshift Data Share properties.
 */
@Getter
public class BaseRedshiftDataShareProperties {
    private final String producerAccount;
    private final String producerNamespace;
    private final boolean publiclyAccessible;

    /**
     * Reads the builder's private fields directly, which nesting allows; subclass constructors
     * reach it through super(builder), so base fields are set before their own.
     */
    protected BaseRedshiftDataShareProperties(final BaseRedshiftDataSharePropertiesBuilder<?, ?> builder) {
        producerAccount = builder.producerAccount;
        producerNamespace = builder.producerNamespace;
        publiclyAccessible = builder.publiclyAccessible;
    }

    /**
     * Returns the hidden concrete builder typed by wildcards, so callers only chain setters and
     * call build().
     */
    public static BaseRedshiftDataSharePropertiesBuilder<?, ?> builder() {
        return new BaseRedshiftDataSharePropertiesBuilderImpl();
    }

    /**
     * C is the built type and B the concrete builder type; B lets an inherited setter like
     * producerAccount return the subclass builder, keeping subclass setters callable later in the
     * same chain.
     */
    public abstract static class BaseRedshiftDataSharePropertiesBuilder<C extends BaseRedshiftDataShareProperties, B extends BaseRedshiftDataSharePropertiesBuilder<C, B>> {
        private String producerAccount;
        private String producerNamespace;
        /**
         * Stays false if publiclyAccessible is never called.
         */
        private boolean publiclyAccessible;

        public B producerAccount(final String producerAccount) {
            this.producerAccount = producerAccount;
            return self();
        }

        public B producerNamespace(final String producerNamespace) {
            this.producerNamespace = producerNamespace;
            return self();
        }

        public B publiclyAccessible(final boolean publiclyAccessible) {
            this.publiclyAccessible = publiclyAccessible;
            return self();
        }

        /**
         * Every concrete builder returns this here; the setters return what it gives back.
         */
        protected abstract B self();

        public abstract C build();

        @Override
        public String toString() {
            return "BaseRedshiftDataShareProperties.BaseRedshiftDataSharePropertiesBuilder(producerAccount="
                + producerAccount + ", producerNamespace=" + producerNamespace + ", publiclyAccessible="
                + publiclyAccessible + ")";
        }
    }

    /**
     * Fixes C and B to the base types, making builder().build() produce a plain base instance.
     */
    private static final class BaseRedshiftDataSharePropertiesBuilderImpl extends
        BaseRedshiftDataSharePropertiesBuilder<BaseRedshiftDataShareProperties, BaseRedshiftDataSharePropertiesBuilderImpl> {
        @Override
        protected BaseRedshiftDataSharePropertiesBuilderImpl self() {
            return this;
        }

        @Override
        public BaseRedshiftDataShareProperties build() {
            return new BaseRedshiftDataShareProperties(this);
        }
    }
}
