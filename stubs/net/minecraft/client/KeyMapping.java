// Stand-in for Minecraft's KeyMapping: counts presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private boolean down;
    private int clickCount;

    /**
     * Ignores every argument, unlike Minecraft, which keeps the name, key and category.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
    }

    public boolean isDown() { return down; }

    public void setDown(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
