package com.example.panicbutton.config;

import net.fabricmc.loader.api.ModContainer;

/**
 * Mod Menu lists a mod nested in another mod's jar only under its parent, so the screen leaves it
 * out too.
 */
public final class ModMenuVisibleModFilter {
	private ModMenuVisibleModFilter() {
	}

	public static boolean shouldShowInConfig(ModContainer container) {
		return container.getContainingMod().isEmpty();
	}
}
