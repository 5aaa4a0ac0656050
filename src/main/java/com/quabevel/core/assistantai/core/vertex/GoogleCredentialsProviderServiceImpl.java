/*
 * Turns a service-account JSON key held in a string into an access token scoped to the
 * cloud-platform scope, creating new credentials on every call with no caching.
 */
package com.quabevel.core.assistantai.core.vertex;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class GoogleCredentialsProviderServiceImpl implements GoogleCredentialsProviderService {

    private static final String CLOUD_PLATFORM_SCOPE = "https://www.googleapis.com/auth/cloud-platform";

    @Override
    public String getAccessToken(String serviceAccountKeyFile) throws IOException {

        // The key text is read as UTF-8 bytes. A malformed key makes fromStream throw an
        // IOException, which reaches the caller.
        GoogleCredentials serviceAccount = ServiceAccountCredentials
                .fromStream(new ByteArrayInputStream(serviceAccountKeyFile.getBytes(StandardCharsets.UTF_8)))
                .createScoped(CLOUD_PLATFORM_SCOPE);

        // Newly created credentials hold no token yet, so this call fetches one, and a failure to
        // fetch it surfaces as an IOException.
        serviceAccount.refreshIfExpired();

        return serviceAccount.getAccessToken().getTokenValue();
    }
}
