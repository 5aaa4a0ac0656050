/*
 * Binds the connection filter application service and its MapStruct mapper, and uses the nested
 * RepositoriesModule to register the Jdbi-backed filter repository with JdbiRepositoryModule under
 * TransactionScope. RepositoriesModule is public and static, so it can also be installed on its
 * own where only the repository binding is wanted.
 */
package com.quabevel.pro.dbbrowser.di;

import com.quabevel.pro.dbbrowser.api.DbConnectionFilterApplicationService;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionFilterMapper;
import com.quabevel.pro.dbbrowser.core.service.DbConnectionFilterApplicationServiceDefault;
import com.quabevel.pro.dbbrowser.infrastructure.persistence.JdbiDbConnectionFilterRepository;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.tx.TransactionScope;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class DbConnectionFilterModule extends AbstractModule {

	@Override
	protected void configure() {
		install(new RepositoriesModule());
		bind(DbConnectionFilterApplicationService.class).to(DbConnectionFilterApplicationServiceDefault.class)
				.in(Scopes.SINGLETON);
		// One MapStruct-generated mapper instance is created at configure time and shared by every
		// injection.
		bind(ConnectionFilterMapper.class).toInstance(Mappers.getMapper(ConnectionFilterMapper.class));
	}

	public static class RepositoriesModule extends AbstractModule {

		@Override
		protected void configure() {
			// List.of yields an immutable list and rejects null elements, so further repository
			// classes are registered by extending this literal, which currently holds one class.
			install(new JdbiRepositoryModule(TransactionScope.class, List.of(
					JdbiDbConnectionFilterRepository.class
			)));
		}
	}
}
