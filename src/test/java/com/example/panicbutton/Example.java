/*
 * Runs as the test host. It calls every client entrypoint, prints the panic mode at start, queues
 * one panic key press and runs one end-of-tick. It then prints the HUD draw calls, the saved
 * config text and the calls from drawing the Mod Menu config screen.
 */
package com.example.panicbutton;

import com.example.panicbutton.state.PanicState;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * The README's example: the host's part of a game start in the working directory, with one press
 * of the panic key and the config screen opened from Mod Menu.
 */
public final class Example {
	static {
		// Runs on the class's first use, so a test that only calls Example.key still starts the
		// mod and finds its bindings registered.
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("panic mode at start: " + PanicState.isActive());
		class_304 panicKey = key("key.panic_button.toggle");
		panicKey.code = 80;
		// press only queues; nothing reacts until tick fires the end-of-tick listeners.
		panicKey.press();
		tick();
		System.out.println("HUD: " + drawHud().calls);
		System.out.println(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("panic_button.json")));
		ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		class_310 client = class_310.method_1551();
		client.method_1507(modMenu.getModConfigScreenFactory().create(client.field_1755));
		class_332 context = new class_332(640, 360);
		client.field_1755.method_25394(context, 0, 0, 0);
		context.calls.forEach(call -> System.out.println("screen: " + call));
	}

	public static class_304 key(String name) {
		// Throws NoSuchElementException when no binding of that name is registered.
		return KeyBindingHelper.KEYS.stream().filter(key -> key.name.equals(name)).findFirst().orElseThrow();
	}

	public static void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
	}

	public static class_332 drawHud() {
		// A fresh context per call keeps calls to this one HUD pass.
		class_332 context = new class_332(640, 360);
		HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
		return context;
	}
}
