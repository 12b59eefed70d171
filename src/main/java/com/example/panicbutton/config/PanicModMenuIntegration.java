/*
 * Gives Mod Menu a config screen factory that builds PanicConfigScreen, passing the screen it
 * opens from as the parent.
 */
package com.example.panicbutton.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

public final class PanicModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<? extends class_437> getModConfigScreenFactory() {
		return PanicConfigScreen::new;
	}
}
