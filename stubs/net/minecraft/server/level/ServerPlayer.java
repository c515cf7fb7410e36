// Stand-in for Minecraft's ServerPlayer: a named player whose chat lines are kept in a list.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>();
    public final ServerPlayerGameMode gameMode;
    private final int permission;

    public ServerPlayer(ServerLevel level, String name, int permission, ServerPlayerGameMode gameMode) {
        super(level, name);
        this.permission = permission;
        this.gameMode = gameMode;
    }

    /**
     * Keeps the line in chat instead of sending it to a client.
     */
    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(((ServerLevel) level()).getServer(), (ServerLevel) level(), this, permission);
    }
}
