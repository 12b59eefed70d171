/*
 * Drives the client through Example's helpers and the shared class_310 client, and checks
 * PanicState, the recorded HUD calls and config/panic_button.json. The config, PanicState and key
 * codes are shared static state, so each test first sets what it depends on.
 */
package com.example.panicbutton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.panicbutton.config.PanicButtonConfig;
import com.example.panicbutton.config.PanicConfigScreen;
import com.example.panicbutton.state.PanicState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class PanicButtonClientTest {
	private static final Path CONFIG = Path.of("config", "panic_button.json");
	/**
	 * Example.key runs Example's static block first, which calls the client entrypoints.
	 */
	private static final class_304 PANIC_KEY = Example.key("key.panic_button.toggle");
	private static final class_304 CONFIG_KEY = Example.key("key.panic_button.open_config");

	@Test
	void nextStartBeginsInTheSavedPanicMode() throws Exception {
		Path game = Files.createDirectories(Path.of("start"));
		// The first run starts from defaults and prints false; its press saves true, which the
		// second run reads.
		Files.deleteIfExists(game.resolve(CONFIG));
		assertTrue(runExample(game).startsWith("panic mode at start: false"));
		assertTrue(runExample(game).startsWith("panic mode at start: true"));
	}

	@Test
	void hudSquareIsDrawnOnlyInPanicModeWithTheIndicatorOn() {
		PanicState.setActive(true);
		PanicButtonConfig.get().showPanicHudIndicator = true;
		// A fill from (626, 6) to (634, 14): an 8 px square whose right edge sits 6 px inside the
		// 640-wide context.
		assertEquals(List.of("method_25294[626, 6, 634, 14, " + 0xCCFF2020 + "]", "method_49601[626, 6, 8, 8, -8739]"), Example.drawHud().calls);
		PanicButtonConfig.get().showPanicHudIndicator = false;
		assertEquals(List.of(), Example.drawHud().calls);
		PanicButtonConfig.get().showPanicHudIndicator = true;
		PanicState.setActive(false);
		assertEquals(List.of(), Example.drawHud().calls);
	}

	@Test
	void panicKeyTurnsOnAtOnceAndOffWithADoublePress() throws Exception {
		PANIC_KEY.code = 80;
		PanicState.setActive(false);
		pressPanicKey(1);
		assertTrue(PanicState.isActive());
		assertTrue(Files.readString(CONFIG).contains("\"panicModeActive\": true"));
		pressPanicKey(1);
		assertTrue(PanicState.isActive());
		pressPanicKey(1);
		assertFalse(PanicState.isActive());
		// This press turns it on at once; of the next two, read in one tick, the first arms and
		// the second turns it off.
		pressPanicKey(1);
		pressPanicKey(2);
		assertFalse(PanicState.isActive());
	}

	@Test
	void keyNamesAreSavedAfterARebindAndTheConfigKeyOpensTheScreen() throws Exception {
		PANIC_KEY.code = 75;
		CONFIG_KEY.code = 79;
		Example.tick();
		// Through the stub's method_1428, codes 75 and 79 become key.keyboard.k and
		// key.keyboard.o, which the tick saves.
		assertTrue(Files.readString(CONFIG).contains("\"keybinding\": \"key.keyboard.k\",\n  \"configKeybinding\": \"key.keyboard.o\""));
		Files.delete(CONFIG);
		Example.tick();
		// The names match the last save, so this tick writes nothing.
		assertFalse(Files.exists(CONFIG));
		CONFIG_KEY.code = -1;
		Example.tick();
		// Code −1 counts as unbound and is saved as NONE.
		assertTrue(Files.readString(CONFIG).contains("\"configKeybinding\": \"NONE\""));

		class_310 client = class_310.method_1551();
		class_437 parent = new class_437(class_2561.method_43470("parent")) {
		};
		client.method_1507(parent);
		CONFIG_KEY.press();
		Example.tick();
		assertInstanceOf(PanicConfigScreen.class, client.field_1755);
		client.field_1755.method_25404(256, 0, 0);
		assertSame(parent, client.field_1755);
	}

	private static void pressPanicKey(int times) {
		for (int i = 0; i < times; i++) {
			PANIC_KEY.press();
		}

		Example.tick();
	}

	private static String runExample(Path game) throws Exception {
		// Uses the same java and class path, in the game folder, with stderr merged so that a
		// failing run shows its output.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), Example.class.getName())
			.directory(game.toFile()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
		return output;
	}
}
