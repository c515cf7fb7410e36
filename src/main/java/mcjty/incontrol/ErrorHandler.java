/*
 * Reports errors in the rule files.
 */
package mcjty.incontrol;

public final class ErrorHandler {
    public static void error(String message) {
        InControl.setup.getLogger().error(message);
    }
}
