// The example that does the host's part for the mod, as Forge and the game would, on the stand-ins
// in stubs/: it loads the mod from its mods.toml and annotations, runs the game server (and on the
// client side the client beside it, as an integrated server does), and takes one action a line.
package example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class Host implements Consumer<String> {
    public final MinecraftServer server = new MinecraftServer();
    private final LuckPermsStandIn permissions = new LuckPermsStandIn();
    private final IEventBus modBus = new EventBus();
    /** The client, on the client side only. */
    private final Minecraft client;

    /** Starts the server side, or with a user name the client side. */
    public Host(String clientUser) throws Exception {
        ServerLifecycleHooks.setCurrentServer(server);
        permissions.register();
        client = clientUser == null ? null : new Minecraft(new User(clientUser));
        loadMod(client == null ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        if (client != null) modBus.post(new FMLClientSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        if (client != null) client.m_91152_(new TitleScreen());
    }

    /** Constructs the mod's @Mod class, then registers its subscribers for this side, as Forge does. */
    private void loadMod(Dist dist) throws Exception {
        Path root = Path.of(getClass().getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        String modId = Files.readAllLines(root.resolve("META-INF/mods.toml")).stream().map(String::trim)
                .filter(line -> line.startsWith("modId=")).findFirst().orElseThrow().split("\"")[1];
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, getClass().getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
    }

    public boolean running() {
        return client == null || client.running;
    }

    @Override
    public void accept(String line) {
        String[] words = line.trim().split("\\s+");
        String rest = words.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
        PlayerList players = server.m_6846_();
        ServerPlayer player = words.length > 1 ? players.m_11255_(words[1]) : null;
        if (words.length > 1 && words[1].startsWith("/")) {
            ServerPlayer source = players.m_11255_(words[0]);
            if (source == null) {
                System.out.println("[host] " + words[0] + " is not online");
                return;
            }
            String command = line.trim().split("\\s+", 2)[1].substring(1);
            int result = server.getCommands().performPrefixedCommand(new CommandSourceStack(source), command);
            System.out.println("[host] " + words[0] + " /" + command + " -> " + result);
            return;
        }
        switch (words[0]) {
            case "join" -> players.join(words[1]);
            case "perm" -> permissions.grant(PlayerList.offlineUUID(words[1]), words[2]);
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
            }
            case "drop" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) new ItemEntity(server.overworld(), new ItemStack(new Item("dirt"), 1));
            }
            case "quit", "chat", "give", "pickup", "open" -> {
                if (player == null) System.out.println("[host] " + (words.length > 1 ? words[1] : "") + " is not online");
                else playerAction(words, rest, player);
            }
            default -> clientAction(words[0], line.trim().substring(words[0].length()).trim());
        }
    }

    private void playerAction(String[] words, String rest, ServerPlayer player) {
        String name = words[1];
        switch (words[0]) {
            case "quit" -> server.m_6846_().quit(player);
            case "chat" -> {
                // The typed text goes out unchanged as a system line; the game broadcasts the
                // event's message, which listeners may change, as player chat.
                if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, rest)))
                    server.m_6846_().m_240416_(Component.m_237113_("<" + name + "> " + rest), false);
            }
            case "give" -> player.m_150109_().add(new ItemStack(new Item(words[2]), Integer.parseInt(words[3])));
            case "pickup" -> {
                // Takes the first item entity anywhere in the level, whatever its distance; the
                // game only picks up items the player touches.
                ItemEntity item = (ItemEntity) player.m_9236_().entities.stream().filter(e -> e instanceof ItemEntity).findFirst().orElse(null);
                if (item == null || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, item))) {
                    System.out.println("[host] " + name + " picks up nothing");
                } else {
                    player.m_150109_().add(item.getItem());
                    item.m_142687_(Entity.RemovalReason.DISCARDED);
                    System.out.println("[host] " + name + " picks up " + item.getItem().m_41613_() + " " + item.getItem().m_41720_());
                }
            }
            default -> {
                // open NAME BLOCK SIZE: a container block right in front of the player, looked at.
                BlockPos pos = new BlockPos(player.m_146903_(), player.m_146904_(), player.m_146907_() + 1);
                player.m_9236_().setBlock(pos, new BlockState(new Block(words[2])), new BaseContainerBlockEntity(Integer.parseInt(words[3])));
                player.lookTarget = pos;
                // Only the event is posted; no menu opens afterwards, whether or not a listener
                // cancels it.
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
            }
        }
    }

    /**
     * Nothing runs between START and END, and the client ticks once per server tick in lockstep;
     * in the game the server ticks its levels between them, and the client ticks on its own thread
     * and clock.
     */
    private void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        if (client == null) return;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        client.runTasks();
    }

    private void clientAction(String action, String text) {
        if (client == null) {
            System.out.println("[host] unknown line: " + action + " " + text);
            return;
        }
        switch (action) {
            case "wait" -> {
                try {
                    Thread.sleep((long) (Double.parseDouble(text) * 1000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                client.runTasks();
            }
            case "connect" -> ConnectScreen.m_278792_(new JoinMultiplayerScreen(client.f_91080_), client,
                    ServerAddress.m_171864_("mc.gameserver.example"), new ServerData("GameServer", "mc.gameserver.example", false), false);
            case "screen" -> client.m_91152_(text.equals("multiplayer") ? new JoinMultiplayerScreen(client.f_91080_) : new SelectWorldScreen(client.f_91080_));
            case "click", "type" -> {
                AbstractWidget widget = client.f_91080_ == null ? null : client.f_91080_.children().stream()
                        .filter(w -> action.equals("type") ? w instanceof EditBox : w instanceof Button && w.getMessage().getString().contains(text))
                        .findFirst().orElse(null);
                if (widget instanceof Button button) button.onPress();
                else if (widget instanceof EditBox box) box.insertText(text);
                else System.out.println("[client] nothing to " + action + " on this screen");
            }
            case "escape" -> {
                if (client.f_91080_ != null) client.f_91080_.m_7379_();
            }
            case "render" -> {
                GuiGraphics graphics = new GuiGraphics();
                if (client.f_91080_ != null) client.f_91080_.m_88315_(graphics, 0, 0, 0);
                // Posted once, after the screen draws; in the game HUD overlays draw beneath the
                // screen, and each overlay gets its own Post event.
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
            }
            case "disconnect" -> {
                if (client.f_91074_ == null) return;
                MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(client.f_91074_.f_108617_.getConnection()));
                client.f_91074_.f_108617_.getConnection().disconnect();
                server.m_6846_().quit(client.f_91074_.f_108617_.getServerPlayer());
                client.f_91074_ = null;
                client.f_91073_ = null;
                client.m_91152_(new TitleScreen());
            }
            default -> System.out.println("[host] unknown line: " + action + " " + text);
        }
    }

    /** server, or client NAME STAFF_LIST_FILE; then one action a line on standard input. */
    public static void main(String[] args) throws Exception {
        boolean clientSide = args.length > 0 && args[0].equals("client");
        if (clientSide) StaffListServer.start(Path.of(args[2]));
        Host host = new Host(clientSide ? args[1] : null);
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; host.running() && (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            if (echo) System.out.println("> " + line);
            try {
                host.accept(line);
            } catch (RuntimeException e) {
                System.out.println("[host] " + e);
            }
        }
        System.exit(0);
    }
}
