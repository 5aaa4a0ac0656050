/*
 * Normalises field descriptions before import. First it replaces every dot in every name with an
 * underscore. Next it runs all the cleaned names through one UniqueNameEnforcer, so that
 * duplicates get numeric suffixes. Last it rebuilds each field with its unique name and a type
 * whose precision and scale flags reflect whether the field carries those values. The shared
 * FIELD_DESCRIPTION_FIXER instance holds no state between calls, and each fixFields call creates
 * its own enforcer.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert.field;

import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class FieldDescriptionFixer {

    public static final FieldDescriptionFixer FIELD_DESCRIPTION_FIXER = new FieldDescriptionFixer();

    public List<PlatformFieldRepresentation> fixFields(List<PlatformFieldRepresentation> fields) {
        // The enforcer has to see every cleaned name up front, because it checks each name only
        // against the names already assigned before it.
        UniqueNameEnforcer uniqueNameGenerator = new UniqueNameEnforcer(
                fields.stream().map(f -> fixFieldName(f.name)).toList());

        // Indices are walked in ascending order, which is exactly the call order that
        // getUniqueName demands; a parallel or reordered stream would make it throw.
        return IntStream.range(0, fields.size())
                .mapToObj(i -> fixFieldDescription(fields.get(i), uniqueNameGenerator.getUniqueName(i)))
                .collect(Collectors.toList());
    }

    /**
     * Protected so that subclasses can apply a different cleanup, and the result still goes
     * through uniqueness enforcement.
     */
    protected String fixFieldName(String name) {
        return name.replace('.', '_');
    }

    private PlatformFieldRepresentation fixFieldDescription(PlatformFieldRepresentation field,
                                                                   String newName) {
        // A precision or scale of null marks that value as unsupported in the rebuilt type. The
        // rebuilt field is always created with the boolean constructor flag set to true.
        Long newPrecision = field.getRawPrecision();
        Integer newScale = field.getRawScale();

        return new PlatformFieldRepresentation(
                field.index,
                newName,
                fixType(field.type, newPrecision != null, newScale != null),
                newPrecision,
                newScale,
                true,
                field.sourceDataType
        );
    }

    /**
     * Keeps the type's name, convertible types and aliases, replacing only the two support flags.
     */
    private static PlatformTypeRepresentation fixType(PlatformTypeRepresentation type,
                                                            boolean isPrecisionSupported, boolean isScaleSupported) {
        return new PlatformTypeRepresentation(
                type.name,
                isPrecisionSupported,
                isScaleSupported,
                type.convertibleTo,
                type.getAliases()
        );
    }

}
