/*
 * Converts between domain Entity objects and CatalogEntityModel. Writing copies the common fields,
 * takes type and version from the entity class's CatalogEntity annotation, and reflects every
 * CatalogAttribute field into the data map under the attribute's name. Reading looks up the
 * CatalogMetaProvider registered for the stored entity type, instantiates its class through a
 * no-argument constructor, and copies the common fields back. It then hands the data map to
 * CatalogEntityUtils to fill the attribute fields. Checked reflection failures surface as
 * QuabevelRuntimeException.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.core.CatalogEntityUtils;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import jakarta.inject.Inject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CatalogEntityModelMapper {
    private static final Logger log = LoggerFactory.getLogger(CatalogEntityModelMapper.class);

    /**
     * Entity type string to its provider; fromStorageModel depends on every stored type having an
     * entry here.
     */
    private final Map<String, CatalogMetaProvider> metaProviders;

    @Inject
    private CatalogEntityModelMapper(
        final Map<String, CatalogMetaProvider> metaProviders) {
        this.metaProviders = metaProviders;
    }

    /**
     * The entity class must carry the CatalogEntity annotation. Without it classMeta is null and
     * this throws NullPointerException, not QuabevelRuntimeException.
     */
    public <T extends Entity>  CatalogEntityModel toStorageModel(T entity) {
        try {
            final CatalogEntity classMeta = entity.getClass().getAnnotation(CatalogEntity.class);

            final CatalogEntityModel result = new CatalogEntityModel();
            result.setId(entity.getId().getUuid());
            // getFolderId() must be non-null here, since getUuid() is called on it directly.
            result.setFolderId(entity.getFolderId().getUuid());
            result.setName(entity.getName());
            result.setOwner(entity.getOwner());

            result.setEntityType(classMeta.type());
            result.setEntityVersion(classMeta.version());

            result.setRevisionId(entity.getRevisionId());

            result.setData(prepareData(entity));

            return result;
        } catch (IllegalAccessException e) {
            //TODO: more specific exception
            throw new QuabevelRuntimeException("Problem during catalog entity mapping", e);
        }
    }

    /**
     * A type missing from metaProviders makes get return null and throws NullPointerException,
     * which the catch does not cover. The entity class needs a no-argument constructor; if it is
     * absent or cannot be called, the error is wrapped in QuabevelRuntimeException.
     */
    public Entity fromStorageModel(CatalogEntityModel catalogEntityModel) {
        try {
            final Entity result = (Entity) metaProviders.get(catalogEntityModel.getEntityType())
                .getEntityClass()
                .getDeclaredConstructor()
                .newInstance();
            result.setId(EntityId.fromString(catalogEntityModel.getId()));
            result.setFolderId(EntityId.fromString(catalogEntityModel.getFolderId()));
            result.setName(catalogEntityModel.getName());
            result.setOwner(catalogEntityModel.getOwner());

            result.setRevisionId(catalogEntityModel.getRevisionId());

            unmapData(result, catalogEntityModel.getData());
            return result;
        } catch (IllegalAccessException
            | NoSuchMethodException
            | InvocationTargetException
            | InstantiationException e) {
            //TODO: more specific exception
            throw new QuabevelRuntimeException("Problem during catalog entity unmapping", e);
        }
    }

    private static <T extends Entity> void unmapData(T result, Map<String, Object> data) throws IllegalAccessException {
        final List<Field> fieldsMeta = CatalogEntityUtils.getCatalogAttributeFields(result.getClass());
        CatalogEntityUtils.unmapFieldsFromData(result, data, fieldsMeta);
    }

    /**
     * setAccessible lets private fields be read. The map key is the annotation's name, not the
     * Java field name, and values are stored as they are, nulls included.
     */
    private static <T extends Entity> Map<String, Object> prepareData(T entity) throws IllegalAccessException {
        final Map<String, Object> result = new HashMap<>();

        final List<Field> fieldsMeta = CatalogEntityUtils.getCatalogAttributeFields(entity.getClass());
        for (Field field : fieldsMeta) {
            final CatalogAttribute fieldMeta = field.getAnnotation(CatalogAttribute.class);
            field.setAccessible(true);
            result.put(fieldMeta.name(), field.get(entity));
        }

        return result;
    }
}
