/*
 * Answers the get_catalogs command with every catalog name read through the request's data
 * provider, each mapped to itself and sorted by the shared entity-by-name comparator.
 */
package platform.athena.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.util.stream.Collectors;

import platform.athena.model.info.reader.AthenaCatalogReader;

public class AthenaGetCatalogsCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<BaseDatabaseInfo> ENTITY_BY_NAME_COMPARATOR
            = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) {
        return getCatalogs(context.getProvider());
    }

    /**
     * Indexes catalog infos by name so the key comparator can compare the info objects behind two
     * names; both the key and the value of each entry are the name. Collectors.toMap throws
     * IllegalStateException when two catalogs share a name, and Guava's collector throws
     * IllegalArgumentException when the comparator ranks two names as equal. The final get unwraps
     * whatever readCatalogs returned.
     */
    private static ImmutableSortedMap<String, String> getCatalogs(final DataProvider dataProvider) {
        return AthenaCatalogReader.readCatalogs(dataProvider)
                .map(catalogs -> {
                    var catalogsByName = catalogs.stream()
                            .collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

                    return catalogsByName.values().stream()
                            .collect(ImmutableSortedMap.toImmutableSortedMap(
                                    (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(catalogsByName.get(name1),
                                            catalogsByName.get(name2)
                                    ),
                                    BaseEntityInfo::getName,
                                    BaseEntityInfo::getName
                            ));
                })
                .get();
    }
}
