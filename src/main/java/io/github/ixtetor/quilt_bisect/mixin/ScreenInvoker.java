/*
 * Mixin invoker that exposes the screen class's addDrawableSelectableElement, so outside code can
 * add a widget that implements all three bound interfaces.
 */
package io.github.ixtetor.quilt_bisect.mixin;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenInvoker {
    @Invoker("addDrawableSelectableElement")
    public <T extends class_364 & class_4068 & class_6379> T invokeAddDrawableSelectableElement(T drawableElement);


}
