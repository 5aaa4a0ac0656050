/*
 * Records shares on the server in two ways. buildSharesCategory only sets the outbound and inbound
 * child counts from a count read. buildShares creates one share entity per info under whichever
 * category the caller passes.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.share.SnowflakeShare;
import platforms.snowflake.model.info.SnowflakeShareInfo;
import platforms.snowflake.model.info.metadata.ShareCount;

public final class SnowflakeShareBuilder {

    private SnowflakeShareBuilder() {
    }

    public static void buildSharesCategory(final Try<ShareCount> tryShareCount,
                                            final SnowflakeServer parent) {
        // A successful count read forces both category counts from it without creating any share
        // entity. A failed read adds an error property titled for shares and share count instead.
        tryShareCount
                .onSuccess(shareCount -> {
                    parent.getChildren().forceCount(SnowflakeEntityCategories.OUTBOUND_SHARES, shareCount.outbound());
                    parent.getChildren().forceCount(SnowflakeEntityCategories.INBOUND_SHARES, shareCount.inbound());
                })
                .onFailure(BaseModelBuilder.addErrorProperty(parent, "Shares", "Share count"));
    }

    public static void buildShares(final EntityCategory category,
                                    final List<SnowflakeShareInfo> shareInfos,
                                    final SnowflakeServer parent) {
        for (SnowflakeShareInfo shareInfo : shareInfos) {
            new SnowflakeShare(category, shareInfo.getHeaderWithId(), shareInfo.getProperties(), parent);
        }
    }

}
