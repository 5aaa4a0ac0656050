/*
 * Describes a driver artifact by Maven coordinates (repository URL, group, artifact, version,
 * classifier), together with the driver classes it provides and the dependencies to exclude.
 * Instances are made only through the nested builder, because the constructor is package-private.
 * createBuilder presets the repository and classifier, while builder starts with every field
 * unset. At build time, classes and exclusions fall back to defaults only when their setters were
 * never called. Exclusion is a value type whose equality and hash use both of its fields.
 */
package com.quabevel.pro.platform.commonapi.connection.driver;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Represents driver information in a Maven repository
 */
public class PlatformDriverMavenFileInfo implements PlatformDriverFileInfo {

    /**
     * Repository preset by createBuilder; a builder obtained from builder() leaves repositoryUrl
     * null unless it is set explicitly.
     */
    private static final String CENTRAL_REPO = "https://repo.maven.apache.org/maven2";

    private final String repositoryUrl;
    private final String groupId;
    private final String artifactId;
    private final String version;
    private final String classifier;
    private final ProvidedDriverClasses classes;

    private final Collection<Exclusion> exclusions;
    /**
     * Starts from builder() and presets the central repository and an empty classifier. groupId,
     * artifactId and version stay null until they are set, so a build right away yields only those
     * two presets plus the class and exclusion defaults.
     */
    public static PlatformDriverMavenFileInfoBuilder createBuilder() {
        return builder()
                .repositoryUrl(CENTRAL_REPO)
                .classifier("");
    }

    /**
     * Default classes when none were given: an empty class-name list and a null default class
     * name.
     */
    private static ProvidedDriverClasses defaultClasses() {
        return new ProvidedDriverClasses(List.of(), null);
    }

    /**
     * Each build that lacks exclusions gets its own new mutable list, so built instances never
     * share a default list.
     */
    private static Collection<Exclusion> defaultExclusions() {
        return new ArrayList<>();
    }

    /**
     * The annotation lists the parameter names in order, so bean-aware deserializers can call this
     * constructor directly; code in other packages must use the builder.
     */
    @ConstructorProperties( {"repositoryUrl", "groupId", "artifactId", "version", "classifier", "classes", "exclusions"} )
    PlatformDriverMavenFileInfo(final String repositoryUrl, final String groupId, final String artifactId, final String version, final String classifier, final ProvidedDriverClasses classes, final Collection<Exclusion> exclusions) {
        this.repositoryUrl = repositoryUrl;
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
        this.classifier = classifier;
        this.classes = classes;
        this.exclusions = exclusions;
    }

    public static PlatformDriverMavenFileInfoBuilder builder() {
        return new PlatformDriverMavenFileInfoBuilder();
    }

    public String getRepositoryUrl() {
        return repositoryUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getVersion() {
        return version;
    }

    public String getClassifier() {
        return classifier;
    }

    public ProvidedDriverClasses getClasses() {
        return classes;
    }

    public Collection<Exclusion> getExclusions() {
        return exclusions;
    }

    public static class PlatformDriverMavenFileInfoBuilder {
        private String repositoryUrl;
        private String groupId;
        private String artifactId;
        private String version;
        private String classifier;
        /**
         * Each "Set" flag tells "never called" apart from "called with null"; build relies on this
         * to decide whether to apply a default.
         */
        private boolean classesSet;
        private ProvidedDriverClasses classesValue;
        private boolean exclusionsSet;
        private Collection<Exclusion> exclusionsValue;

        PlatformDriverMavenFileInfoBuilder() {
        }

        public PlatformDriverMavenFileInfoBuilder repositoryUrl(final String repositoryUrl) {
            this.repositoryUrl = repositoryUrl;
            return this;
        }

        public PlatformDriverMavenFileInfoBuilder groupId(final String groupId) {
            this.groupId = groupId;
            return this;
        }

        public PlatformDriverMavenFileInfoBuilder artifactId(final String artifactId) {
            this.artifactId = artifactId;
            return this;
        }

        public PlatformDriverMavenFileInfoBuilder version(final String version) {
            this.version = version;
            return this;
        }

        public PlatformDriverMavenFileInfoBuilder classifier(final String classifier) {
            this.classifier = classifier;
            return this;
        }

        public PlatformDriverMavenFileInfoBuilder classes(final ProvidedDriverClasses classes) {
            this.classesValue = classes;
            this.classesSet = true;
            return this;
        }

        public PlatformDriverMavenFileInfoBuilder exclusions(final Collection<Exclusion> exclusions) {
            this.exclusionsValue = exclusions;
            this.exclusionsSet = true;
            return this;
        }

        /**
         * Example: builder().groupId("g").artifactId("a").version("1").build() gives a null
         * repository and classifier, empty default classes and a new empty exclusion list. Calling
         * classes(null) first keeps classes null, because the flag is already set.
         */
        public PlatformDriverMavenFileInfo build() {
            ProvidedDriverClasses classesValue = this.classesValue;
            if (!this.classesSet) {
                classesValue = PlatformDriverMavenFileInfo.defaultClasses();
            }
            Collection<Exclusion> exclusionsValue = this.exclusionsValue;
            if (!this.exclusionsSet) {
                exclusionsValue = PlatformDriverMavenFileInfo.defaultExclusions();
            }
            return new PlatformDriverMavenFileInfo(repositoryUrl, groupId, artifactId, version, classifier, classesValue, exclusionsValue);
        }

        /**
         * Prints the raw builder fields, so unset classes or exclusions show as null even though
         * build would substitute defaults.
         */
        @Override
        public String toString() {
            return "PlatformDriverMavenFileInfo.PlatformDriverMavenFileInfoBuilder(" +
                    "repositoryUrl=" + repositoryUrl + ", " +
                    "groupId=" + groupId + ", " +
                    "artifactId=" + artifactId + ", " +
                    "version=" + version + ", " +
                    "classifier=" + classifier + ", " +
                    "classes$value=" + classesValue + ", " +
                    "exclusions$value=" + exclusionsValue + ")";
        }
    }

    /**
     * A group/artifact pair naming one dependency to leave out; two exclusions are equal when both
     * fields match, with null matching only null.
     */
    public static class Exclusion {
        private final String groupId;
        private final String artifactId;

        @ConstructorProperties( {"groupId", "artifactId"} )
        public Exclusion(final String groupId, final String artifactId) {
            this.groupId = groupId;
            this.artifactId = artifactId;
        }

        public String getGroupId() {
            return this.groupId;
        }

        public String getArtifactId() {
            return this.artifactId;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Exclusion)) return false;
            final Exclusion other = (Exclusion) o;
            // The canEqual call on the other object keeps equals symmetric when a subclass
            // overrides canEqual to narrow equality.
            if (!other.canEqual((Object) this)) return false;
            final Object this$groupId = this.getGroupId();
            final Object other$groupId = other.getGroupId();
            if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
            final Object this$artifactId = this.getArtifactId();
            final Object other$artifactId = other.getArtifactId();
            if (this$artifactId == null ? other$artifactId != null : !this$artifactId.equals(other$artifactId))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Exclusion;
        }

        @Override
        public int hashCode() {
            // Hash combines the fields with multiplier 59 and uses 43 for a null field; with both
            // fields null: (1*59+43)*59+43 = 6061.
            final int PRIME = 59;
            int result = 1;
            final Object $groupId = this.getGroupId();
            result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
            final Object $artifactId = this.getArtifactId();
            result = result * PRIME + ($artifactId == null ? 43 : $artifactId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "PlatformDriverMavenFileInfo.Exclusion(groupId=" + this.getGroupId() + ", artifactId=" + this.getArtifactId() + ")";
        }
    }
}
