/*
 * Holds the settings needed for one Vertex request: region, project, the service-account key text,
 * the selected model, the token provider and the cache flag. All fields are set only in the
 * constructor and expose getters only, so an instance never changes after creation.
 */
package com.quabevel.core.assistantai.core.vertex;

import java.beans.ConstructorProperties;

public class VertexAIConfiguration {
    private final String region;
    private final String project;
    /**
     * This holds the raw service-account key content that a GoogleCredentialsProviderService
     * parses, not a file path or a token.
     */
    private final String credentials;
    private final VertexPreferenceModel model;
    private final GoogleCredentialsProviderService credentialsProvider;
    private final boolean isCacheEnabled;

    public String getRegion() {
        return region;
    }

    public String getProject() {
        return project;
    }

    public String getCredentials() {
        return credentials;
    }

    public VertexPreferenceModel getModel() {
        return model;
    }

    public GoogleCredentialsProviderService getCredentialsProvider() {
        return credentialsProvider;
    }

    public boolean isCacheEnabled() {
        return isCacheEnabled;
    }

    /**
     * The names listed here map the constructor parameters, by position, to bean properties for
     * java.beans tooling, so they must stay in the same order as the parameters.
     */
    @ConstructorProperties({"region", "project", "credentials", "model", "credentialsProvider", "isCacheEnabled"})
    public VertexAIConfiguration(final String region, final String project, final String credentials, final VertexPreferenceModel model, final GoogleCredentialsProviderService credentialsProvider, final boolean isCacheEnabled) {
        this.region = region;
        this.project = project;
        this.credentials = credentials;
        this.model = model;
        this.credentialsProvider = credentialsProvider;
        this.isCacheEnabled = isCacheEnabled;
    }
}
