/*
 * Holds one Postgres trigger and its properties, keeping its fqn in the shape database, schema,
 * table or view, trigger: the constructor and the static builder both go through verifyTriggerFqn
 * and store what verify returns.
 */
package com.quabevel.pro.platform.postgres.core.model.trigger;

import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.ToString;

/**
 * A trigger of a Postgres table.
 */
@Getter
@ToString
public class PostgresTrigger implements ComponentDbObject {
    private final DbObjectFqn fqn;
    private final PostgresTriggerProperties properties;

    public PostgresTrigger(DbObjectFqn fqn, PostgresTriggerProperties properties) {
        this.fqn = verifyTriggerFqn(fqn);
        // The properties are stored as passed, with no checks.
        this.properties = properties;
    }

    /**
     * Builds a trigger fqn under the table fqn and checks its shape.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName triggerName) {
        // Appends a TRIGGERS component, so a database, schema and view fqn plus a trigger name
        // gives four parts whose third must be a table or view category.
        return verifyTriggerFqn(tableFqn.append(new FqnComponent(triggerName, EntityCategory.TRIGGERS)));
    }

    /**
     * Triggers sit under tables and views.
     */
    private static final List<EntityCategory> TRIGGER_PARENT_CATEGORY_LIST = Stream.concat(
        EntityCategory.TABLE_CATEGORY_LIST.stream(), EntityCategory.VIEW_CATEGORY_LIST.stream()).toList();

    private static DbObjectFqn verifyTriggerFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS,
            TRIGGER_PARENT_CATEGORY_LIST, EntityCategory.TRIGGERS);
    }
}
