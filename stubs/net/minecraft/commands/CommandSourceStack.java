// Stand-in for Minecraft's CommandSourceStack: who runs a command, with which permission level, and where answers go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerLevel getLevel, ServerPlayer getPlayer, int permission) {
    public boolean hasPermission(int level) {
        return permission >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (getPlayer == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return getPlayer;
    }

    /**
     * The broadcast flag is ignored, unlike Minecraft, which then also informs operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(message.withStyle(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (getPlayer != null) {
            getPlayer.sendSystemMessage(message);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
