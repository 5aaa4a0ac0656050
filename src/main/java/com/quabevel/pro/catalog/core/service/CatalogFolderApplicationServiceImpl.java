/*
 * Creates the catalog folders a new user starts with: a home folder named after the user under the
 * shared users folder, and a "Scheduled Events" folder inside it. Both folders are owned by the
 * given user id and are saved through one repository call inside a transaction.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFolderApplicationService;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogFolderApplicationServiceImpl implements CatalogFolderApplicationService {
    private static final Logger log = LoggerFactory.getLogger(CatalogFolderApplicationServiceImpl.class);
    private CatalogRepository catalogRepository;
    private EntityIdService entityIdService;

    @Inject
    public CatalogFolderApplicationServiceImpl(final CatalogRepository catalogRepository,
                                               final EntityIdService entityIdService) {

        this.catalogRepository = catalogRepository;
        this.entityIdService = entityIdService;
    }

    @Override
    @Transactional
    public void initializeUserHomeFolder(final String userId, final String userName) {
        log.info("Initialize User Home Folder for '{}'", userName);
        // The home folder's parent is the fixed users-folder id and its name is userName.
        // CatalogFqnPersonalWorkspaceService finds the home folder by the current user's username
        // under this same parent, so userName must match that username for "@Personal" paths to
        // resolve.
        Folder folder = new Folder(entityIdService.generate(), Folder.USERS_FOLDER_ENTITY_ID, userName,
                userId, FolderType.USER_HOME);
        // The child's parent is folder.getId(), so the home folder must be built first to obtain
        // its generated id.
        Folder scheduledEvents = new Folder(entityIdService.generate(), folder.getId(), "Scheduled Events",
                userId, FolderType.SCHEDULED_EVENTS);
        // Both folders are passed in a single call within the @Transactional method, so they are
        // written in the same transaction.
        catalogRepository.saveEntity(userId, folder, scheduledEvents);
    }
}
