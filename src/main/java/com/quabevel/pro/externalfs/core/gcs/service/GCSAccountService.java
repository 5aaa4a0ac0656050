package com.quabevel.pro.externalfs.core.gcs.service;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Service interface for Google Cloud Storage account-level operations.
 * <p>
 * Provides project listing, which is not bucket-specific.
 * Implementations handle the two authentication modes (service account vs user account).
 *
 * @see GCSAccountServiceFactory
 */
public interface GCSAccountService {
    /**
     * Lists all GCP projects accessible by the authenticated credentials.
     *
     * @param options External FS connection options containing authentication properties
     * @param context Request context for cache operations; may be {@code null}
     * @return map of project IDs to themselves
     */
    Map<String, Object> listProjects(@Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context);
}
