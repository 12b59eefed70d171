/*
 * Keeps the mod's settings in one shared instance. get() loads it on first use from
 * panic_button.json in Fabric's config folder, or uses the field defaults when that file is
 * absent, and saveDefault() writes the same instance back. Gson builds it through the implicit
 * no-argument constructor, so a field missing from the file keeps its initializer value.
 */
package com.example.panicbutton.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The settings in config/panic_button.json; a missing file gives the defaults below.
 */
public final class PanicButtonConfig {
	/**
	 * The two-space, one-field-per-line layout is what PanicButtonClientTest matches in the saved
	 * text.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Set<String> ALWAYS_VISIBLE_MODS = Set.of("minecraft", "java", "fabricloader");
	private static PanicButtonConfig instance;

	public boolean panicModeActive = false;
	public Set<String> visibleMods = new TreeSet<>();
	public boolean showPanicHudIndicator = true;
	/**
	 * Saved as the bound key's translation key, such as key.keyboard.k; an unbound key becomes
	 * NONE.
	 */
	public String keybinding = "NONE";
	public String configKeybinding = "NONE";

	public static PanicButtonConfig get() {
		if (instance == null) {
			instance = load();
		}

		return instance;
	}

	public static void saveDefault() {
		Path path = getPath();
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, GSON.toJson(get()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The mods that the game cannot run without: no player hides them.
	 */
	public static boolean isAlwaysVisibleMod(String modId) {
		return ALWAYS_VISIBLE_MODS.contains(modId);
	}

	public static void keepRequiredModsVisible(Set<String> modIds) {
		modIds.addAll(ALWAYS_VISIBLE_MODS);
	}

	/**
	 * With visibleMods {chosen}, minecraft and chosen give true and other gives false.
	 */
	public boolean isVisibleInPanicMode(String modId) {
		return isAlwaysVisibleMod(modId) || this.visibleMods.contains(modId);
	}

	private static PanicButtonConfig load() {
		Path path = getPath();
		if (!Files.exists(path)) {
			return new PanicButtonConfig();
		}

		try (Reader reader = Files.newBufferedReader(path)) {
			return GSON.fromJson(reader, PanicButtonConfig.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Path getPath() {
		return FabricLoader.getInstance().getConfigDir().resolve("panic_button.json");
	}
}
