/*
 * The host's part, as a stand-in: plays Fabric Loader (entrypoints from fabric.mod.json, the two mixins' handlers
 * applied by hand) and the game (one level, one operator player, a client with the key), driven by input lines.
 */
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import mcjty.incontrol.mixin.ServerLevelMixin;
import mcjty.incontrol.mixin.ServerPlayerGameModeMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * USAGE is printed once at start-up, again for any line that fits no command, and after each
 * failed line.
 */
public final class Example {
    private static final String USAGE = "place X Y Z BLOCK | spawn MOB X Y Z | hold main|off ITEM [N] | look X Y Z | sneak on|off"
            + " | left|right X Y Z | left|right UUID | use main|off | key | tick N | /COMMAND";
    /**
     * Collects the output of one run call, including lines written from inside the overridden
     * level methods; run appends chat to it, returns it and empties it. Text written by the
     * constructor stays here, so the first run also returns the player's own "added" line.
     */
    private final StringBuilder out = new StringBuilder();
    /**
     * Anonymous subclasses of the abstract mixin classes give objects to invoke the handlers on;
     * hook searches getClass().getSuperclass(), which is the mixin class itself.
     */
    private final ServerPlayerGameModeMixin gameModeHooks = new ServerPlayerGameModeMixin() { };
    private final ServerLevelMixin levelHooks = new ServerLevelMixin() { };
    /**
     * Passed to every END_CLIENT_TICK listener by the key and tick commands.
     */
    private final Minecraft client = new Minecraft();
    public final ServerLevel level;
    public final ServerPlayer player;

    /**
     * The two entrypoints run first, so the events and the command they register exist before the
     * level, the player and the server are built and the server is started.
     */
    public Example() throws Exception {
        // Reads fabric.mod.json from the classpath root; its entrypoints object maps "main" and
        // "client" to arrays of class names.
        JsonObject entrypoints = JsonParser.parseString(new String(
                Example.class.getResourceAsStream("/fabric.mod.json").readAllBytes())).getAsJsonObject().getAsJsonObject("entrypoints");
        ((ModInitializer) create(entrypoints, "main")).onInitialize();
        ((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();
        MinecraftServer server = new MinecraftServer();
        level = new ServerLevel(server) {
            @Override
            public boolean addFreshEntity(Entity entity) {
                // The callback is cancellable, so a handler that sets a return value also marks it
                // cancelled.
                CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("addFreshEntity", true);
                // The ServerLevelMixin handler runs here, ahead of the real addition, as its HEAD
                // injection would.
                hook(levelHooks, "incontrol$spawn", entity, cir);
                String what = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " " + entity.getUUID();
                out.append(cir.isCancelled() ? "refused " + what : "added " + what).append('\n');
                // A cancelled call returns the handler's value (false) and the entity is never
                // added; otherwise the level adds it as usual.
                return cir.isCancelled() ? cir.getReturnValue() : super.addFreshEntity(entity);
            }

            @Override
            public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
                // Every block change is reported, which is what the place command shows.
                out.append("block at ").append(pos).append(" is now ").append(BuiltInRegistries.BLOCK.getKey(state.getBlock())).append('\n');
                return super.setBlockAndUpdate(pos, state);
            }
        };
        player = new ServerPlayer(level, "Dev", 4, new ServerPlayerGameMode() {
            @Override
            public InteractionResult useItemOn(ServerPlayer p, Level l, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
                // This lambda takes the place of the wrapped original call:
                // incontrol$allowBlockUse gets whether secondary use is active, and true gives
                // PASS while false gives SUCCESS.
                Operation<InteractionResult> original = args -> (boolean) hook(gameModeHooks, "incontrol$allowBlockUse",
                        p.isSecondaryUseActive()) ? InteractionResult.PASS : InteractionResult.SUCCESS;
                // The handler decides whether to call the original and what the click returns.
                return (InteractionResult) hook(gameModeHooks, "incontrol$rightClick", p, l, stack, hand, hit, original);
            }
        });
        // The player goes through the overridden addFreshEntity, but the spawn handler skips
        // players, so it is always added.
        level.addFreshEntity(player);
        client.player = new LocalPlayer(new ClientPacketListener(player));
        server.start(level);
    }

    /**
     * Instantiates the first class listed for that kind through its no-argument constructor. A
     * missing kind or an empty array throws.
     */
    private static Object create(JsonObject entrypoints, String kind) throws Exception {
        return Class.forName(entrypoints.getAsJsonArray(kind).get(0).getAsString()).getDeclaredConstructor().newInstance();
    }

    /**
     * Matches by name only and invokes the first declared method found, so the arguments must
     * follow that method's parameter order. An unknown name, or an exception thrown inside the
     * handler, ends as an IllegalStateException.
     */
    private static Object hook(Object mixin, String name, Object... args) {
        try {
            for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    // The handlers are private, so access must be forced before invoking them.
                    method.setAccessible(true);
                    return method.invoke(mixin, args);
                }
            }
            throw new IllegalStateException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one input line and returns what the player sees and what changed. */
    public String run(String line) {
        // Words are split on runs of spaces after trimming; "  place 1 2 3 stone" gives place, 1,
        // 2, 3, stone.
        String[] w = line.trim().split(" +");
        // The untrimmed line is tested, so " /time set day" is not a command. The slash is passed
        // along, and performPrefixedCommand expects it.
        if (line.startsWith("/")) {
            level.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        } else if (w[0].equals("place") && w.length == 5) {
            // X Y Z come from words 1 to 3 and the block id from word 4.
            level.setBlockAndUpdate(pos(w, 1), BuiltInRegistries.BLOCK.getValue(Identifier.parse(w[4])).defaultBlockState());
        } else if (w[0].equals("spawn") && w.length == 5) {
            Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(w[1])).create(level);
            // X and Z are moved to the block centre: "spawn zombie 10 64 -3" places it at 10.5,
            // 64.0, -2.5.
            entity.setPos(Double.parseDouble(w[2]) + 0.5, Double.parseDouble(w[3]), Double.parseDouble(w[4]) + 0.5);
            // Going through the level runs the spawn rules and writes the "added" or "refused"
            // line.
            level.addFreshEntity(entity);
        } else if (w[0].equals("hold") && w.length >= 3) {
            // Any word but "off" picks the main hand. The count defaults to 1, and "hold main
            // stone 16" holds 16.
            player.setItemSlot(w[1].equals("off") ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND, new ItemStack(
                    BuiltInRegistries.ITEM.getValue(Identifier.parse(w[2])), w.length > 3 ? Integer.parseInt(w[3]) : 1));
        } else if (w[0].equals("look") && w.length == 4) {
            player.lookAt(new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
        } else if (w[0].equals("sneak") && w.length == 2) {
            // Any word but "on" turns sneaking off.
            player.setShiftKeyDown(w[1].equals("on"));
        } else if (w[0].equals("left") || w[0].equals("right")) {
            // As in the game, a right click tries the off hand after the main hand gave PASS.
            for (InteractionHand hand : w[0].equals("left") ? new InteractionHand[] {InteractionHand.MAIN_HAND} : InteractionHand.values()) {
                // With four words the click targets a block, and otherwise word 1 is taken as an
                // entity UUID.
                InteractionResult result = click(w, hand);
                out.append(w[0]).append(" click with ").append(hand).append(": ").append(result).append('\n');
                // A left click uses only the main hand. A right click stops at the first hand
                // whose result is not PASS.
                if (result != InteractionResult.PASS) {
                    break;
                }
            }
        } else if (w[0].equals("use") && w.length == 2) {
            InteractionHand hand = w[1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            // Fires the use-item event directly and prints what its listeners returned.
            out.append("use ").append(hand).append(": ").append(UseItemCallback.EVENT.invoker().interact(player, level, hand)).append('\n');
        } else if (w[0].equals("key")) {
            // Every registered key is set down and then up before one end-of-client-tick event is
            // fired.
            KeyMappingHelper.KEYS.forEach(key -> key.setDown(true));
            KeyMappingHelper.KEYS.forEach(key -> key.setDown(false));
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        } else if (w[0].equals("tick") && w.length == 2) {
            // N is parsed again on each pass, and zero or a negative N runs nothing. Each pass is
            // one server tick followed by one client tick.
            for (int i = 0; i < Integer.parseInt(w[1]); i++) {
                level.getServer().tickServer();
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
        } else {
            // Also reached by a known command with the wrong word count, such as "place 1 2 3".
            out.append(USAGE).append('\n');
        }
        // Chat sent to the player since the last line is appended, with red messages marked as
        // failed. Clearing the chat afterwards shows each message only once.
        for (Component message : player.chat) {
            out.append(message.color == ChatFormatting.RED ? "[chat, failed] " : "[chat " + message.color + "] ").append(message.getString()).append('\n');
        }
        player.chat.clear();
        String result = out.toString();
        out.setLength(0);
        return result;
    }

    private InteractionResult click(String[] w, InteractionHand hand) {
        boolean left = w[0].equals("left");
        if (w.length == 4) {
            BlockPos pos = pos(w, 1);
            // A block click hits the UP face. A right click goes through the game mode, and so
            // through the right-click hook, with the player's item in that hand.
            return left ? AttackBlockCallback.EVENT.invoker().interact(player, level, hand, pos, Direction.UP)
                    : player.gameMode.useItemOn(player, level, player.getItemInHand(hand), hand, new BlockHitResult(null, Direction.UP, pos, false));
        }
        // An unknown UUID throws NoSuchElementException, which main reports as bad input.
        Entity target = level.getEntities().stream().filter(e -> e.getUUID().toString().equals(w[1])).findFirst().orElseThrow();
        return left ? AttackEntityCallback.EVENT.invoker().interact(player, level, hand, target, null)
                : UseEntityCallback.EVENT.invoker().interact(player, level, hand, target, null);
    }

    /**
     * Reads three integer coordinates starting at word `from`.
     */
    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    public static void main(String[] args) throws Exception {
        Example example = new Example();
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Runs until end of input. A RuntimeException skips out.setLength, so anything already
        // written, and any chat still held, comes out with the next line.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                System.out.print(example.run(line));
            } catch (RuntimeException e) {
                System.out.println("bad input: " + e + "\n" + USAGE);
            }
        }
    }
}
