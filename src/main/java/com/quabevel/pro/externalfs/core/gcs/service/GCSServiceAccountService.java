/*
 * Lists the project ids that the resolved credentials can see. It asks GCSStoragePropertiesService
 * for properties, builds a Resource Manager client from their credentials, reads every page of
 * projects and returns each id mapped to itself. Nothing is stored between calls.
 */
package com.quabevel.pro.externalfs.core.gcs.service;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.core.gcs.GoogleCloudStorageProperties;
import com.google.cloud.resourcemanager.Project;
import com.google.cloud.resourcemanager.ProjectInfo;
import com.google.cloud.resourcemanager.ResourceManager;
import com.google.cloud.resourcemanager.ResourceManagerOptions;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * {@link GCSAccountService} implementation using service account (JSON key) authentication.
 * <p>
 * Lists projects by calling the Google Cloud Resource Manager API directly with the
 * service account credentials from {@link GCSStoragePropertiesService}.
 */
public class GCSServiceAccountService implements GCSAccountService {
    private final GCSStoragePropertiesService propertiesService;

    @Inject
    public GCSServiceAccountService(final GCSStoragePropertiesService propertiesService) {
        this.propertiesService = propertiesService;
    }

    @Override
    public Map<String, Object> listProjects(@Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        // Outside emulator mode, the credentials come from the strategy that
        // GoogleCloudAuthenticationService picks from these options. The context is passed through
        // unchanged.
        GoogleCloudStorageProperties googleCloudProperties = this.propertiesService.getProperties(options, context);
        ResourceManager resourceManagerOptions = ResourceManagerOptions.newBuilder()
            .setCredentials(googleCloudProperties.getCredentials())
            .build()
            .getService();

        ResourceManager.ProjectListOption projectListOption = ResourceManager.ProjectListOption.fields(ResourceManager.ProjectField.NAME);
        // iterateAll requests later pages only as iteration reaches them, so the toList below
        // drives every page fetch, and any API error is thrown there.
        Iterable<Project> projects = resourceManagerOptions.list(projectListOption).iterateAll();
        List<Project> projectInfos = StreamSupport.stream(projects.spliterator(), false).toList();
        // Collecting into a set first drops repeated ids, which would otherwise make
        // Collectors.toMap throw on duplicate keys.
        Set<String> projectIds = projectInfos.stream().map(ProjectInfo::getProjectId).collect(Collectors.toSet());

        // Each id maps to itself; for example, projects p1 and p2 give {p1=p1, p2=p2}, and an
        // empty listing gives an empty map.
        return projectIds.stream().collect(Collectors.toMap(Function.identity(), Function.identity()));
    }
}
