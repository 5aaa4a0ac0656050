/*
 * Produces a repository instance for a given class, such as a Jdbi on-demand SQL object.
 */
package com.quabevel.pro.jdbi.di;

public interface JdbiRepositoryFactory {

    <T> T create(Class<T> repositoryClass);
}
