/*
 * Names by id the package file to preview; because the field is final, @Data generates a getter
 * but no setter.
 */
package com.quabevel.pro.importexport.api.representation;

import java.beans.ConstructorProperties;

import lombok.Data;

@Data
public class PreviewImportRequestRepresentation {
    private final String packageFileId;

    @ConstructorProperties("packageFileId")
    public PreviewImportRequestRepresentation(final String packageFileId) {
        this.packageFileId = packageFileId;
    }
}
