/*
 * Converts driver entities and provided drivers into API representations. MapStruct generates the
 * abstract methods, and the default methods handle custom files, class lists and Optional
 * wrapping. FileService and PlatformDriverRegistry are passed as @Context so they reach the helper
 * methods without being mapped as sources.
 */
package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.driver.api.CustomDriverFileClassListRepresentation;
import com.quabevel.pro.driver.api.CustomDriverFileRepresentation;
import com.quabevel.pro.driver.api.DriverRepresentation;
import com.quabevel.pro.driver.api.ProvidedDriverClassListRepresentation;
import com.quabevel.pro.driver.api.ProvidedDriverRepresentation;
import com.quabevel.pro.driver.core.model.CustomDriverFile;
import com.quabevel.pro.driver.core.model.CustomDriverFileClasses;
import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.ProvidedDriver;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverRegistry;
import com.quabevel.pro.platform.commonapi.connection.driver.ProvidedDriverClasses;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

/**
 * The jakarta component model makes the generated implementation injectable, which is how
 * DriverApplicationServiceImpl receives it.
 */
@Mapper(componentModel = "jakarta")
public interface DriverMapper {

    /**
     * The custom file collection parameter fills the representation's customFiles property.
     */
    @Mappings({
            @Mapping(target = "customFiles", source = "customDriverFiles")
    })
    DriverRepresentation toDto(
            DriverEntity driver,
            Optional<ProvidedDriver> providedDriver,
            Collection<CustomDriverFile> customDriverFiles,
            @Context FileService fileService,
            @Context PlatformDriverRegistry platformDriverRegistry
    );

    /**
     * File descriptions are fetched in one call for all file ids, and the output follows their
     * order. A custom file whose file id has no description is left out.
     */
    default Collection<CustomDriverFileRepresentation> toCustomFileDtos(
            Collection<CustomDriverFile> files,
            @Context FileService fileService) {
        // Collectors.toMap throws IllegalStateException if two custom files share the same file
        // id.
        Map<String, CustomDriverFile> cdfByFileId = files.stream()
                .collect(Collectors.toMap(CustomDriverFile::getFileId, Function.identity()));

        Collection<FileDescriptionRepresentation> fileDescriptions =
                fileService.getFilePathDescriptions(cdfByFileId.keySet());

        return fileDescriptions.stream()
                .map(file -> toCustomFileDto(cdfByFileId.get(file.getId()), file))
                .toList();
    }

    default CustomDriverFileRepresentation toCustomFileDto(
            final CustomDriverFile df,
            final FileDescriptionRepresentation fileDesc
    ) {
        return new CustomDriverFileRepresentation(
                df.getId(),
                df.getDriverId(),
                fileDesc.getId(),
                fileDesc.getName(),
                map(df.getClasses()));
    }

    /**
     * The class names and error are copied as they are, so an error stored at upload time reaches
     * the representation.
     */
    default CustomDriverFileClassListRepresentation map(CustomDriverFileClasses classes) {
        return new CustomDriverFileClassListRepresentation(classes.classNames(), classes.error());
    }

    /**
     * An empty Optional gives an empty result; otherwise the provided driver is mapped with the
     * same registry context.
     */
    default Optional<ProvidedDriverRepresentation> toProvidedDto(
            Optional<ProvidedDriver> providedDriver,
            @Context PlatformDriverRegistry platformDriverRegistry
    ) {
        return providedDriver.map(d -> toProvidedDto(d, platformDriverRegistry));
    }

    default ProvidedDriverClassListRepresentation map(ProvidedDriverClasses classes) {
        return new ProvidedDriverClassListRepresentation(classes.classNames(), classes.defaultClassName());
    }

    /**
     * The classes property is not copied from the entity; it is looked up in the registry through
     * toProvidedDriverClasses.
     */
    @Mappings({
            @Mapping(target = "classes", source = "providedDriver", qualifiedByName = "toProvidedDriverClasses")
    })
    ProvidedDriverRepresentation toProvidedDto(
            ProvidedDriver providedDriver,
            @Context PlatformDriverRegistry platformDriverRegistry
    );

    @Named("toProvidedDriverClasses")
    default ProvidedDriverClassListRepresentation toProvidedDriverClasses(
            ProvidedDriver providedDriver,
            @Context PlatformDriverRegistry platformDriverRegistry
    ) {
        // Looks up the platform, then the driver's version in that platform's available provided
        // drivers, and returns null if either is missing; e.g. a version dropped from the registry
        // yields null classes.
        return platformDriverRegistry.getById(providedDriver.getPlatform())
                .map(DriverInfo::getAvailableProvidedDrivers)
                .flatMap(drivers -> Optional.ofNullable(drivers.get(providedDriver.getVersion())))
                .map(PlatformDriverInfo::classes)
                .map(this::map)
                .orElse(null);
    }
}
