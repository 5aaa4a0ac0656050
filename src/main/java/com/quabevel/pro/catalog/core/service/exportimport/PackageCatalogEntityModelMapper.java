/*
 * Converts catalog entities to and from the flat package model used for export and import. Export
 * reads the entity's type and version from its CatalogEntity annotation and copies each catalog
 * attribute field not marked excludeForExport into a name-to-value map. Import instantiates the
 * class registered for the model's type and writes the same fields back. Upload templates have
 * their sensitive data stripped or kept before anything is read.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.application.copyunload.api.BulkLoadParametersSecureDataGuard;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.api.representations.exportimport.PackageCatalogEntityModel;
import com.quabevel.pro.catalog.core.CatalogEntityUtils;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.UploadTemplate;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import jakarta.inject.Inject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PackageCatalogEntityModelMapper {

    private static final Logger log = LoggerFactory.getLogger(PackageCatalogEntityModelMapper.class);
    /**
     * Keyed by the entity type string stored in the package, and fromPackageModel finds the class
     * to instantiate here. A package entity whose type has no entry therefore cannot be imported.
     */
    private final Map<String, CatalogMetaProvider> metaProviders;

    @Inject
    private PackageCatalogEntityModelMapper(final Map<String, CatalogMetaProvider> metaProviders) {
        this.metaProviders = metaProviders;
    }

    public <T extends Entity> PackageCatalogEntityModel toPackageModel(final T entity, final String fqn, boolean includingSensitiveData) {
        try {
            // Runs first and changes the passed entity itself, so the values read by processData
            // already reflect the sensitive-data choice.
            includingSensitiveData(entity, includingSensitiveData);
            // The entity's class must carry CatalogEntity, because type and version are read from
            // it below.
            final CatalogEntity classMeta = entity.getClass().getAnnotation(CatalogEntity.class);
            final PackageCatalogEntityModel result = new PackageCatalogEntityModel();
            result.setFqn(fqn);
            // Ids are stored as UUID strings, which fromPackageModel turns back with
            // EntityId.fromString.
            result.setId(entity.getId().getUuid());
            result.setFolderId(entity.getFolderId().getUuid());
            result.setName(entity.getName());
            result.setEntityType(classMeta.type());
            result.setEntityVersion(classMeta.version());
            result.setData(processData(entity));
            return result;
        } catch (IllegalAccessException e) {
            throw new QuabevelRuntimeException("Problem during catalog entity mapping", e);
        }
    }

    public Entity fromPackageModel(final PackageCatalogEntityModel catalogEntityModel, final String currentUser) {
        try {
            // Needs a no-argument constructor, and a missing or failing one surfaces as
            // QuabevelRuntimeException.
            final Entity result = (Entity) metaProviders.get(catalogEntityModel.getEntityType())
                    .getEntityClass()
                    .getDeclaredConstructor()
                    .newInstance();
            result.setId(EntityId.fromString(catalogEntityModel.getId()));
            result.setFolderId(EntityId.fromString(catalogEntityModel.getFolderId()));
            result.setName(catalogEntityModel.getName());
            // The importing user becomes the owner, since toPackageModel writes no owner.
            result.setOwner(currentUser);
            unmapData(result, catalogEntityModel.getData());
            return result;
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | InstantiationException e) {
            throw new QuabevelRuntimeException("Problem during catalog entity unmapping", e);
        }
    }

    /**
     * When sensitive data is excluded, the template's flag is forced to false; when it is
     * included, the existing flag is kept. In both cases the template passes through the guard
     * with the requested choice.
     */
    private static <T extends Entity> T includingSensitiveData(T entity, boolean includeSensitiveData){
        if( entity instanceof UploadTemplate uploadTemplate) {
            if (!includeSensitiveData) {
                uploadTemplate.setIncludeSensitiveData(false);
            }
            uploadTemplate.setTemplate(BulkLoadParametersSecureDataGuard.includingSecureData(uploadTemplate.getTemplate(),
                    includeSensitiveData));
        }
        return entity;
    }

    private static <T extends Entity> void unmapData(final T result, final Map<String, Object> data) throws IllegalAccessException {

        // Applies the same excludeForExport filter as processData, so import writes exactly the
        // fields that export can produce.
        final List<Field> fieldsMeta = CatalogEntityUtils.getCatalogAttributeFields(result.getClass())
                .stream().filter(field -> !field.getAnnotation(CatalogAttribute.class).excludeForExport())
                .collect(Collectors.toList());
        CatalogEntityUtils.unmapFieldsFromData(result, data, fieldsMeta);
    }

    private static <T extends Entity> Map<String, Object> processData(final T entity) throws IllegalAccessException {
        final Map<String, Object> result = new HashMap<>();
        final List<Field> fieldsMeta = CatalogEntityUtils.getCatalogAttributeFields(entity.getClass());
        for (final Field field : fieldsMeta) {
            final CatalogAttribute fieldMeta = field.getAnnotation(CatalogAttribute.class);
            if (fieldMeta.excludeForExport()) {
                continue;
            }
            field.setAccessible(true);
            // Keys by the annotation's name rather than the Java field name, and two fields
            // sharing a name keep only the later value.
            result.put(fieldMeta.name(), field.get(entity));
        }
        return result;
    }

}
