/*
 * Exposes the latest audit information of one catalog entity, looked up by id string and converted
 * by EntityAuditInfoMapper.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogAuditApplicationService;
import com.quabevel.pro.catalog.api.representations.EntityAuditInfoRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogAuditRepository;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.mappers.EntityAuditInfoMapper;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.Optional;

import javax.annotation.Nonnull;

public class CatalogAuditApplicationServiceImpl implements CatalogAuditApplicationService {

    private final CatalogAuditRepository catalogAuditRepository;
    private final EntityAuditInfoMapper mapper;

    @Inject
    public CatalogAuditApplicationServiceImpl(final CatalogAuditRepository catalogAuditRepository, final EntityAuditInfoMapper mapper) {
        this.catalogAuditRepository = catalogAuditRepository;
        this.mapper = mapper;
    }

    /**
     * Parses the id with EntityId.fromString and runs the read inside a transaction; if the
     * repository finds no audit info, the result is an empty Optional and the mapper is not
     * called.
     */
    @Override
    @Transactional
    public Optional<EntityAuditInfoRepresentation> actualEntityAuditInfo(@Nonnull final String id) {
        return catalogAuditRepository
            .actualEntityAuditInfo(EntityId.fromString(id))
            .map(mapper::toRepresentation);
    }

}
