/*
 * Jdbi SQL object that stores published projects in published_project with soft deletion: removal
 * only sets is_deleted. Lookups and updates skip flagged rows unless getById is asked to include
 * them. PublishedProject and PublishedProjectVersion both get constructor mappers, and bean
 * binding fills the insert and update parameters from PublishedProject properties.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;

import java.util.Collection;
import java.util.Optional;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMappers;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterConstructorMappers(value = {
        @RegisterConstructorMapper(PublishedProjectVersion.class),
        @RegisterConstructorMapper(PublishedProject.class)
})
public interface JdbiPublishedProjectRepository extends PublishedProjectRepository, SqlObject {

    // The single-argument lookup hides soft-deleted projects.
    @Override
    default Optional<PublishedProject> getById(@Bind("published_project_id") String publishedProjectId) {
        return getById(publishedProjectId, false);
    }

    @Override
    default Optional<PublishedProject> getById(String publishedProjectId, boolean includeDeleted) {
        final Handle handle = getHandle();
        // The deleted clause is spliced into the SQL text: with includeDeleted the filter is left
        // out, otherwise AND is_deleted=FALSE is appended. findOne returns an empty Optional when
        // no row matches.
        return handle.createQuery("SELECT * FROM published_project WHERE id=:published_project_id <deleted_clause>")
                .bind("published_project_id", publishedProjectId)
                .define("deleted_clause", includeDeleted ? "" : "AND is_deleted=FALSE")
                .mapTo(PublishedProject.class).findOne();
    }

    @Override
    @SqlQuery("SELECT * FROM published_project WHERE id IN (<published_project_ids>) AND is_deleted=FALSE")
    Collection<PublishedProject> getByIds(@BindList("published_project_ids") final Collection<String> publishedProjectIds);

    // Finds projects whose package name is a case-insensitive prefix of the given one. For
    // example, for org.example.tools.util a stored ORG.EXAMPLE.TOOLS matches, and so does
    // org.example.t, because no dot boundary is checked.
    @Override
    @SqlQuery("SELECT * FROM published_project\n"
            + "WHERE starts_with(UPPER(:packageName), UPPER(package_name)) AND is_deleted=FALSE")
    Collection<PublishedProject> findByPackageName(String packageName);

    // The name comparison ignores case on both sides.
    @Override
    @SqlQuery("SELECT * FROM published_project WHERE upper(name) = upper(:project_name) AND is_deleted=FALSE")
    Optional<PublishedProject> getByName(@Bind("project_name") String projectName);

    @Override
    @SqlQuery("SELECT * FROM published_project WHERE upper(package_name) = upper(:packageName) AND is_deleted=FALSE")
    Optional<PublishedProject> getByPackageName(String packageName);

    // Each placeholder is filled from the PublishedProject bean property of the same name.
    @Override
    @SqlUpdate("INSERT INTO published_project (id, name, package_name, description, latest_version, version_info)"
            + " VALUES (:id, :name, :packageName, :description, :latestVersion, :versionInfo)")
    void save(@BindBean PublishedProject project);

    // Runs the same insert once per project in a single batch.
    @Override
    @SqlBatch("INSERT INTO published_project (id, name, package_name, description, latest_version, version_info)"
            + " VALUES (:id, :name, :packageName, :description, :latestVersion, :versionInfo)")
    void saveAll(@BindBean final Collection<PublishedProject> projects);

    // A soft-deleted project is left untouched, and the call gives no sign of this because no row
    // count is returned.
    @Override
    @SqlUpdate("UPDATE published_project SET name=:name, package_name=:packageName, description=:description,"
            + " latest_version=:latestVersion, version_info=:versionInfo WHERE id=:id AND is_deleted=FALSE")
    void update(@BindBean PublishedProject project);

    @Override
    @SqlBatch("UPDATE published_project SET name=:name, package_name=:packageName, description=:description,"
            + " latest_version=:latestVersion, version_info=:versionInfo WHERE id=:id AND is_deleted=FALSE")
    void updateAll(@BindBean final Collection<PublishedProject> projects);

    // Soft delete: the row stays and only the flag is set, so calling it again on an already
    // removed or unknown id has no further effect.
    @Override
    @SqlUpdate("UPDATE published_project SET is_deleted=TRUE WHERE id=:published_project_id")
    void remove(@Bind("published_project_id") String publishedProjectId);

    // Sets the flag for all listed ids in a single statement.
    @Override
    @SqlUpdate("UPDATE published_project SET is_deleted=TRUE WHERE id IN (<published_project_ids>)")
    void remove(@BindList("published_project_ids") final Collection<String> publishedProjectIds);

}
