/*
 * Lists project ids for user-account connections, then seeds the token cache for the connection. A
 * request without a project first has the cache disabled on its context. Properties and
 * credentials are then resolved through GCSStoragePropertiesService, and every page of projects is
 * read through Resource Manager. Only after the listing succeeds are the access token, refresh
 * token, client id, client secret and options handed to UserAccountTokenService under the
 * context's connection id.
 */
package com.quabevel.pro.externalfs.core.gcs.service;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.api.representation.ConnectionProperties;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.common.utils.MapUtils;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.core.gcs.GoogleCloudStorageProperties;
import com.google.auth.oauth2.UserCredentials;
import com.google.cloud.resourcemanager.Project;
import com.google.cloud.resourcemanager.ProjectInfo;
import com.google.cloud.resourcemanager.ResourceManager;
import com.google.cloud.resourcemanager.ResourceManagerOptions;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * {@link GCSAccountService} implementation using user account (OAuth) authentication.
 * <p>
 * Lists projects by calling the Google Cloud Resource Manager API with credentials
 * resolved by {@link GCSStoragePropertiesService}. After a successful project listing,
 * initializes the token service cache when the context carries a connection id.
 */
public class GCSUserAccountService implements GCSAccountService {

    private final GCSStoragePropertiesService propertiesService;
    /**
     * Used only to initialize the cached tokens after a successful listing.
     */
    private final UserAccountTokenService tokenService;

    @Inject
    public GCSUserAccountService(GCSStoragePropertiesService propertiesService, UserAccountTokenService tokenService) {
        this.propertiesService = propertiesService;
        this.tokenService = tokenService;
    }

    @Override
    public Map<String, Object> listProjects(@Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context) {
        // ClientAuthenticationStrategy checks isCacheEnabled only when the context holds no
        // refresh_token. Disabling the cache here is followed, in that strategy, by the
        // client-credential path instead of a lookup by connection id.
        if (context != null && !GoogleCloudStorageProperties.isProjectPresent(options.getProperties())) {
            context.disableCache();
        }
        // A null context skips both context-dependent steps. The strategy then goes straight to
        // the client-credential path.
        GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(options, context);
        ResourceManager resourceManagerOptions = ResourceManagerOptions.newBuilder()
            .setCredentials(googleCloudProperties.getCredentials())
            .build()
            .getService();

        ResourceManager.ProjectListOption projectListOption = ResourceManager.ProjectListOption.fields(ResourceManager.ProjectField.NAME);
        Iterable<Project> projects = resourceManagerOptions.list(projectListOption).iterateAll();
        // toList drives the lazy page fetches of iterateAll. A listing failure is therefore thrown
        // here, before any token is stored.
        List<Project> projectInfos = StreamSupport.stream(projects.spliterator(), false).toList();
        Set<String> projectIds = projectInfos.stream().map(ProjectInfo::getProjectId).collect(Collectors.toSet());

        // Runs only when a context with a connection id exists. Without one, the ids are still
        // returned but nothing is cached.
        if (context != null && Objects.nonNull(context.getConnectionId())) {
            // The refresh token is read through a cast to UserCredentials, which matches what
            // ClientAuthenticationStrategy builds for user-account options. The access token is
            // read from the same credentials after the listing call has used them.
            this.tokenService.initializeTokens(
                context.getConnectionId(),
                GoogleUserAccountTokens.buildUserAccountTokens(
                    googleCloudProperties.getCredentials().getAccessToken().getTokenValue(),
                    ((UserCredentials) googleCloudProperties.getCredentials()).getRefreshToken()),
                new ConnectionProperties(
                    new GoogleClientCredentials(googleCloudProperties.key(), googleCloudProperties.secret()),
                    MapUtils.castValuesToObject(options.getProperties()),
                    Map.of())
            );
        }

        // Same identity map as the service-account variant. For example, project p1 gives {p1=p1}.
        return projectIds.stream().collect(Collectors.toMap(Function.identity(), Function.identity()));

    }
}
