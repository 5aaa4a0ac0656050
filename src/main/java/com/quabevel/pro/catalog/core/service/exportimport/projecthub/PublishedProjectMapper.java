/*
 * Converts published projects to and from the package model used for export and import. Export
 * keeps only the requested versions and picks a latest version among them, while import rebuilds a
 * project and its version map from the model.
 */
package com.quabevel.pro.catalog.core.service.exportimport.projecthub;

import com.quabevel.pro.catalog.api.representations.exportimport.PackagePublishedProjectModel;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;
import com.quabevel.pro.catalog.core.service.projecthub.PublishedProjectVersionComparator;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class PublishedProjectMapper {
    private final PublishedProjectVersionComparator comparator;

    @Inject
    public PublishedProjectMapper(PublishedProjectVersionComparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Exports only the named versions, looked up in the project's version map; a null or empty
     * selection is rejected with a ValidationException.
     */
    public PackagePublishedProjectModel toPackageModel(PublishedProject project, Collection<String> versions) {
        if (versions != null && !versions.isEmpty()) {
            var currentVersionInfo = project.getVersionInfo();
            List<PublishedProjectVersion> presentVersions = versions.stream().map(currentVersionInfo::get).toList();
            // The project's own latest version is kept when it is among the exported ones;
            // otherwise the highest present version by the comparator is used. For example,
            // exporting 1.0 and 2.0 of a project whose latest is 3.0 yields whichever of those the
            // comparator ranks higher.
            String latestVersion = versions.contains(project.getLatestVersion()) ? project.getLatestVersion() : presentVersions.stream().max(comparator::compare).orElseThrow().getVersion();
            return toPackageModel(project, latestVersion, presentVersions);
        } else {
            throw new ValidationException("Cannot export empty published project, it should have at least 1 version");
        }
    }

    private static PackagePublishedProjectModel toPackageModel(PublishedProject project, String latestVersion, List<PublishedProjectVersion> presentVersions) {
        return new PackagePublishedProjectModel(
                project.getId(),
                project.getName(),
                project.getPackageName(),
                project.getDescription(),
                latestVersion,
                presentVersions.stream().map(PublishedProjectMapper::toVersionModel).toList()
        );
    }

    private static PackagePublishedProjectModel.VersionInfo toVersionModel(PublishedProjectVersion version) {
        return new PackagePublishedProjectModel.VersionInfo(
                version.getVersion(),
                version.getFolderId(),
                version.getPublishedAt(),
                version.getReleaseNotes()
        );
    }

    /**
     * The version map starts empty and is filled through addNewVersion, one entry per version in
     * the model; the latest version is taken from the model unchanged.
     */
    public PublishedProject fromPackageModel(PackagePublishedProjectModel model) {
        var project = new PublishedProject(
                model.getId(),
                model.getName(),
                model.getPackageName(),
                model.getDescription(),
                model.getLatestVersion(),
                new HashMap<>()
        );
        model.getVersionInfo().forEach(version -> project.addNewVersion(fromVersionModel(version)));
        return project;
    }

    private static PublishedProjectVersion fromVersionModel(PackagePublishedProjectModel.VersionInfo version) {
        return new PublishedProjectVersion(
                version.getVersion(),
                version.getFolderId(),
                version.getPublishedAt(),
                version.getReleaseNotes()
        );
    }
}
