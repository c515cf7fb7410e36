// Stand-in for Minecraft's Component: a chat line's text and colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    public ChatFormatting color = ChatFormatting.WHITE;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting color) {
        this.color = color;
        return this;
    }

    public String getString() {
        return text;
    }

    /**
     * Prints just the text, unlike Minecraft's structured form.
     */
    @Override
    public String toString() {
        return text;
    }
}
