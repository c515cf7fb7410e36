/*
 * Right-click rules: parse passes the private constructor to ClickRule's shared parse, which
 * supplies the attributes, phases and index in the file.
 */
package mcjty.incontrol.rules;

import com.google.gson.JsonElement;

import java.util.Set;

import mcjty.incontrol.tools.typed.AttributeMap;

/** A rule of rightclicks.json. */
public class RightClickRule extends ClickRule {
    private RightClickRule(AttributeMap attributes, Set<String> phases, int index) {
        super(attributes, phases, index);
    }

    public static RightClickRule parse(JsonElement element, int index, String fileName) {
        return parse(element, index, fileName, RightClickRule::new);
    }
}
