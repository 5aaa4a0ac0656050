/*
 * Holds the result of looking up one model entity: the entity, its database object name and
 * whether it was found. Instances are made through a generic builder whose setters return the
 * concrete builder type, so a subclass can add its own builder fields and still chain calls. Only
 * the entity can be replaced after construction; the name and the found flag stay fixed.
 */
package com.quabevel.amp.platformplugin.model.info.metadata;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
public class EntityMetadata<E extends ModelEntity> {
    @Setter
    private E entity;
    private final DbObjectName entityName;
    private final boolean entityFound;

    /**
     * Copies the builder's fields as they are; anything never set on the builder arrives as null,
     * or false for entityFound.
     */
    protected EntityMetadata(
            final EntityMetadataBuilder<E, ? , ?> builder) {
        this.entity = builder.entity;
        this.entityName = builder.entityName;
        this.entityFound = builder.entityFound;
    }

    @ToString
    public abstract static class EntityMetadataBuilder<E extends ModelEntity, C extends EntityMetadata<E>, B extends EntityMetadataBuilder<E, C, B>> {
        private E entity;
        private DbObjectName entityName;
        private boolean entityFound;

        public B entity(final E entity) {
            this.entity = entity;
            return self();
        }

        public B entityName(final DbObjectName entityName) {
            this.entityName = entityName;
            return self();
        }

        public B entityFound(final boolean entityFound) {
            this.entityFound = entityFound;
            return self();
        }

        protected abstract B self();

        public abstract C build();
    }

    private static final class EntityMetadataBuilderImpl<E extends ModelEntity>
            extends EntityMetadataBuilder<E, EntityMetadata<E>, EntityMetadataBuilderImpl<E>> {
        @Override
        protected EntityMetadataBuilderImpl<E> self() {
            return this;
        }

        @Override
        public EntityMetadata<E> build() {
            return new EntityMetadata<>(this);
        }
    }

    /**
     * Returns a builder that produces plain EntityMetadata; callers see wildcard types because the
     * concrete builder class is private.
     */
    public static <E extends ModelEntity> EntityMetadataBuilder<E, ?, ?> builder() {
        return new EntityMetadataBuilderImpl<>();
    }
}
