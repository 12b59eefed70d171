/*
 * Registers the panic and config key bindings and, at the end of each client tick, handles their
 * presses, updates panic mode and saves the bindings to the config when they change. Panic presses
 * go to one shared PanicPressTracker, which returns ACTIVATE, DEACTIVATE or another action; only
 * ACTIVATE and DEACTIVATE change PanicState. register assigns both keys before adding the tick
 * callback that reads them.
 */
package com.example.panicbutton.keybinding;

import com.example.panicbutton.config.PanicButtonConfig;
import com.example.panicbutton.config.PanicConfigScreen;
import com.example.panicbutton.state.PanicState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_156;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class PanicKeyHandler {
	private static final PanicPressTracker TRACKER = new PanicPressTracker();
	private static class_304 panicKey;
	private static class_304 configKey;

	private PanicKeyHandler() {
	}

	public static void register() {
		panicKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.panic_button.toggle",
			class_3675.class_307.field_1668,
			-1,
			"category.panic_button"
		));

		configKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.panic_button.open_config",
			class_3675.class_307.field_1668,
			-1,
			"category.panic_button"
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The time is read once per tick, so every press and the tick call below see the same
			// nowMs.
			long nowMs = class_156.method_658();

			while (configKey.method_1436()) {
				client.method_1507(new PanicConfigScreen(client.field_1755));
			}

			// Looping while method_1436 returns true lets one tick handle several presses, each
			// passed to the tracker with the state left by the one before it.
			while (panicKey.method_1436()) {
				PanicPressTracker.Action action = TRACKER.onPress(PanicState.isActive(), nowMs);
				if (action == PanicPressTracker.Action.ACTIVATE) {
					PanicState.setActive(true);
				} else if (action == PanicPressTracker.Action.DEACTIVATE) {
					PanicState.setActive(false);
				}
			}

			// This runs after the presses, so the tracker sees the state they produced.
			TRACKER.tick(PanicState.isActive(), nowMs);
			syncConfiguredKeybinding();
		});
	}

	private static void syncConfiguredKeybinding() {
		PanicButtonConfig config = PanicButtonConfig.get();
		// An unbound key is stored as "NONE"; otherwise the string from method_1428 is stored.
		String keybinding = panicKey.method_1415() ? "NONE" : panicKey.method_1428();
		String configKeybinding = configKey.method_1415() ? "NONE" : configKey.method_1428();
		// Saving only when a string differs avoids writing the config every tick; one rebind
		// causes one save.
		if (!keybinding.equals(config.keybinding) || !configKeybinding.equals(config.configKeybinding)) {
			config.keybinding = keybinding;
			config.configKeybinding = configKeybinding;
			PanicButtonConfig.saveDefault();
		}
	}
}
