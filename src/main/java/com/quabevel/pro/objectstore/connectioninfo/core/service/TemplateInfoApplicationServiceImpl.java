/*
 * Transactional entry points for managing templates. Each one delegates to
 * ObjectStoreTemplateClientService and then reports what happened to the tracking services:
 * templates added or removed, consumers assigned or unassigned, and connection test outcomes.
 * Update and remove read the stored template before changing it, so the tracking calls can use its
 * platform and earlier consumers. Tracking calls are made only after the client-service call has
 * returned without an exception.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service;

import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreTemplateClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.representation.TemplateInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.Messages;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.TemplateInfoMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionTemplateInfo;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.util.Collection;

public class TemplateInfoApplicationServiceImpl implements TemplateInfoApplicationService {
    private final ObjectStoreConnectionClientService connectionClientService;
    private final ObjectStoreTemplateClientService templateClientService;
    private final ObjectStoreConnectionTrackingService trackingService;
    private final ObjectStoreTemplateTrackingService templateTrackingService;
    private final TemplateInfoMapper templateInfoMapper;

    @Inject
    public TemplateInfoApplicationServiceImpl(ObjectStoreConnectionClientService connectionClientService,
                                              ObjectStoreTemplateClientService templateClientService,
                                              final ObjectStoreConnectionTrackingService trackingService,
                                              ObjectStoreTemplateTrackingService templateTrackingService,
                                              TemplateInfoMapper templateInfoMapper) {
        this.connectionClientService = connectionClientService;
        this.templateClientService = templateClientService;
        this.trackingService = trackingService;
        this.templateTrackingService = templateTrackingService;
        this.templateInfoMapper = templateInfoMapper;
    }

    @Override
    @Transactional
    @Loggable(info = "Create template")
    public TemplateInfoRepresentation createTemplate(TemplateInfoRepresentation templateInfo) {
        final TemplateInfoRepresentation createdTemplate = this.templateClientService.createTemplate(templateInfo);

        // Uses the id and platform of the returned template, because the id is assigned during
        // creation and is absent from the input.
        this.templateTrackingService.templateAdded(createdTemplate.getId(), createdTemplate.getPlatform());

        // Each consumer listed in the request produces one assigneeAdded event, keyed by the
        // created template's id and platform.
        if (!templateInfo.getConsumers().isEmpty()) {
            templateInfo.getConsumers()
                    .forEach(consumer -> this.templateTrackingService.assigneeAdded(createdTemplate.getId(), createdTemplate.getPlatform(), consumer.getId()));
        }

        return createdTemplate;
    }

    @Override
    @Transactional
    @Loggable(info = "Get template list")
    public Collection<TemplateInfoRepresentation> getTemplates() {
        return this.templateClientService.getTemplates();
    }

    @Override
    @Transactional
    @Loggable(info = "Update template")
    public TemplateInfoRepresentation updateTemplate(TemplateInfoRepresentation templateInfo) {
        // Read before the update so the consumer comparison below sees the state before the
        // change. It throws IllegalArgumentException when the template does not exist, and
        // obtainTemplate also checks template permission.
        final TemplateInfoRepresentation existingTemplate = this.templateClientService.obtainTemplate(templateInfo.getId())
                .orElseThrow(() -> new IllegalArgumentException(Messages.templateNotFound(templateInfo.getId())));
        final TemplateInfoRepresentation updatedTemplate = this.templateClientService.updateTemplate(templateInfo);
        final ObjectStoreConnectionTemplateInfo existingTemplateModel = this.templateInfoMapper.map(existingTemplate);
        final ObjectStoreConnectionTemplateInfo newTemplateModel = this.templateInfoMapper.map(updatedTemplate);

        // Compares the updated model's consumers with those of the pre-update model and reports
        // additions against the existing template's id and platform.
        newTemplateModel.getAddedConsumers(existingTemplateModel)
        .forEach(added -> this.templateTrackingService.assigneeAdded(existingTemplate.getId(), existingTemplate.getPlatform(), added.getId()));

        // Reports consumers present before the update but missing from the updated template, again
        // against the pre-update id and platform.
        newTemplateModel.getRemovedConsumers(existingTemplateModel)
                .forEach(removed -> this.templateTrackingService.assigneeRemoved(existingTemplate.getId(), existingTemplate.getPlatform(), removed.getId()));

        return updatedTemplate;
    }

    @Override
    @Transactional
    @Loggable(info = "Remove template")
    public boolean removeTemplate(String id, Integer version) {
        // Fetched before removal because the removal event needs the platform, which can no longer
        // be read once the template is gone.
        final TemplateInfoRepresentation existingTemplate = this.templateClientService.obtainTemplate(id)
                        .orElseThrow(() -> new IllegalArgumentException(Messages.templateNotFound(id)));

        this.templateClientService.removeTemplate(id, version);

        this.templateTrackingService.templateRemoved(id, existingTemplate.getPlatform());

        // Always true when it returns at all. Missing templates and failed removals surface as
        // exceptions instead.
        return true;
    }

    @Override
    @Transactional
    @Loggable(info = "Test template for parameters")
    public boolean testTemplate(ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // May be null when the connection has no id or no stored template matches it, and it is
        // passed to testConnection in either form.
        TemplateInfoRepresentation existingTemplate = this.templateClientService.obtainTemplate(connectionInfo.getId()).orElse(null);

        final ConnectionTestResultRepresentation result = connectionClientService.testConnection(connectionInfo, existingTemplate);

        // Only a template with an id has its validity stored and a tracking event sent. Testing
        // parameters without an id just returns the result.
        if (connectionInfo.getId() != null) {
            this.templateClientService.markTemplateValidity(existingTemplate, result.isSuccess());
            if (result.isSuccess()) {
                trackingService.connectionTestSucceeded(connectionInfo.getId(), connectionInfo.getPlatform());
            } else {
                trackingService.connectionTestFailed(connectionInfo.getId(), connectionInfo.getPlatform(), result.getReason());
            }
        }

        return result.isSuccess();
    }

    @Override
    @Transactional
    public void removeUserAssets(String userId) {
        this.templateClientService.removeUserAssets(userId);
    }
}
