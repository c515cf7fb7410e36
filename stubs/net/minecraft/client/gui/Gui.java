// Stand-in for Minecraft's Gui: the open screen and overlay; the stand-in client never opens any.
package net.minecraft.client.gui;

public class Gui {
    public Object screen() { return null; }
    public Object overlay() { return null; }
}
