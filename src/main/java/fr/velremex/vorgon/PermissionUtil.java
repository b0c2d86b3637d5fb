/*
 * Answers whether a player holds a permission node by asking LuckPerms for the player's cached
 * permission data under the player's current query options. A null player, a user LuckPerms has
 * not loaded, or missing query options each count as refused.
 */
package fr.velremex.vorgon;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.query.QueryOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vorgon", value = Dist.DEDICATED_SERVER)
public class PermissionUtil {

    public static boolean has(ServerPlayer player, String permissionNode) {
        if (player == null) return false;

        LuckPerms lp = LuckPermsProvider.get();
        User user = lp.getUserManager().getUser(player.m_20148_());
        if (user == null) return false;

        QueryOptions context = lp.getContextManager().getQueryOptions(user).orElse(null);
        if (context == null) return false;

        // asBoolean is true only when the node resolves to true, so an undefined node counts as
        // refused.
        return user.getCachedData().getPermissionData(context)
                .checkPermission(permissionNode)
                .asBoolean();
    }
}
