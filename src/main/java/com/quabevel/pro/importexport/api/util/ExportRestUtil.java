/*
 * Builds a JAX-RS download response whose body is the stream the exporter makes from the request,
 * named as an attachment from the prefix, a local timestamp and a fixed extension.
 */
package com.quabevel.pro.importexport.api.util;

import io.vavr.CheckedFunction1;

import jakarta.ws.rs.core.Response;

import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class ExportRestUtil {

    private ExportRestUtil() {

    }

    public static <T> Response export(T request, CheckedFunction1<T, InputStream> exporter, String namePrefix) {
        String fileName = String.format("%s_%s.%s",
                namePrefix,
                LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).replace(':', '.'),
                "coginitipkg");

        return Response.ok(exporter.unchecked().apply(request))
                .header("Content-Disposition", String.format("attachment; filename=%s", fileName))
                .header("Access-Control-Expose-Headers", "Content-Disposition")
                .build();
    }
}
