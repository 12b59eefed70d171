package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type: a mod with no config screen gives none. */
public interface ModMenuApi {
	default ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> null;
	}
}
