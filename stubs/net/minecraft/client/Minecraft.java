// Stand-in for Minecraft's client: the local player and the GUI, nothing rendered.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public final Gui gui = new Gui();
    public LocalPlayer player;
}
