/*
 * At the head of Mod Menu's ModListWidget.method_25321, an entry whose mod id
 * PanicState.shouldShowMod rejects makes the call return 0 at once; other entries run the original
 * body.
 */
package com.example.panicbutton.mixin;

import com.example.panicbutton.state.PanicState;
import com.terraformersmc.modmenu.gui.widget.ModListWidget;
import com.terraformersmc.modmenu.gui.widget.entries.ModListEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In panic mode, Mod Menu's list leaves out every mod that PanicState hides.
 */
@Mixin(value = ModListWidget.class, remap = false)
public abstract class ModListWidgetMixin {
	@Inject(method = "method_25321", at = @At("HEAD"), cancellable = true)
	private void panic_button$skipHiddenMod(ModListEntry entry, CallbackInfoReturnable<Integer> info) {
		if (!PanicState.shouldShowMod(entry.getMod().getId())) {
			// On a cancellable callback, setReturnValue also cancels, so the original code is
			// skipped.
			info.setReturnValue(0);
		}
	}
}
