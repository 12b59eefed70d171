/*
 * At client start, hands the settings from PanicButtonConfig.get(), read from
 * config/panic_button.json or the defaults, to PanicState, then registers the key handler and the
 * HUD overlay.
 */
package com.example.panicbutton;

import com.example.panicbutton.config.PanicButtonConfig;
import com.example.panicbutton.hud.PanicHudOverlay;
import com.example.panicbutton.keybinding.PanicKeyHandler;
import com.example.panicbutton.state.PanicState;

import net.fabricmc.api.ClientModInitializer;

public final class PanicButtonClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		PanicState.initialize(PanicButtonConfig.get());
		PanicKeyHandler.register();
		PanicHudOverlay.register();
	}
}
