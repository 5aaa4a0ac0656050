/*
 * Startup metadata for the SQL Server platform that adds no fields of its own; all of its state
 * lives in the platform base class. builder() returns a private builder whose build() passes
 * itself to the protected constructor, and that constructor hands everything to super(b).
 */
package com.quabevel.pro.ms.sql.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;

public class MsSqlStartupMetadata extends MsPlatformStartupMetadata {


    /**
     * Instances come only through a builder, either from builder() or from the builder of a
     * subclass.
     */
    protected MsSqlStartupMetadata(final MsSqlStartupMetadataBuilder<?, ?> b) {
        super(b);
    }

    public static MsSqlStartupMetadataBuilder<?, ?> builder() {
        return new MsSqlStartupMetadataBuilderImpl();
    }

    public static abstract class MsSqlStartupMetadataBuilder<C extends MsSqlStartupMetadata, B extends MsSqlStartupMetadataBuilder<C, B>> extends MsPlatformStartupMetadataBuilder<C, B> {

        @Override
        protected abstract B self();

        @Override
        public abstract C build();

        @Override
        public String toString() {
            // Only the class name is added; all field values come from the base builder's output.
            return "MsSqlStartupMetadata.MsSqlStartupMetadataBuilder(super=" + super.toString() + ")";
        }
    }

    private static final class MsSqlStartupMetadataBuilderImpl extends MsSqlStartupMetadataBuilder<MsSqlStartupMetadata, MsSqlStartupMetadataBuilderImpl> {

        @Override
        protected MsSqlStartupMetadataBuilderImpl self() {
            return this;
        }

        @Override
        public MsSqlStartupMetadata build() {
            return new MsSqlStartupMetadata(this);
        }
    }
}
