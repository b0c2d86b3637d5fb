// Stand-in for LuckPerms, a permissions mod and so a host program here: it answers the calls of the
// served API that PermissionUtil makes, true only for a node granted to the player.
package example;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.context.ContextManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.query.QueryOptions;
import net.luckperms.api.util.Tristate;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

public class LuckPermsStandIn {
    private final Map<UUID, Set<String>> granted = new HashMap<>();

    public void grant(UUID player, String node) {
        granted.computeIfAbsent(player, id -> new HashSet<>()).add(node);
    }

    /** Makes LuckPermsProvider.get() return this stand-in, as LuckPerms does when it loads. */
    public void register() throws ReflectiveOperationException {
        QueryOptions queryOptions = proxy(QueryOptions.class, (method, args) -> null);
        LuckPerms luckPerms = proxy(LuckPerms.class, (method, args) -> switch (method) {
            // A user comes back for any UUID here, where LuckPerms gives null for one that is not
            // loaded.
            case "getUserManager" -> proxy(UserManager.class, (m, a) -> user((UUID) a[0]));
            case "getContextManager" -> proxy(ContextManager.class, (m, a) -> Optional.of(queryOptions));
            default -> throw new UnsupportedOperationException(method);
        });
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, luckPerms);
    }

    private User user(UUID uuid) {
        // Every query answers only TRUE or FALSE, taking args[0] as the node. LuckPerms itself
        // gives UNDEFINED for a node the user neither has nor is denied.
        CachedPermissionData permissions = proxy(CachedPermissionData.class, (method, args) ->
                Tristate.of(granted.getOrDefault(uuid, Set.of()).contains((String) args[0])));
        CachedDataManager cachedData = proxy(CachedDataManager.class, (method, args) -> permissions);
        return proxy(User.class, (method, args) -> cachedData);
    }

    /** An implementation of the interface whose every method gives the answer for its name. */
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> answer.apply(method.getName(), args)));
    }
}
