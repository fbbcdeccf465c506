/*
 * Static probes that GameTest invokes by reflection in the launched game; they return only JDK
 * types, which both class loaders share, so results can cross back to the test.
 */
package io.github.ixtetor.quilt_bisect;

import io.github.ixtetor.quilt_bisect.gui.widget.ModWidget;
import io.github.ixtetor.quilt_bisect.mixin.ScreenInvoker;

import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;

/**
 * Test calls that run inside the launched game's class loader, where the mixins apply.
 */
public class InGame {
    public static boolean invokerAddsClickableChild() {
        // An array so that the button's lambda can set the flag.
        boolean[] pressed = {false};
        ((ScreenInvoker) class_310.method_1551().field_1755).invokeAddDrawableSelectableElement(
                class_4185.method_46430(class_2561.method_30163("Added"), button -> pressed[0] = true).method_46434(0, 0, 50, 20).method_46431());
        // A click at 10,10 falls inside the 50x20 button at 0,0, so the flag turns true only if
        // the added child receives mouse clicks.
        class_310.method_1551().field_1755.method_25402(10, 10, 0);
        return pressed[0];
    }

    public static String texture(String path) {
        return class_310.method_1551().method_1531().get(new class_2960(QuiltBisect.MOD_ID, path)).toString();
    }

    public static String relativize(Path path) {
        return ModWidget.relativizePath(path);
    }

    public static String joinTime() {
        return QuiltBisect.joinedTimestamp + " " + QuiltBisect.firstTimeInAutoJoinScope;
    }
}
