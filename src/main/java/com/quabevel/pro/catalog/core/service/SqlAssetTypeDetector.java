package com.quabevel.pro.catalog.core.service;

import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.script.api.QuabevelScriptDetectionService;
import com.quabevel.script.api.LanguageQueryProcessor;

import jakarta.inject.Inject;

import javax.annotation.Nullable;

/**
 * Chooses between plain SQL and CSL for a piece of content by asking the script detection service
 * whether it is an Quabevel script.
 */
public class SqlAssetTypeDetector {
	private final QuabevelScriptDetectionService quabevelScriptDetectionService;

	@Inject
	public SqlAssetTypeDetector(QuabevelScriptDetectionService quabevelScriptDetectionService) {
		this.quabevelScriptDetectionService = quabevelScriptDetectionService;
	}

	public AssetType detect(@Nullable String content) {
		// Null or blank content is never passed to the detector and always counts as plain SQL.
		if (content == null || content.isBlank()) {
			return AssetType.SQL;
		}
		boolean isQuabevelScript = quabevelScriptDetectionService.isQuabevelScript(content, "sql", CodeLexerImpl.DEFAULT_CODE_LEXER, LanguageQueryProcessor.getDefaultQueryProcessor());
		return isQuabevelScript ? AssetType.CSL : AssetType.SQL;
	}
}
