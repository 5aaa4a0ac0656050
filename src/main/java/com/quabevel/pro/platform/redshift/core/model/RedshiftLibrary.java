/*
 * Models a Redshift library as a verified fqn plus its language name. The constructor and the
 * static factory both route the fqn through verify with the LIBRARIES category, the factory first
 * wrapping the name in a single-component fqn.
 */
package com.quabevel.pro.platform.redshift.core.model;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Builder;
import lombok.Getter;

public class RedshiftLibrary implements DbObject {
    @Getter
    private final DbObjectFqn fqn;

    @Getter
    private final String languageName;

    /**
     * The generated builder uses with-prefixed setters and ends in this constructor, so built
     * instances are verified as well.
     */
    @Builder(builderClassName = "RedshiftLibraryBuilder", setterPrefix = "with")
    public RedshiftLibrary(DbObjectFqn fqn, String languageName) {
        this.fqn = verifyLibraryFqn(fqn);
        this.languageName = languageName;
    }

    public static DbObjectFqn fqn(DbObjectName libraryName) {
        return verifyLibraryFqn(new DbObjectFqn(new FqnComponent(libraryName, EntityCategory.LIBRARIES)));
    }

    private static DbObjectFqn verifyLibraryFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.LIBRARIES);
    }
}
