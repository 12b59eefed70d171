/*
 * Keeps the panic flag in memory and loads it from the config through initialize; setActive writes
 * it back to the config on every real change. shouldShowMod uses the flag to decide whether a mod
 * is shown.
 */
package com.example.panicbutton.state;

import com.example.panicbutton.config.PanicButtonConfig;

public final class PanicState {
	private static boolean active;

	private PanicState() {
	}

	public static void initialize(PanicButtonConfig config) {
		active = config.panicModeActive;
	}

	public static boolean isActive() {
		return active;
	}

	public static void setActive(boolean value) {
		// Repeating the current value returns here, with no config write.
		if (active == value) {
			return;
		}

		active = value;
		PanicButtonConfig config = PanicButtonConfig.get();
		config.panicModeActive = value;
		PanicButtonConfig.saveDefault();
	}

	public static boolean shouldShowMod(String modId) {
		return !active || PanicButtonConfig.get().isVisibleInPanicMode(modId);
	}
}
