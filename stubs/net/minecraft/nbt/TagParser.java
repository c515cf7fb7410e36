// Stand-in for Minecraft's TagParser: SNBT such as {stage:1,name:"x"} read by Gson's lenient parser; typed
// numbers such as 1b stay text.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class TagParser {
    public static CompoundTag parseCompoundFully(String text) throws CommandSyntaxException {
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                return new CompoundTag(json.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new CommandSyntaxException(e.getMessage());
        }
        throw new CommandSyntaxException("Expected a compound: " + text);
    }
}
