// Stand-in for Minecraft's NbtUtils.compareNbt.
package net.minecraft.nbt;

import com.google.gson.JsonElement;

public final class NbtUtils {
    public static boolean compareNbt(Tag expected, Tag actual, boolean partial) {
        return compare(((CompoundTag) expected).json(), ((CompoundTag) actual).json(), partial);
    }

    /** With partial, each key of expected must be in actual, and each element of an expected list in the actual list. */
    private static boolean compare(JsonElement expected, JsonElement actual, boolean partial) {
        if (!partial || actual == null || expected.isJsonPrimitive()) {
            return expected.equals(actual);
        }
        if (expected.isJsonArray() && actual.isJsonArray()) {
            return expected.getAsJsonArray().asList().stream().allMatch(e -> actual.getAsJsonArray().asList().stream().anyMatch(a -> compare(e, a, true)));
        }
        return expected.isJsonObject() && actual.isJsonObject() && expected.getAsJsonObject().entrySet().stream()
                .allMatch(e -> compare(e.getValue(), actual.getAsJsonObject().get(e.getKey()), true));
    }
}
