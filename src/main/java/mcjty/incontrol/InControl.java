/*
 * The mod's main entrypoint: registers the click events, the /incontrol command and the rule loading at server start.
 */
package mcjty.incontrol;

import mcjty.incontrol.commands.CmdDebug;
import mcjty.incontrol.rules.ClickEvents;
import mcjty.incontrol.rules.RulesManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The static setup instance is separate from the one the loader creates. It exists to give
 * ErrorHandler a logger named after the mod id.
 */
public class InControl implements ModInitializer {
    public static final String MODID = "incontrol";
    public static final InControl setup = new InControl();
    private final Logger logger = LoggerFactory.getLogger(MODID);
    /**
     * Shared click handler whose listeners are registered once in onInitialize.
     */
    public static final ClickEvents CLICKS = new ClickEvents();
    /** Per-entity progress that click rules read with entitydata and write with setentitydata. */
    public static final AttachmentType<CompoundTag> CLICK_DATA =
            AttachmentRegistry.createPersistent(Identifier.fromNamespaceAndPath(MODID, "click_data"), CompoundTag.CODEC);

    @Override
    public void onInitialize() {
        CLICKS.register();
        // Builds the "/incontrol" tree with the subcommands from CmdDebug under it.
        CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) ->
                dispatcher.register(Commands.literal(MODID).then(CmdDebug.register(dispatcher))));
        // Rules are read again at each server start. Until then the rule lists are empty and no
        // rule applies.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> RulesManager.reloadRules());
    }

    public Logger getLogger() {
        return logger;
    }
}
