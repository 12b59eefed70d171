/*
 * Feeds PanicPressTracker explicit times in milliseconds and active flags, covering the 500 ms
 * edge, re-arming and tick's reset.
 */
package com.example.panicbutton.keybinding;

import static com.example.panicbutton.keybinding.PanicPressTracker.Action.ACTIVATE;
import static com.example.panicbutton.keybinding.PanicPressTracker.Action.DEACTIVATE;
import static com.example.panicbutton.keybinding.PanicPressTracker.Action.NONE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PanicPressTrackerTest {
	@Test
	void secondPressWithin500MsTurnsOffAndTickDropsTheArmedPress() {
		PanicPressTracker tracker = new PanicPressTracker();
		assertEquals(ACTIVATE, tracker.onPress(false, 0));
		assertEquals(NONE, tracker.onPress(true, 0));
		// 500 − 0 is not over 500, so the armed press survives.
		tracker.tick(true, 500);
		assertEquals(DEACTIVATE, tracker.onPress(true, 500));
		assertEquals(NONE, tracker.onPress(true, 1000));
		// 1501 − 1000 = 501 is outside the window, so this press only re-arms.
		assertEquals(NONE, tracker.onPress(true, 1501));
		tracker.tick(false, 1502);
		assertEquals(NONE, tracker.onPress(true, 1503));
		assertEquals(DEACTIVATE, tracker.onPress(true, 1504));
	}
}
