/*
 * Method interceptor that lets the intercepted call run first and then rewrites its result through
 * ExternalFileSystemClient.filterSecuredInfo. A single connection representation is replaced by
 * the filtered one. A collection is rebuilt as a list of filtered representations. Any other
 * result, including null, is returned unchanged.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.security;

import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ExternalFileSystemClient;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.util.Collection;
import java.util.stream.Collectors;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class ObjectStoreConnectionInfoSensitiveInformationFilter implements MethodInterceptor {

	private final Provider<ExternalFileSystemClient> externalFileSystemClientProvider;

	/**
	 * A Provider is injected so that the client is resolved on each invocation rather than once at
	 * construction.
	 */
	@Inject
	public ObjectStoreConnectionInfoSensitiveInformationFilter(final Provider<ExternalFileSystemClient> externalFileSystemClientProvider) {
		this.externalFileSystemClientProvider = externalFileSystemClientProvider;
	}

	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {

		var result = invocation.proceed();

		if(result != null) {
			if(ObjectStoreConnectionInfoRepresentation.class.isAssignableFrom(result.getClass())) {
				var representation = (ObjectStoreConnectionInfoRepresentation)result;
				return this.externalFileSystemClientProvider.get().filterSecuredInfo(representation);
			}

			// Elements that are not representations are dropped instead of being passed through.
			// The result is always a List, whatever kind of collection came in: a set of two
			// representations and one string comes back as a two-element list.
			if(result instanceof Collection) {
				return ((Collection<?>) result).stream()
						.filter(e -> ObjectStoreConnectionInfoRepresentation.class.isAssignableFrom(e.getClass()))
						.map(ObjectStoreConnectionInfoRepresentation.class::cast)
						.map(this.externalFileSystemClientProvider.get()::filterSecuredInfo)
						.collect(Collectors.toList());
			}
		}

		return result;
	}
}
