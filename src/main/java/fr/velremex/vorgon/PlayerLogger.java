/*
 * Writes a periodic JSON snapshot of each player in the server's player collection to disk. tick
 * counts its own calls and, on every 2400th call, runs dumpAllPlayersData. For each player, that
 * method builds a map of name, UUID, dimension, coordinates, inventory, armor, ender chest
 * contents and effects, turning item stacks into maps through stackToMap. It then writes the map
 * with the shared pretty-printing Gson to vorgon_logs/players_logs/<uuid>/<timestamp>.json. The
 * tick counter is static, so all callers of tick share one schedule.
 */
package fr.velremex.vorgon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

public class PlayerLogger {
    private static final int log_interval = 2400; // 2 minutes (20 ticks/sec * 60 sec * 2 = 2400)
    /**
     * Calls to tick since the last dump; it starts at 0, so the first dump happens on the 2400th
     * call.
     */
    private static int current_tick = 0;
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private static final Logger LOGGER = LogUtils.getLogger();

    public static void dumpAllPlayersData(MinecraftServer server) {
        Collection<ServerPlayer> players = server.m_6846_().m_11314_();

        // The path is relative, so it resolves against the process working directory.
        Path rootPath = Paths.get("vorgon_logs", "players_logs");

        // Each player gets its own try block, so an exception for one player is logged and the
        // loop moves on to the next.
        for (ServerPlayer player : players) {
            try {
                UUID uuid = player.m_20148_();
                Path playerDir = rootPath.resolve(uuid.toString());
                File dirFile = playerDir.toFile();

                // A false result from mkdirs is not acted on; if the folder still doesn't exist,
                // the FileWriter below throws and the catch logs it.
                if (!dirFile.exists()) {
                    boolean created = dirFile.mkdirs();
                    LOGGER.info("Tentative de creation de dossier pour " + uuid);
                    if (created) LOGGER.info("[Vorgon] Dossier créé pour " + uuid);
                }

                // A HashMap, so key order in the written JSON is not fixed.
                Map<String, Object> playerData = new HashMap<>();

                playerData.put("name", player.m_7755_().getString());
                playerData.put("uuid", uuid.toString());
                playerData.put("dimension", player.m_9236_().m_46472_().m_135782_().toString());
                playerData.put("coordinates", Map.of("x", player.m_20185_(), "y", player.m_20186_(), "z", player.m_20189_()));

                List<Map<String, Object>> inventoryItems = new ArrayList<>();
                // Stacks for which m_41619_ returns true are left out, so list positions do not
                // match slot positions; the armor and ender chest loops below filter the same way.
                for (ItemStack stack : player.m_150109_().f_35974_) {
                    if (!stack.m_41619_()) inventoryItems.add(stackToMap(stack));
                }
                playerData.put("inventory", inventoryItems);

                List<Map<String, Object>> armorItems = new ArrayList<>();
                for (ItemStack stack : player.m_150109_().f_35975_) {
                    if (!stack.m_41619_()) armorItems.add(stackToMap(stack));
                }
                playerData.put("armor", armorItems);

                List<Map<String, Object>> enderItems = new ArrayList<>();
                // Walks indices 0 to m_6643_() - 1 of the object returned by m_36327_, reading
                // each one with m_8020_.
                for (int i = 0; i < player.m_36327_().m_6643_(); i++) {
                    ItemStack stack = player.m_36327_().m_8020_(i);
                    if (!stack.m_41619_()) enderItems.add(stackToMap(stack));
                }
                playerData.put("enderchest", enderItems);

                List<String> effects = new ArrayList<>();
                for (MobEffectInstance effect : player.m_21220_()) {
                    // Each effect becomes one flat string rather than a nested object.
                    effects.add(effect.m_19576_() + " (Amplifier: " + effect.m_19564_() + ", Duration: " + effect.m_19557_() + ")");
                }
                playerData.put("effects", effects);

                // The timestamp has second resolution in local time, so two dumps of the same
                // player within one second write to the same file and the later one replaces it.
                String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                File jsonFile = playerDir.resolve(timestamp + ".json").toFile();

                // try-with-resources closes the writer even when toJson throws, and the outer
                // catch then reports the error.
                try (FileWriter writer = new FileWriter(jsonFile)) {
                    gson.toJson(playerData, writer);
                }

                LOGGER.info("[Vorgon] Données sauvegardées pour " + player.m_7755_().getString());
            } catch (Exception e) {
                LOGGER.info("[Vorgon] Erreur lors du traitement de " + player.m_7755_().getString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: calls 1 to 2399 return early; call 2400 resets the counter to 0 and dumps, so dumps
     * run every 2400 calls on the calling thread.
     */
    public static void tick(MinecraftServer server) {
        current_tick++;
        if (current_tick < log_interval) return;
        current_tick = 0;
        dumpAllPlayersData(server);
    }

    /**
     * The "nbt" key is added only when m_41783_ returns a tag, so stacks without one have no such
     * key rather than a null value.
     */
    private static Map<String, Object> stackToMap(ItemStack stack) {
        Map<String, Object> data = new HashMap<>();

        data.put("item", stack.m_41720_().toString());
        data.put("count", stack.m_41613_());

        CompoundTag tag = stack.m_41783_();
        if (tag != null) data.put("nbt", tag.toString());

        return data;
    }
}
