/*
 * Exchanges a service-account key, given as text, for an OAuth access token.
 */
package com.quabevel.core.assistantai.core.vertex;

import java.io.IOException;

public interface GoogleCredentialsProviderService {

    String getAccessToken(String serviceAccountKeyFile) throws IOException;

}
