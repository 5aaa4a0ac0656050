/*
 * Method interceptor that runs the intercepted call, then passes any upload template in its result
 * through the filter obtained from the provider. It checks three result shapes in order: a bare
 * UploadTemplateRepresentation, a collection whose upload-template elements are filtered one by
 * one, and a WithAffectedEntities whose entity is an upload template. The first match wins. Any
 * other result, including null, is returned as it is.
 */
package com.quabevel.pro.catalog.api.filter;

import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.catalog.api.representations.WithAffectedEntities;

import jakarta.inject.Provider;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class CatalogAssetInterceptor implements MethodInterceptor {

	/**
	 * The filter is looked up through get() each time a template has to be filtered, not when the
	 * interceptor is built.
	 */
	private final Provider<UploadTemplateRepresentationFilter> uploadTemplateFilterProvider;

	public CatalogAssetInterceptor(final Provider<UploadTemplateRepresentationFilter> uploadTemplateFilterProvider) {
		this.uploadTemplateFilterProvider = uploadTemplateFilterProvider;
	}

	@Override
	@SuppressWarnings({"OptionalOrElseMethodCall", "unchecked"})
	public Object invoke(final MethodInvocation invocation)
			throws Throwable {
		final Object result = invocation.proceed();
		if (result == null) {
			return null;
		}
		// Optional.or runs a later check only when the earlier ones came back empty; for example,
		// a List of templates fails filterAsset and is handled by filterCollection.
		final Optional<Object> filtered = filterAsset(result)
				.or(() -> filterCollection(result))
				.or(() -> filterWithAffectedEntities(result));
		return filtered.orElse(result);
	}

	private Optional<Object> filterAsset(@Nonnull final Object result) {
		if (result instanceof UploadTemplateRepresentation uploadTemplate) {
			return Optional.of(
					uploadTemplateFilterProvider.get().filter(uploadTemplate)
			);
		}
		return Optional.empty();
	}

	private Optional<Object> filterCollection(@Nonnull final Object result) {
		// Any collection, even a Set, comes back as a List in stream order, and elements that are
		// not templates are kept unchanged.
		if (result instanceof Collection<?>) {
			return Optional.of(
					((Collection<?>) result).stream()
							.map(r -> filterAsset(r).orElse(r))
							.collect(Collectors.toList())
			);
		}
		return Optional.empty();
	}

	private Optional<Object> filterWithAffectedEntities(@Nonnull final Object result) {
		if (result instanceof WithAffectedEntities<?> withAffectedEntities) {
			final EntityRepresentation entity = withAffectedEntities.getEntity();
			if (entity instanceof UploadTemplateRepresentation uploadTemplate) {
				// A new wrapper is built from the filtered entity and the original created,
				// updated and deleted values, so the input wrapper is not modified.
				return Optional.of(
						new WithAffectedEntities<>(
								uploadTemplateFilterProvider.get().filter(uploadTemplate),
								withAffectedEntities.getCreated(),
								withAffectedEntities.getUpdated(),
								withAffectedEntities.getDeleted()
						)
				);
			}
		}
		return Optional.empty();
	}
}
