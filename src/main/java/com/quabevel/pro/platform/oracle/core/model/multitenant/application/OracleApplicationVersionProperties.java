/*
 * Immutable value holding an application version's description, root clone name and begin and end
 * timestamps. Instances are made through the nested builder: each setter stores one field and
 * returns the same builder so calls chain, and build() copies the four current values into a new
 * object. Lombok's @Getter supplies the read accessors. Nothing is validated, so any field never
 * set stays null.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.beans.ConstructorProperties;
import java.sql.Timestamp;

@Getter
public class OracleApplicationVersionProperties {
    private final String description;
    private final DbObjectName applicationRootCloneName;
    private final Timestamp beginTime;
    private final Timestamp endTime;

    @ConstructorProperties({
            "description", "applicationRootCloneName", "beginTime", "endTime"
    })
    OracleApplicationVersionProperties(final String description, final DbObjectName applicationRootCloneName, final Timestamp beginTime, final Timestamp endTime) {
        this.description = description;
        this.applicationRootCloneName = applicationRootCloneName;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public static OracleApplicationVersionPropertiesBuilder builder() {
        return new OracleApplicationVersionPropertiesBuilder();
    }

    /**
     * Holds plain mutable fields. One builder can call build() repeatedly, and each call produces
     * a separate object from whatever values it holds at that moment.
     */
    public static class OracleApplicationVersionPropertiesBuilder {
        private String description;
        private DbObjectName applicationRootCloneName;
        private Timestamp beginTime;
        private Timestamp endTime;

        /**
         * Package-private, so code outside this package can only get a builder through builder().
         */
        OracleApplicationVersionPropertiesBuilder() {
        }

        public OracleApplicationVersionPropertiesBuilder description(final String description) {
            this.description = description;
            return this;
        }

        public OracleApplicationVersionPropertiesBuilder applicationRootCloneName(final DbObjectName applicationRootCloneName) {
            this.applicationRootCloneName = applicationRootCloneName;
            return this;
        }

        public OracleApplicationVersionPropertiesBuilder beginTime(final Timestamp beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public OracleApplicationVersionPropertiesBuilder endTime(final Timestamp endTime) {
            this.endTime = endTime;
            return this;
        }

        public OracleApplicationVersionProperties build() {
            return new OracleApplicationVersionProperties(this.description, this.applicationRootCloneName, this.beginTime, this.endTime);
        }

        @Override
        public String toString() {
            // Shows the builder's pending values, not those of a built object.
            return "OracleApplicationVersionProperties.OracleApplicationVersionPropertiesBuilder(description=" + this.description + ", applicationRootCloneName=" + this.applicationRootCloneName + ", beginTime=" + this.beginTime + ", endTime=" + this.endTime + ")";
        }
    }
}
