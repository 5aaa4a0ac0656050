/*
 * Returns the names of the projects read through the command's provider, sorted with the shared
 * object comparator before they are mapped to names.
 */
package com.quabevel.pro.platform.bigquery.core.command.handler;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryProjectReader;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BigQueryGetProjectsCommandHandler
        implements CommandHandler {

    @Override
    public Object execute(CommandExecutionContext context) {
        // The provider from the context supplies the connection used for the read; Stream.toList
        // returns an unmodifiable list of names.
        return BigQueryProjectReader.readProjects(context.getProvider()).stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
