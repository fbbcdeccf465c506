/*
 * Hooks the title screen class. At the start of init it may open a bisect summary screen, and at
 * the end of each render it may record when the auto-join wait begins. Both read the shared
 * ActiveBisectConfig.INSTANCE, and render writes two static fields on QuiltBisect.
 */
package io.github.ixtetor.quilt_bisect.mixin;

import io.github.ixtetor.quilt_bisect.QuiltBisect;
import io.github.ixtetor.quilt_bisect.gui.BisectSummaryScreen;
import io.github.ixtetor.quilt_bisect.shared.ActiveBisectConfig;
import io.github.ixtetor.quilt_bisect.shared.AutoTest;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenMixin {
    @Shadow
    @Final
    private boolean field_18222;


    @Inject(method = "init", at = @At("HEAD"))
    public void init(CallbackInfo ci) {
        var conf = ActiveBisectConfig.INSTANCE;
        // The summary opens only when field_18222 is set, no bisect is active, and issues were
        // recorded. The injection does not cancel, so the title screen's own init still runs
        // afterwards.
        if (this.field_18222 && !conf.isActive() && !conf.issues.isEmpty()) {
            class_310.method_1551().method_1507(new BisectSummaryScreen());
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    public void render(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        var conf = ActiveBisectConfig.INSTANCE;
        // The timestamp is taken once: the flag is cleared straight away, so later frames leave
        // joinedTimestamp alone until firstTimeInAutoJoinScope is set true again. It applies only
        // when auto-accept is on and the auto-join type is None.
        if (conf.isActive() && conf.bisectSettings.autoAccept() && conf.bisectSettings.autoJoinType() == AutoTest.AutoJoinType.None && QuiltBisect.firstTimeInAutoJoinScope) {
            QuiltBisect.joinedTimestamp = System.currentTimeMillis();
            QuiltBisect.firstTimeInAutoJoinScope = false;
        }
    }

}
