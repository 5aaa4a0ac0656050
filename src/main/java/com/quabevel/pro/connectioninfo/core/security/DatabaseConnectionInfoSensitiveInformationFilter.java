/*
 * Intercepts a method call and passes any returned database connection representation through
 * ConnectionInfoSecurityUtils.filterSecuredInfo, using the security parameters of that
 * representation's platform. A collection result is handled element by element. Any other result
 * is returned unchanged. Security parameters for all platforms are read from the platform registry
 * once, on the first representation seen. They are then kept in a map keyed by platform id and
 * reused by every later call.
 */
package com.quabevel.pro.connectioninfo.core.security;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.google.inject.Inject;

import jakarta.inject.Provider;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class DatabaseConnectionInfoSensitiveInformationFilter implements MethodInterceptor {

    /**
     * The registry is only fetched through this provider when the parameter map is first built,
     * not at construction.
     */
    private final Provider<PlatformRegistry> platformManagerProvider;
    /**
     * Null until the first getSecurityParameters call. After that it is never rebuilt, so
     * platforms added to the registry later have no entry here.
     */
    private Map<String, SecurityParameters> securityParametersByPlatform;

    @Inject
    public DatabaseConnectionInfoSensitiveInformationFilter(Provider<PlatformRegistry> platformManagerProvider) {
        this.platformManagerProvider = platformManagerProvider;
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object result = invocation.proceed();

        // A null result skips filtering and is returned as null.
        if (result != null) {
            if (DatabaseConnectionInfoRepresentation.class.isAssignableFrom(result.getClass())) {
                DatabaseConnectionInfoRepresentation representation = (DatabaseConnectionInfoRepresentation) result;
                return ConnectionInfoSecurityUtils
                        .filterSecuredInfo(representation, getSecurityParameters(representation.getPlatform()));
            } else if (result instanceof Collection) {
                // A collection result is replaced by a new List that keeps only the representation
                // elements, each filtered. For example, a collection of two representations and
                // one string comes back as a list of the two filtered representations.
                return ((Collection<?>) result).stream()
                        .filter(
                                e -> DatabaseConnectionInfoRepresentation.class.isAssignableFrom(e.getClass()))
                        .map(DatabaseConnectionInfoRepresentation.class::cast)
                        .map(r -> ConnectionInfoSecurityUtils.filterSecuredInfo(r, getSecurityParameters(r.getPlatform())))
                        .collect(Collectors.toList());
            }
        }

        return result;
    }

    /**
     * Returns null when the platform id has no entry in the map, and filterSecuredInfo then
     * receives null.
     */
    @Nullable
    private SecurityParameters getSecurityParameters(String platform) {
        if (securityParametersByPlatform == null) {
            securityParametersByPlatform = getSecurityParametersByPlatform();
        }

        return securityParametersByPlatform.get(platform);
    }

    /**
     * Collectors.toMap throws IllegalStateException if two platforms share an id. It throws
     * NullPointerException if a platform reports null security parameters.
     */
    private Map<String, SecurityParameters> getSecurityParametersByPlatform() {
        return platformManagerProvider.get().allPlatforms().stream()
                .collect(Collectors.toMap(pi -> pi.getPlatform().getId(), PlatformInfo::getSecurityParameters));
    }
}
