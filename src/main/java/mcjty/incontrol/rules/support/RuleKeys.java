/*
 * The keys of the rule files. JSON keys keep each value as its JSON text; the others hold the plain value.
 */
package mcjty.incontrol.rules.support;

import mcjty.incontrol.tools.typed.Key;
import mcjty.incontrol.tools.typed.Type;

/**
 * Each constant pairs the key name used in the rule JSON with the Type that reads its value, and
 * serves as the map key in AttributeMap. Key and Type are records, so two keys are equal only when
 * their names match and they share the same Type constant.
 */
public interface RuleKeys {
    Key<String> PHASE = string("phase");
    /**
     * NUMBER uses the JSON type, so the map holds JSON text for the caller to parse: a rule value
     * of 5 is kept as the text 5, and an object keeps its braces.
     */
    Key<String> NUMBER = json("number");
    Key<String> KUBEJS = string("kubejs");
    /**
     * Integer keys are read with Gson's getAsInt, so a string such as "12" in a rule is also
     * accepted, as 12.
     */
    Key<Integer> MINTIME = integer("mintime");
    Key<Integer> MAXTIME = integer("maxtime");
    Key<Integer> MINLIGHT = integer("minlight");
    Key<Integer> MAXLIGHT = integer("maxlight");
    Key<Integer> MINHEIGHT = integer("minheight");
    Key<Integer> MAXHEIGHT = integer("maxheight");
    Key<Float> MINDIFFICULTY = decimal("mindifficulty");
    Key<Float> MAXDIFFICULTY = decimal("maxdifficulty");
    Key<Float> MINSPAWNDIST = decimal("minspawndist");
    Key<Float> MAXSPAWNDIST = decimal("maxspawndist");
    Key<Float> RANDOM = decimal("random");
    /**
     * Boolean keys go through Gson's getAsBoolean, so the string "true" reads as true, while "yes"
     * or 1 reads as false instead of failing.
     */
    Key<Boolean> CAVE = bool("cave");
    Key<Boolean> SEESKY = bool("seesky");
    Key<String> WEATHER = string("weather");
    Key<String> BIOMETAGS = string("biometags");
    Key<String> DIFFICULTY = string("difficulty");
    Key<Boolean> HASSTRUCTURE = bool("hasstructure");
    Key<String> STRUCTURE = string("structure");
    Key<String> STRUCTURETAGS = string("structuretags");
    Key<String> MOD = string("mod");
    Key<String> GAMESTAGE = string("gamestage");
    Key<Boolean> WINTER = bool("winter");
    Key<Boolean> SUMMER = bool("summer");
    Key<Boolean> SPRING = bool("spring");
    Key<Boolean> AUTUMN = bool("autumn");
    Key<Boolean> INBUILDING = bool("inbuilding");
    Key<Boolean> INMULTIBUILDING = bool("inmultibuilding");
    Key<String> BUILDING = string("building");
    Key<String> MULTIBUILDING = string("multibuilding");
    Key<Boolean> INCITY = bool("incity");
    Key<Boolean> INSTREET = bool("instreet");
    Key<Boolean> INSPHERE = bool("insphere");
    Key<String> AMULET = json("amulet");
    Key<String> RING = json("ring");
    Key<String> BELT = json("belt");
    Key<String> TRINKET = json("trinket");
    Key<String> HEAD = json("head");
    Key<String> BODY = json("body");
    Key<String> CHARM = json("charm");
    Key<String> AREA = string("area");
    Key<String> MOB = string("mob");
    /**
     * block uses the JSON type, so "minecraft:dirt" in a rule is stored as that text with its
     * double quotes. parseResourceOrJson and parseStack then read it as a JSON string. entity, on
     * the next line, is a plain string and is stored without quotes.
     */
    Key<String> BLOCK = json("block");
    Key<String> ENTITY = string("entity");
    Key<String> HAND = string("hand");
    Key<String> MATCHNBT = string("matchnbt");
    Key<String> ENTITYDATA = string("entitydata");
    Key<String> NOTENTITYDATA = string("notentitydata");
    /**
     * Read only together with setblock, through consume2 in RuleBase.addActions.
     */
    Key<String> BLOCKOFFSET = json("blockoffset");
    Key<String> BLOCKTEST = json("blocktest");
    Key<String> HELMET = json("helmet");
    Key<String> CHESTPLATE = json("chestplate");
    Key<String> LEGGINGS = json("leggings");
    Key<String> BOOTS = json("boots");
    Key<String> LACKHELMET = json("lackhelmet");
    Key<String> LACKCHESTPLATE = json("lackchestplate");
    Key<String> LACKLEGGINGS = json("lackleggings");
    Key<String> LACKBOOTS = json("lackboots");
    Key<String> HELDITEM = json("helditem");
    Key<String> PLAYER_HELDITEM = json("playerhelditem");
    Key<String> LACKHELDITEM = json("lackhelditem");
    Key<String> OFFHANDITEM = json("offhanditem");
    Key<String> LACKOFFHANDITEM = json("lackoffhanditem");
    Key<String> BOTHHANDSITEM = json("bothhandsitem");
    Key<String> BIOME = string("biome");
    Key<String> DIMENSION = string("dimension");
    Key<String> DIMENSION_MOD = string("dimensionmod");
    /**
     * RuleBase.addActions consumes setblock, message, give, command and the three phase keys. The
     * other action keys stay in the map after that call.
     */
    Key<String> ACTION_CUSTOMEVENT = string("customevent");
    Key<String> ACTION_COMMAND = string("command");
    Key<String> ACTION_ADDSTAGE = string("addstage");
    Key<String> ACTION_REMOVESTAGE = string("removestage");
    Key<String> ACTION_MESSAGE = string("message");
    Key<Integer> ACTION_FIRE = integer("fire");
    Key<Float> ACTION_EXPLOSION = decimal("explosion");
    Key<Boolean> ACTION_CLEAR = bool("clear");
    Key<Float> ACTION_DAMAGE = decimal("damage");
    /**
     * consume is a string key; the test rule writes "consume": 3, which getAsString reads as the
     * text "3".
     */
    Key<String> ACTION_CONSUME = string("consume");
    Key<Boolean> ACTION_DROPBLOCK = bool("dropblock");
    Key<String> ACTION_MOBNBT = string("nbt");
    Key<String> ACTION_SETENTITYDATA = string("setentitydata");
    Key<String> ACTION_ATTRIBUTES = json("attributes");
    Key<String> ACTION_SETBLOCK = json("setblock");
    Key<String> ACTION_SETHELDITEM = json("sethelditem");
    Key<String> ACTION_SETHELDAMOUNT = string("setheldamount");
    Key<String> ACTION_RESULT = string("result");
    Key<String> ACTION_SETSTATE = string("setstate");
    Key<String> ACTION_SETPSTATE = string("setpstate");
    Key<String> ACTION_SETPHASE = string("setphase");
    Key<String> ACTION_CLEARPHASE = string("clearphase");
    Key<String> ACTION_TOGGLEPHASE = string("togglephase");
    Key<String> ACTION_CHANGENUMBER = string("changenumber");
    Key<String> ACTION_POTION = string("potion");
    Key<String> ACTION_POTION_NOPARTICLES = string("potionnoparticles");
    Key<String> ACTION_GIVE = json("give");
    Key<String> ACTION_DROP = json("drop");

    /**
     * The helpers choose only the Type and pass the name through unchanged. The name must match
     * the JSON key exactly, because JsonObject lookups are case-sensitive.
     */
    private static Key<String> string(String name) { return new Key<>(Type.STRING, name); }
    private static Key<String> json(String name) { return new Key<>(Type.JSON, name); }
    private static Key<Integer> integer(String name) { return new Key<>(Type.INTEGER, name); }
    private static Key<Float> decimal(String name) { return new Key<>(Type.FLOAT, name); }
    private static Key<Boolean> bool(String name) { return new Key<>(Type.BOOLEAN, name); }
}
