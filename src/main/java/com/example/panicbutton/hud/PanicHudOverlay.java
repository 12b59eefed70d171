/*
 * Draws a small marker on the HUD only while panic mode is active and the indicator setting is on;
 * both are rechecked every frame.
 */
package com.example.panicbutton.hud;

import com.example.panicbutton.config.PanicButtonConfig;
import com.example.panicbutton.state.PanicState;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_332;

public final class PanicHudOverlay {
	private PanicHudOverlay() {
	}

	public static void register() {
		HudRenderCallback.EVENT.register((context, tickCounter) -> render(context));
	}

	private static void render(class_332 context) {
		if (!PanicState.isActive() || !PanicButtonConfig.get().showPanicHudIndicator) {
			return;
		}

		// Small filled square with an outline near the top-right corner
		int x = context.method_51421() - 14;
		int y = 6;
		// The fill and the outline both start at the same x and y and are 8 wide, so the outline
		// frames the fill; x is set 14 to the left of context.method_51421().
		context.method_25294(x, y, x + 8, y + 8, 0xCCFF2020);
		context.method_49601(x, y, 8, 8, -8739);
	}
}
