/*
 * Left-click rules: parse hands its private constructor to ClickRule's shared parse, which builds
 * the rule from the element, its phases and index.
 */
package mcjty.incontrol.rules;

import com.google.gson.JsonElement;

import java.util.Set;

import mcjty.incontrol.tools.typed.AttributeMap;

/** A rule of leftclicks.json. */
public class LeftClickRule extends ClickRule {
    private LeftClickRule(AttributeMap attributes, Set<String> phases, int index) {
        super(attributes, phases, index);
    }

    public static LeftClickRule parse(JsonElement element, int index, String fileName) {
        return parse(element, index, fileName, LeftClickRule::new);
    }
}
