/*
 * Jdbi SQL-object implementation of chat history storage: each chat lives in assistant_ai_history
 * and is keyed by chat id and user id, and share links live in assistant_ai_chat_share. The
 * history row carries a has_messages flag, which update derives from the history and the non-empty
 * listing filters on. The title is changed either by updateTitle, which is skipped once a user has
 * renamed the chat, or by renameChat, which sets that rename flag. Shares are switched off rather
 * than deleted, and listing and lookups only see active ones. The JSON blob factories handle the
 * JSON-backed columns, and constructor mappers build the returned records.
 */
package com.quabevel.core.assistantai.infrastructure.persistence;

import com.quabevel.core.assistantai.core.history.AssistantAiHistoryRepository;
import com.quabevel.core.assistantai.core.model.history.ChatHistory;
import com.quabevel.core.assistantai.core.model.history.ChatHistoryMetadata;
import com.quabevel.core.assistantai.core.model.history.SharedChat;
import com.quabevel.pro.jdbi.core.json.JsonBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.json.JsonBlobColumnMapperFactory;

import java.util.Collection;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMappers;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterArgumentFactory(JsonBlobArgumentFactory.class)
@RegisterColumnMapperFactory(JsonBlobColumnMapperFactory.class)
@RegisterConstructorMappers( {
		@RegisterConstructorMapper(ChatHistoryMetadata.class),
		@RegisterConstructorMapper(ChatHistory.class),
		@RegisterConstructorMapper(SharedChat.class),
		@RegisterConstructorMapper(AssistantAiHistoryRepository.SessionInfo.class)
} )
public interface JdbiAssistantAiHistoryRepository extends AssistantAiHistoryRepository {

	// The two queries differ only in the has_messages condition, so includeEmpty decides whether
	// chats that were created but never filled show up.
	@Override
	default Collection<ChatHistoryMetadata> listConversations(String userId, int limit, int offset, boolean includeEmpty){
		return includeEmpty 
			? listAllConversations(userId, limit, offset)
			: listNonEmptyConversations(userId, limit, offset);
	}

	// The left join keeps chats without an active share, reporting shared as false and a null
	// token. Rows are newest first and paged, so limit 20 with offset 40 returns the third page of
	// 20.
	@SqlQuery("""
		SELECT h.chat_id, h.title, h.updated_at, 
			CASE WHEN s.share_token IS NOT NULL THEN true ELSE false END AS shared, 
			s.share_token,
			h.user_renamed
		FROM assistant_ai_history h
		LEFT JOIN assistant_ai_chat_share s 
			ON h.chat_id = s.chat_id AND s.owner_user_id = h.user_id AND s.active = true
		WHERE h.user_id = :userId AND h.has_messages = true
		ORDER BY h.updated_at DESC
		LIMIT :limit OFFSET :offset
		""")
	Collection<ChatHistoryMetadata> listNonEmptyConversations(
			@Bind("userId") String userId, 
			@Bind("limit") int limit, 
			@Bind("offset") int offset
	);
	
	@SqlQuery("""
		SELECT h.chat_id, h.title, h.updated_at, 
			CASE WHEN s.share_token IS NOT NULL THEN true ELSE false END AS shared, 
			s.share_token,
			h.user_renamed
		FROM assistant_ai_history h
		LEFT JOIN assistant_ai_chat_share s 
			ON h.chat_id = s.chat_id AND s.owner_user_id = h.user_id AND s.active = true
		WHERE h.user_id = :userId
		ORDER BY h.updated_at DESC
		LIMIT :limit OFFSET :offset
		""")
	Collection<ChatHistoryMetadata> listAllConversations(
			@Bind("userId") String userId, 
			@Bind("limit") int limit, 
			@Bind("offset") int offset
	);

	// has_messages is not in this column list; it is written only by the two-argument update.
	@Override
	@SqlUpdate("""
		INSERT INTO assistant_ai_history (chat_id, user_id, messages, updated_at, title, context_resources, user_renamed)
		VALUES (:chatId, :userId, :messages, :updatedAt, :title, :contextResources, :userRenamed)
		""")
	void create(@BindBean ChatHistory chatHistory);

	// EXISTS always yields one boolean row, false when the chat and user pair is absent, so the
	// result maps straight to a primitive.
	@Override
	@SqlQuery("SELECT EXISTS(SELECT chat_id FROM assistant_ai_history WHERE chat_id = :chatId AND user_id = :userId)")
	boolean chatExists(@Bind("chatId") String chatId, @Bind("userId") String userId);

	// Computing hasMessages from the history keeps the stored flag consistent with the stored
	// messages, which the non-empty listing relies on.
	@Override
	default void update(@BindBean ChatHistory chatHistory) {
		update(chatHistory, !chatHistory.isEmpty());
	}

	// Leaves title and user_renamed unchanged, so saving messages never overrides a manual rename.
	@SqlUpdate("""
		UPDATE assistant_ai_history SET messages = :messages, updated_at = :updatedAt, context_resources = :contextResources, has_messages = :hasMessages
		WHERE chat_id = :chatId AND user_id = :userId
		""")
	void update(@BindBean ChatHistory chatHistory, @Bind("hasMessages") boolean hasMessages);

	// Returns 0 when the user has renamed the chat or when the title is unchanged; IS DISTINCT
	// FROM treats two nulls as equal, so those cases also keep updated_at as it is. Otherwise
	// returns 1.
	@Override
	@SqlUpdate("""
		UPDATE assistant_ai_history SET title = :title, updated_at = now()
		WHERE chat_id = :chatId AND user_id = :userId AND user_renamed = FALSE AND title IS DISTINCT FROM :title
		""")
	int updateTitle(@Bind("chatId") String chatId, @Bind("userId") String userId, @Bind("title") String title);

	// Once this has run, user_renamed stays true and updateTitle no longer matches this chat.
	@Override
	@SqlUpdate("""
		UPDATE assistant_ai_history SET title = :title, user_renamed = TRUE, updated_at = now()
		WHERE chat_id = :chatId AND user_id = :userId
		""")
	void renameChat(@Bind("chatId") String chatId, @Bind("userId") String userId, @Bind("title") String title);

	// Removes only the history row; this statement leaves any share rows for the chat as they are.
	@Override
	@SqlUpdate("DELETE FROM assistant_ai_history WHERE chat_id = :chatId AND user_id = :userId")
	void delete(@Bind("chatId") String chatId, @Bind("userId") String userId);

	@Override
	@SqlQuery("SELECT * FROM assistant_ai_history WHERE chat_id = :chatId AND user_id = :userId")
	Optional<ChatHistory> getById(@Bind("chatId") String chatId, @Bind("userId") String userId);

	// Looks up by chat id alone, without the user; LIMIT 1 returns a single row. user_renamed true
	// maps to MANUAL, and false or null maps to AUTOMATIC.
	@Override
	@SqlQuery("""
		SELECT chat_id as session_id, user_id, CASE WHEN user_renamed IS TRUE THEN 'MANUAL' ELSE 'AUTOMATIC' END AS title_generation_option
		FROM assistant_ai_history
		WHERE chat_id = :sessionId
		LIMIT 1
		""")
	Optional<SessionInfo> getSessionInfo(@Bind("sessionId") String sessionId);

	@Override
	@SqlUpdate("""
		INSERT INTO assistant_ai_chat_share (share_token, chat_id, owner_user_id, shared_at, active, title)
		VALUES (:shareToken, :chatId, :ownerUserId, :sharedAt, :active, :title)
		""")
	void createShare(@BindBean SharedChat sharedChat);

	// Inactive shares are excluded, so a deactivated token resolves to empty.
	@Override
	@SqlQuery("SELECT * FROM assistant_ai_chat_share WHERE share_token = :shareToken AND active = true")
	Optional<SharedChat> getActiveShareByToken(@Bind("shareToken") String shareToken);

	@Override
	@SqlQuery("SELECT * FROM assistant_ai_chat_share WHERE chat_id = :chatId AND owner_user_id = :ownerUserId AND active = true")
	Optional<SharedChat> getActiveShareByChatId(@Bind("chatId") String chatId, @Bind("ownerUserId") String ownerUserId);

	// The rows remain, but after this they no longer match the active-share lookups or the listing
	// join. Every active share of the chat for that owner is switched off.
	@Override
	@SqlUpdate("UPDATE assistant_ai_chat_share SET active = false WHERE chat_id = :chatId AND owner_user_id = :ownerUserId AND active = true")
	void deactivateShareByChatId(@Bind("chatId") String chatId, @Bind("ownerUserId") String ownerUserId);
}
