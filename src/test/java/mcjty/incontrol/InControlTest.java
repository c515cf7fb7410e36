/*
 * Checks the mod end to end through the Example host. start writes three rule files and builds one
 * game for the whole class, capturing what it prints to standard error while loading. Each test
 * drives the game with text commands through run and compares the returned transcript of click
 * results and chat lines. All tests share one game, level and player, so blocks, held items, the
 * phase set and the debug toggle carry over between tests. Each test therefore uses its own
 * coordinates.
 */
package mcjty.incontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;

/** Runs the mod as the example host joins it: rules from config/incontrol, clicks through the callbacks and mixins. */
class InControlTest {
    private static Example game;
    /**
     * Everything written to System.err while Example was constructed; badRulesReportedAndSkipped
     * searches it.
     */
    private static String loadErrors;

    @BeforeAll
    static void start() throws Exception {
        // A relative path, so the files are written under the directory the tests run in.
        Path dir = Files.createDirectories(Path.of("config/incontrol"));
        // Rules 2 to 5 are invalid on purpose, and badRulesReportedAndSkipped checks the message
        // for each. Messages number rules from 1, as getRuleNumber does.
        Files.writeString(dir.resolve("leftclicks.json"), """
                [{"block": "minecraft:dirt", "result": "deny"}, {"hand": "left"}, {"block": "minecraft:dirt", "dropblock": true},
                 {"entity": "minecraft:cow", "block": "minecraft:dirt"}, {"block": "minecraft:nope"}, {"block": "minecraft:oak_log", "phase": "cut", "result": "deny"}]""");
        // The oak_log rule toggles the cut phase that rule 6 of leftclicks.json requires.
        Files.writeString(dir.resolve("rightclicks.json"), """
                [{"entity": "minecraft:cow", "result": "allow", "message": "main"}, {"entity": "minecraft:cow", "hand": "off", "message": "off"},
                 {"entity": "minecraft:zombie", "result": "deny"}, {"block": "minecraft:chest", "result": "allow"}, {"block": "minecraft:oak_log", "togglephase": "cut"},
                 {"block": "minecraft:stone", "helditem": "minecraft:stick", "consume": 3, "result": "deny", "message": "paid"}]""");
        Files.writeString(dir.resolve("spawn.json"), """
                [{"mob": "minecraft:skeleton", "result": "deny"}, {"mob": "minecraft:zombie", "result": "allow"}]""");
        // System.err is swapped only around the constructor and restored in finally, so a failing
        // start cannot leave later output going into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            game = new Example();
        } finally {
            System.setErr(err);
        }
        loadErrors = captured.toString();
    }

    /**
     * Returns the word after the last space in the host's reply; the tests pass it back to right
     * and debug commands to name the mob.
     */
    private static String spawn(String mob, int x, int z) {
        String added = game.run("spawn " + mob + " " + x + " 0 " + z);
        return added.substring(added.lastIndexOf(' ') + 1).trim();
    }

    @Test
    void leftClickOnBlockDenied() {
        game.run("place 0 0 1 minecraft:dirt");
        // Rule 1 denies left clicks on dirt, giving FAIL.
        assertEquals("left click with MAIN_HAND: FAIL\n", game.run("left 0 0 1"));
        game.run("place 0 0 2 minecraft:oak_log");
        // The oak log rule needs the cut phase, which is not set yet, so this first click passes.
        assertEquals("left click with MAIN_HAND: PASS\n", game.run("left 0 0 2"));
        // This right click runs the togglephase rule and sets cut, so the same left click now
        // fails.
        game.run("right 0 0 2");
        assertEquals("left click with MAIN_HAND: FAIL\n", game.run("left 0 0 2"));
    }

    @Test
    void badRulesReportedAndSkipped() {
        for (String error : new String[] {"2 in leftclicks.json: Expected hand", "3 in leftclicks.json: dropblock requires setblock",
                "4 in leftclicks.json: Use either entity or block", "5 in leftclicks.json: Unknown block 'minecraft:nope'"}) {
            assertTrue(loadErrors.contains("Invalid rule " + error), loadErrors);
        }
    }

    @Test
    void rightClickOnEntityFollowUpAndItemUse() {
        String cow = spawn("minecraft:cow", -3, 2);
        // The off-hand click reuses the main-hand result, so the off-hand rule does not run.
        assertEquals("right click with MAIN_HAND: PASS\nright click with OFF_HAND: PASS\n[chat WHITE] main\n", game.run("right " + cow));
        String zombie = spawn("minecraft:zombie", 3, 3);
        // A denied entity click reports CONSUME and, unlike the cow, is not followed by an
        // off-hand click.
        assertEquals("right click with MAIN_HAND: CONSUME\n", game.run("right " + zombie));
        assertEquals("use MAIN_HAND: CONSUME\n", game.run("use main"));
        game.run("tick 3");
        assertEquals("use MAIN_HAND: PASS\n", game.run("use main"));
    }

    @Test
    void rightClickOnBlock() {
        game.run("place 2 0 0 minecraft:chest");
        game.run("sneak on");
        assertEquals("right click with MAIN_HAND: SUCCESS\n", game.run("right 2 0 0"));
        game.run("place 1 0 0 minecraft:stone");
        assertEquals("right click with MAIN_HAND: PASS\nright click with OFF_HAND: PASS\n", game.run("right 1 0 0"));
        game.run("sneak off");
        game.run("hold main minecraft:stick 2");
        // With 2 sticks no paid message appears, so the rule with consume 3 does not apply. With 3
        // sticks it denies, sends paid, and the count drops to 0.
        assertEquals("right click with MAIN_HAND: SUCCESS\n", game.run("right 1 0 0"));
        game.run("hold main minecraft:stick 3");
        assertEquals("right click with MAIN_HAND: FAIL\n[chat WHITE] paid\n", game.run("right 1 0 0"));
        assertEquals(0, game.player.getMainHandItem().getCount());
    }

    @Test
    void spawnHistory() {
        String early = spawn("minecraft:zombie", 4, -4);
        // Run from a source with permission level 0, this toggle has no effect: the next reply
        // still asks for debug to be enabled.
        game.level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(null, null, null, 0), "incontrol debug");
        assertEquals("[chat, failed] Enable /incontrol debug before the mob spawns.\n", game.run("/incontrol debug mob " + early));
        // Enables debug. The early zombie still has no history, because only spawns after this
        // point are recorded.
        game.run("/incontrol debug");
        assertTrue(game.run("/incontrol debug mob " + early).startsWith("[chat, failed] No spawn history"));
        String zombie = spawn("minecraft:zombie", 0, 5);
        // Rule 1 of spawn.json names skeletons, so the zombie fails #1 and is allowed by #2.
        assertTrue(game.run("/incontrol debug mob " + zombie).endsWith("[chat WHITE]     #1 did not match\n[chat WHITE]     #2 matched: SUCCEED\n"));
        game.run("look 0.5 1 5.5");
        assertTrue(game.run("key").contains("Spawn history of minecraft:zombie " + zombie));
        // Rule 1 denies the skeleton, so the spawn is refused and recorded as the last denial.
        assertTrue(game.run("spawn minecraft:skeleton 0 0 6").startsWith("refused"));
        String denial = "[chat WHITE]     #1 matched: FAIL\n";
        assertTrue(game.run("/incontrol debug lastfail minecraft:skeleton").endsWith(denial));
        assertTrue(game.run("/incontrol debug lastfail minecraft:skeleton 1").endsWith(denial));
        // lastfail counts back from the newest denial: 1 gives the same as the default, and 2
        // finds nothing, because only one skeleton spawn has been refused.
        assertTrue(game.run("/incontrol debug lastfail minecraft:skeleton 2").startsWith("[chat, failed] No spawn.json denial"));
        assertEquals("[chat, failed] Unknown entity type minecraft:nothing\n", game.run("/incontrol debug lastfail minecraft:nothing"));
        // Turns debug off again, because the game is shared with the other tests.
        game.run("/incontrol debug");
    }
}
