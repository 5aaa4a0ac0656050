/*
 * Adds owner, source database and creation time to the base data share properties, using the same
 * self-typed builder chain as the base class. Inherited producer setters and the three new setters
 * return B, so they can be mixed freely in one chain. The private concrete builder binds C and B
 * to this class, and its build() passes the builder to the protected constructor. That constructor
 * calls super(builder) for the producer fields, then copies owner, sourceDatabase and createDate
 * from the builder.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.time.LocalDateTime;

/**
 * Properties for Outbound Data Share.
 */
@Getter
public class RedshiftOutboundDataShareProperties extends BaseRedshiftDataShareProperties {
    private final DbObjectName owner;
    private final DbObjectName sourceDatabase;
    /**
     * LocalDateTime carries no zone or offset, so this value alone does not fix a point in time.
     */
    private final LocalDateTime createDate;

    /**
     * Order matters only in that super must come first; the three copies here read fields the base
     * constructor does not know about.
     */
    protected RedshiftOutboundDataShareProperties(final RedshiftOutboundDataSharePropertiesBuilder<?, ?> builder) {
        super(builder);
        owner = builder.owner;
        sourceDatabase = builder.sourceDatabase;
        createDate = builder.createDate;
    }

    public static RedshiftOutboundDataSharePropertiesBuilder<?, ?> builder() {
        return new RedshiftOutboundDataSharePropertiesBuilderImpl();
    }

    /**
     * Abstract and generic so subclasses can narrow C and B again while reusing these setters.
     */
    public abstract static class RedshiftOutboundDataSharePropertiesBuilder<C extends RedshiftOutboundDataShareProperties,
            B extends RedshiftOutboundDataSharePropertiesBuilder<C, B>> extends
        BaseRedshiftDataShareProperties.BaseRedshiftDataSharePropertiesBuilder<C, B> {
        private DbObjectName owner;
        private DbObjectName sourceDatabase;
        private LocalDateTime createDate;

        public B owner(final DbObjectName owner) {
            this.owner = owner;
            return self();
        }

        public B sourceDatabase(final DbObjectName sourceDatabase) {
            this.sourceDatabase = sourceDatabase;
            return self();
        }

        /**
         * Setters apply no validation; any field left unset stays null in the built object, and
         * createDate has no default.
         */
        public B createDate(final LocalDateTime createDate) {
            this.createDate = createDate;
            return self();
        }

        @Override
        protected abstract B self();

        @Override
        public abstract C build();

        @Override
        public String toString() {
            // Prefixes the base builder text through super.toString(), so all six values appear in
            // one string.
            return "RedshiftOutboundDataShareProperties.RedshiftOutboundDataSharePropertiesBuilder(super=" + super.toString()
                + ", owner=" + owner + ", sourceDatabase=" + sourceDatabase + ", createDate=" + createDate + ")";
        }
    }

    /**
     * Binds the generic builder to this class; builder() is the only place it is created.
     */
    private static final class RedshiftOutboundDataSharePropertiesBuilderImpl extends
        RedshiftOutboundDataSharePropertiesBuilder<RedshiftOutboundDataShareProperties,
            RedshiftOutboundDataSharePropertiesBuilderImpl> {
        @Override
        protected RedshiftOutboundDataSharePropertiesBuilderImpl self() {
            return this;
        }

        @Override
        public RedshiftOutboundDataShareProperties build() {
            return new RedshiftOutboundDataShareProperties(this);
        }
    }
}
