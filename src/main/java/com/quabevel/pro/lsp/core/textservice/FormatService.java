/*
 * Converts the SQL processor's formatting output into LSP text edits for a whole document or for a
 * given range, and records each run with the tracking service. Both public methods go through
 * track, which sends a success event after formatting finishes, or sends the exception and
 * rethrows it. Positions are copied field by field between LSP and format types, with no offset
 * change in either direction.
 */
package com.quabevel.pro.lsp.core.textservice;

import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatPosition;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatRange;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatSection;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextEdit;

public class FormatService {
    public static final String LSP_FORMAT_SCRIPT_EVENT = "LSP_FORMAT_SCRIPT";
    private static final String TRACK_EXCEPTION_CATEGORY = "lsp";
    private static final String FORMAT_SCRIPT_ACTION = "format_script";
    private final SqlToolsProvider sqlToolsProvider;
    private final TrackingService trackingService;
    private final UserClientService userService;

    @Inject
    public FormatService(SqlToolsProvider sqlToolsProvider, TrackingService trackingService,
            UserClientService userService) {
        this.sqlToolsProvider = sqlToolsProvider;
        this.trackingService = trackingService;
        this.userService = userService;
    }

    public List<TextEdit> format(Document document) {
        return track(document, () ->
                toTextEdits(sqlToolsProvider.getSqlProcessor(document).format(document.getContent())));
    }

    public List<TextEdit> formatRange(Document document, Range range) {
        return track(document, () ->
                toTextEdits(sqlToolsProvider.getSqlProcessor(document).formatRange(
                document.getContent(), toFormatRange(range))));
    }

    private static List<TextEdit> toTextEdits(List<FormatSection> sections) {
        return sections.stream().map(FormatService::toTextEdit).toList();
    }

    private static TextEdit toTextEdit(FormatSection fs) {
        // Line and character values are copied unchanged, so the format types and LSP must use the
        // same line and character base.
        return new TextEdit(new Range(
            new Position(fs.getRange().getStart().getLine(), fs.getRange().getStart().getCharacter()),
            new Position(fs.getRange().getEnd().getLine(), fs.getRange().getEnd().getCharacter())
        ), fs.getText());
    }

    private static FormatRange toFormatRange(Range range) {
        return new FormatRange(
            new FormatPosition(range.getStart().getLine(), range.getStart().getCharacter()),
            new FormatPosition(range.getEnd().getLine(), range.getEnd().getCharacter()));
    }

    private List<TextEdit> track(Document doc, Supplier<List<TextEdit>> formatAction) {
        // The platform falls back to "" because Map.of rejects null values.
        Map<String, Object> properties = Map.of("platform", doc.getPlatform().orElse(""));
        // The user id is read once, before formatting, and used for both the success event and the
        // exception report.
        var currentUser = userService.existingCurrentUserId();
        try {
            var result = formatAction.get();
            // The event is sent only after the format action returns, so failed runs are never
            // counted as successful formats.
            trackingService.sendEvent(LSP_FORMAT_SCRIPT_EVENT, currentUser, properties);
            return result;
        } catch (Throwable th) {
            // Any Throwable is reported with the platform property and then rethrown unchanged, so
            // callers still see the original failure.
            trackingService.sendException(currentUser, TRACK_EXCEPTION_CATEGORY, FORMAT_SCRIPT_ACTION, properties, th);
            throw th;
        }
    }
}
