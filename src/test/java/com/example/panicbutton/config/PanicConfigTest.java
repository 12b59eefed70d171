/*
 * Checks the panic-mode visibility rule, the two list filters and the config screen built by Mod
 * Menu's entrypoint. The screen test writes jars into mods/, which the FabricLoader stub rescans
 * on each call. It then clicks fixed points of the 640x360 screen and reads row text and badge
 * keys from the recorded calls.
 */
package com.example.panicbutton.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.panicbutton.state.PanicState;
import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class PanicConfigTest {
	private static final Path CONFIG = Path.of("config", "panic_button.json");

	@Test
	void panicModeShowsOnlyChosenAndRequiredMods() {
		PanicButtonConfig.get().visibleMods = new TreeSet<>(Set.of("chosen"));
		PanicState.setActive(false);
		assertTrue(PanicState.shouldShowMod("other"));
		PanicState.setActive(true);
		// minecraft shows although visibleMods lacks it, as a required mod.
		assertTrue(PanicState.shouldShowMod("minecraft"));
		assertTrue(PanicState.shouldShowMod("chosen"));
		assertFalse(PanicState.shouldShowMod("other"));
	}

	@Test
	void screenListsTopLevelModsAndFiltersBySearchAndSelection() {
		// The filter reads only getContainingMod, so metadata and root can be null.
		ModContainer parent = new ModContainer(null, null, Optional.empty());
		assertTrue(ModMenuVisibleModFilter.shouldShowInConfig(parent));
		assertFalse(ModMenuVisibleModFilter.shouldShowInConfig(new ModContainer(null, null, Optional.of(parent))));
		assertFalse(ModListViewFilter.shouldInclude("abc", "Zed", false, true, ""));
		assertTrue(ModListViewFilter.shouldInclude("abc", "Zed", true, true, ""));
		// The query is trimmed and lowercased: " AB " matches id abc, "zE" matches name Zed, and q
		// matches neither.
		assertTrue(ModListViewFilter.shouldInclude("abc", "Zed", false, false, " AB "));
		assertTrue(ModListViewFilter.shouldInclude("abc", "Zed", false, false, "zE"));
		assertFalse(ModListViewFilter.shouldInclude("abc", "Zed", false, false, "q"));
	}

	@Test
	void screenPicksTheModsThatStayVisible() throws Exception {
		Path mods = Files.createDirectories(Path.of("mods"));
		writeMod(mods, "alpha", "Alpha", true);
		writeMod(mods, "minecraft", "Minecraft", false);
		writeMod(mods, "zeta", "Zeta", false);
		PanicButtonConfig.get().visibleMods = new TreeSet<>();
		PanicButtonConfig.get().showPanicHudIndicator = true;
		class_310 client = class_310.method_1551();
		class_437 parent = new class_437(class_2561.method_43470("parent")) {
		};
		class_437 screen = open(client, parent);
		List<String> drawn = draw(screen);
		// Each row draws its name, then its id and version; Panic Button comes from the class
		// path's fabric.mod.json, the rest from the jars written above.
		assertEquals(List.of("Alpha", "alpha  1.0", "Minecraft", "minecraft  1.0", "Panic Button", "panic_button  1.0.0", "Zeta", "zeta  1.0"), names(drawn));
		assertTrue(drawn.get(6).startsWith("method_25291[gui_textured, panic_button:mod_icons/alpha, 62, 100,"));
		// Only alpha's jar has an icon, so one texture is registered.
		assertEquals(1, client.method_1531().textures.size());
		assertEquals(List.of("hidden", "shown", "hidden", "hidden"), badges(drawn));

		screen.method_25400('z', 0);
		screen.method_25400('E', 0);
		drawn = draw(screen);
		assertEquals(List.of("Zeta", "zeta  1.0"), names(drawn));
		// After "zE", one of the four rows matches.
		assertTrue(drawn.toString().contains("list_count[1, 4]"));
		screen.method_25404(259, 0, 0);
		screen.method_25404(259, 0, 0);
		screen.method_25402(100, 100, 0);
		screen.method_25402(100, 138, 0);
		// The click at y 100 selects alpha; the one at y 138 leaves minecraft, a required mod,
		// shown.
		assertEquals(List.of("shown", "shown", "hidden", "hidden"), badges(draw(screen)));
		screen.method_25402(50, 335, 0);
		// A click at (50, 335) marks every row shown.
		assertEquals(List.of("shown", "shown", "shown", "shown"), badges(draw(screen)));
		screen.method_25402(50, 335, 0);
		screen.method_25402(180, 335, 0);
		drawn = draw(screen);
		assertEquals(List.of("shown"), badges(drawn));
		// A second click there, then the toggle at (180, 335), leaves a single shown row listed.
		assertTrue(drawn.toString().contains("list_count_shown[1]"));
		screen.method_25402(180, 335, 0);
		screen.method_25402(100, 204, 0);
		screen.method_25402(490, 60, 0);
		// With that toggle off again, y 204 selects zeta, (490, 60) turns the HUD indicator off,
		// and (400, 335) saves and returns to the parent.
		screen.method_25402(400, 335, 0);
		assertSame(parent, client.field_1755);
		// Leaving the screen released alpha's icon texture.
		assertTrue(client.method_1531().textures.isEmpty());
		String saved = Files.readString(CONFIG);
		PanicButtonConfig next = new Gson().fromJson(saved, PanicButtonConfig.class);
		// The saved set gains java and fabricloader, which are not rows; alpha was cleared by the
		// second click at (50, 335).
		assertEquals(Set.of("fabricloader", "java", "minecraft", "zeta"), next.visibleMods);
		assertFalse(next.showPanicHudIndicator);

		open(client, parent).method_25402(100, 100, 0);
		client.field_1755.method_25404(256, 0, 0);
		open(client, parent).method_25402(100, 100, 0);
		client.field_1755.method_25402(500, 335, 0);
		assertSame(parent, client.field_1755);
		// Leaving by the key event with code 256 or by the click at (500, 335) drops the row
		// toggle and leaves the file as saved.
		assertEquals(saved, Files.readString(CONFIG));
	}

	private static class_437 open(class_310 client, class_437 parent) {
		client.method_1507(parent);
		ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		client.method_1507(modMenu.getModConfigScreenFactory().create(parent));
		return client.field_1755;
	}

	private static List<String> draw(class_437 screen) {
		class_332 context = new class_332(640, 360);
		screen.method_25394(context, 0, 0, 0);
		return context.calls;
	}

	private static List<String> names(List<String> drawn) {
		// 13 is the length of "method_25303["; the text runs to the first ", ", so it must be the
		// first argument.
		return drawn.stream().filter(call -> call.startsWith("method_25303[")).map(call -> call.substring(13, call.indexOf(", "))).toList();
	}

	private static List<String> badges(List<String> drawn) {
		// 6 skips "badge_"; the first ", " must end the key, so the key has to be the first
		// argument.
		return drawn.stream().filter(call -> call.contains("badge_")).map(call -> call.substring(call.indexOf("badge_") + 6, call.indexOf(", "))).toList();
	}

	private static void writeMod(Path mods, String id, String name, boolean icon) throws Exception {
		try (ZipOutputStream jar = new ZipOutputStream(Files.newOutputStream(mods.resolve(id + ".jar")))) {
			jar.putNextEntry(new ZipEntry("fabric.mod.json"));
			jar.write(("{\"id\": \"" + id + "\", \"name\": \"" + name + "\", \"version\": \"1.0\"" + (icon ? ", \"icon\": \"icon.png\"}" : "}")).getBytes());
			if (icon) {
				jar.putNextEntry(new ZipEntry("icon.png"));
				ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", jar);
			}
		}
	}
}
