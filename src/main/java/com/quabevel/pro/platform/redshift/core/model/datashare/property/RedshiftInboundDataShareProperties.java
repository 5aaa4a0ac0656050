/*
 * Adds the consumer database name to the base data share properties, reusing the base builder
 * chain so producer fields and consumerDatabase can be set in one fluent sequence in any order.
 * The builder's C and B parameters pass straight through to the base builder, and the private
 * concrete builder fixes them to this class. build() hands the builder to the protected
 * constructor, which fills the base fields through super before copying consumerDatabase.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

/**
 * Properties for Inbound Data Share.
 */
@Getter
public class RedshiftInboundDataShareProperties extends BaseRedshiftDataShareProperties {
    /**
     * Null when consumerDatabase was never called; nothing checks it at build time.
     */
    private final DbObjectName consumerDatabase;

    protected RedshiftInboundDataShareProperties(final RedshiftInboundDataSharePropertiesBuilder<?, ?> builder) {
        super(builder);
        consumerDatabase = builder.consumerDatabase;
    }

    public static RedshiftInboundDataSharePropertiesBuilder<?, ?> builder() {
        return new RedshiftInboundDataSharePropertiesBuilderImpl();
    }

    /**
     * Kept abstract and generic so a further subclass can narrow C and B again; the redeclared
     * self() and build() restate the inherited contract.
     */
    public abstract static class RedshiftInboundDataSharePropertiesBuilder<C extends RedshiftInboundDataShareProperties,
            B extends RedshiftInboundDataSharePropertiesBuilder<C, B>> extends
        BaseRedshiftDataShareProperties.BaseRedshiftDataSharePropertiesBuilder<C, B> {
        private DbObjectName consumerDatabase;

        public B consumerDatabase(final DbObjectName consumerDatabase) {
            this.consumerDatabase = consumerDatabase;
            return self();
        }

        @Override
        protected abstract B self();

        @Override
        public abstract C build();

        @Override
        public String toString() {
            // Embeds the base builder text, e.g.
            // "RedshiftInboundDataShareProperties.RedshiftInboundDataSharePropertiesBuilder(super=BaseRedshiftDataShareProperties.BaseRedshiftDataSharePropertiesBuilder(producerAccount=a,
            // producerNamespace=n, publiclyAccessible=false), consumerDatabase=db)".
            return "RedshiftInboundDataShareProperties.RedshiftInboundDataSharePropertiesBuilder(super=" + super.toString()
                + ", consumerDatabase=" + consumerDatabase + ")";
        }
    }

    /**
     * Only concrete builder for this type; builder() is the sole way to reach it.
     */
    private static final class RedshiftInboundDataSharePropertiesBuilderImpl extends
        RedshiftInboundDataSharePropertiesBuilder<RedshiftInboundDataShareProperties, RedshiftInboundDataSharePropertiesBuilderImpl> {
        @Override
        protected RedshiftInboundDataSharePropertiesBuilderImpl self() {
            return this;
        }

        @Override
        public RedshiftInboundDataShareProperties build() {
            return new RedshiftInboundDataShareProperties(this);
        }
    }
}
