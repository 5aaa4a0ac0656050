/*
 * A mutable driver record. Every setter except setDescription checks its input before storing it,
 * and the full constructor goes through those same setters, so a constructed entity has passed the
 * checks that later updates use. Names and class names have length limits, ids must be non-blank
 * UUIDs, the audit fields must be present, and the provided-driver reference is optional. The
 * no-argument constructor skips all of this and leaves every field null.
 */
package com.quabevel.pro.driver.core.model;

import com.quabevel.pro.driver.core.service.DriverErrorMessage;
import com.quabevel.pro.validation.Validations;

import java.time.Instant;
import java.util.Optional;

public final class DriverEntity {

    /**
     * setName and setClassName enforce these limits, and each error message includes its limit,
     * for example "Driver Name cannot be longer than 255 characters."
     */
    public static final int DRIVER_NAME_MAX_LENGTH = 255;
    public static final int CLASS_NAME_MAX_LENGTH = 1000;

    public enum FilesMode {PROVIDED, CUSTOM}

    private String id;
    private String platform;
    private String name;
    private String description;
    private String className;
    private FilesMode filesMode;
    /**
     * Empty when no provided driver is referenced. Nothing in this class ties whether it is
     * present to filesMode, so any combination is accepted.
     */
    private Optional<String> providedDriverId;
    private String createdBy;
    private Instant createdAt;
    private String updatedBy;
    private Instant updatedAt;

    /**
     * Each field is assigned through its setter, in declaration order, so construction applies
     * exactly the same checks as later mutation.
     */
    public DriverEntity(String id, String platform, String name, String description, String className,
                        FilesMode filesMode, Optional<String> providedDriverId,
                        String createdBy, Instant createdAt, String updatedBy, Instant updatedAt) {
        setId(id);
        setPlatform(platform);
        setName(name);
        setDescription(description);
        setClassName(className);
        setFilesMode(filesMode);
        setProvidedDriverId(providedDriverId);
        setCreatedBy(createdBy);
        setCreatedAt(createdAt);
        setUpdatedBy(updatedBy);
        setUpdatedAt(updatedAt);
    }

    public void setId(String id) {
        // The value must pass the non-blank check first and then the UUID format check.
        this.id = Validations.checkUUID(Validations.checkNonBlank(id));
    }

    public void setPlatform(String platform) {
        this.platform = Validations.checkNonBlank(platform);
    }

    public void setName(String name) {
        // The blank check runs before the length check, so a blank name gets the
        // DRIVER_NAME_NON_BLANK message and the length limit is never reached.
        name = Validations.checkNonBlank(name, DriverErrorMessage.DRIVER_NAME_NON_BLANK);
        this.name = Validations.checkMaxLength(name, DRIVER_NAME_MAX_LENGTH,
                String.format("Driver Name cannot be longer than %s characters.", DRIVER_NAME_MAX_LENGTH));
    }

    public void setDescription(String description) {
        // Description is stored as given, with no check, so it may be null or blank.
        this.description = description;
    }

    public void setClassName(String className) {
        // Same order as setName: the blank check comes first, then the 1000-character limit.
        className = Validations.checkNonBlank(className, DriverErrorMessage.CLASS_NAME_NON_BLANK);
        this.className = Validations.checkMaxLength(className, CLASS_NAME_MAX_LENGTH,
                String.format("Class Name cannot be longer than %s characters.", CLASS_NAME_MAX_LENGTH));
    }

    public void setFilesMode(FilesMode filesMode) {
        this.filesMode = Validations.checkNonNull(filesMode);
    }

    public void setProvidedDriverId(Optional<String> providedDriverId) {
        // An empty Optional passes through unchanged, while a present id must pass the blank and
        // UUID checks. The Optional itself must not be null, because map is called on it directly
        // and a null reference would throw NullPointerException.
        this.providedDriverId = providedDriverId.map(Validations::checkNonBlank)
                .map(Validations::checkUUID);
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = Validations.checkNonBlank(createdBy);
    }

    public void setCreatedAt(Instant createdAt) {
        this.createdAt = Validations.checkNonNull(createdAt);
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = Validations.checkNonBlank(updatedBy);
    }

    public void setUpdatedAt(Instant updatedAt) {
        this.updatedAt = Validations.checkNonNull(updatedAt);
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getClassName() {
        return className;
    }

    public FilesMode getFilesMode() {
        return filesMode;
    }

    public Optional<String> getProvidedDriverId() {
        return providedDriverId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Instant getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public Instant getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Runs no setter, so every field, including providedDriverId, stays null until the setters are
     * called.
     */
    public DriverEntity() {
    }
}
