/*
 * Builds the settings screen where the player chooses which installed mods stay visible and
 * switches the HUD indicator on or off. The constructor copies the saved visible ids into a
 * private sorted set. Row clicks and buttons change only that set and the screen's own flags, and
 * only the save button writes them back to PanicButtonConfig before returning to the parent
 * screen. ModSelectionList rebuilds its rows from installedMods through ModListViewFilter whenever
 * the search text, a toggle or a row click changes, and updates filteredModCount for the header.
 * ModIconCache loads each mod's icon texture on first draw and releases them all in method_25432.
 */
package com.example.panicbutton.config;

import com.example.panicbutton.state.PanicState;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public final class PanicConfigScreen extends class_437 {
	private static final int PANEL_MAX_WIDTH = 760;
	private static final int PANEL_MARGIN = 32;
	private static final int PANEL_TOP = 24;
	private static final int ENTRY_HEIGHT = 38;
	private static final int BADGE_WIDTH = 86;

	private final class_437 parent;
	/**
	 * Mods that pass ModMenuVisibleModFilter, sorted by lower-cased name once in the constructor
	 * and never changed afterwards.
	 */
	private final List<InstalledMod> installedMods;
	/**
	 * Working copy of the visible ids, separate from the config's own set, so cancelling or
	 * leaving the screen discards every edit.
	 */
	private final Set<String> visibleModIds;
	private final ModIconCache iconCache = new ModIconCache();
	private class_342 searchBox;
	private ModSelectionList modList;
	private class_4185 toggleAllButton;
	private class_4185 shownOnlyButton;
	private boolean showShownOnly;
	private boolean showHudIndicator;
	/**
	 * Written only by ModSelectionList.refresh and read by the header count drawn in method_25394.
	 */
	private int filteredModCount;

	public PanicConfigScreen(class_437 parent) {
		super(class_2561.method_43471("screen.panic_button.config"));
		this.parent = parent;
		// installedMods must be loaded before the next calls, because
		// retainConfigurableVisibleMods checks saved ids against it.
		this.installedMods = loadInstalledMods();
		this.visibleModIds = new TreeSet<>(PanicButtonConfig.get().visibleMods);
		this.showHudIndicator = PanicButtonConfig.get().showPanicHudIndicator;
		retainConfigurableVisibleMods();
		// Runs after the pruning step so that the required ids are applied last and the pruning
		// cannot remove them.
		PanicButtonConfig.keepRequiredModsVisible(this.visibleModIds);
	}

	@Override
	protected void method_25426() {
		int panelWidth = getPanelWidth();
		int panelX = getPanelX(panelWidth);
		int listTop = 86;
		int buttonY = this.field_22790 - 30;
		// For a height of 240, buttonY is 210 and the list height is max(80, 210 - 86 - 12) = 112,
		// with a floor so short windows still show some rows.
		int listHeight = Math.max(80, buttonY - listTop - 12);
		int hudButtonWidth = 110;
		int hudButtonX = panelX + panelWidth - hudButtonWidth - 14;
		// Fills the gap between the left padding and the HUD button, which works out to panelWidth
		// - 146; a panel 336 wide gets a 190-wide search box.
		int searchBoxWidth = Math.max(80, hudButtonX - (panelX + 14) - 8);
		this.searchBox = new class_342(this.field_22793, panelX + 14, 56, searchBoxWidth, 20, class_2561.method_43471("screen.panic_button.search"));
		this.searchBox.method_47404(class_2561.method_43471("screen.panic_button.search"));
		// The responder reads modList, which is only assigned on the next line; the explicit
		// refresh("") below fills the list the first time.
		this.searchBox.method_1863(value -> this.modList.refresh(value));
		this.modList = new ModSelectionList(this.field_22787, panelWidth - 24, listHeight, listTop, ENTRY_HEIGHT);
		this.modList.method_46421(panelX + 12);
		this.modList.refresh("");
		this.toggleAllButton = class_4185.method_46430(getToggleAllText(), button -> {
			// When every listed mod is already visible, this clears the set and restores only the
			// required ids; otherwise it makes every listed mod visible.
			if (areAllInstalledModsVisible()) {
				this.visibleModIds.clear();
				PanicButtonConfig.keepRequiredModsVisible(this.visibleModIds);
			} else {
				this.visibleModIds.clear();

				for (InstalledMod mod : this.installedMods) {
					this.visibleModIds.add(mod.id());
				}
			}

			// The label is recomputed after the set changes so it offers the opposite action next
			// time.
			button.method_25355(getToggleAllText());
			this.modList.refresh(this.searchBox.method_1882());
		}).method_46433(panelX + 14, buttonY).method_46437(120, 20).method_46431();
		this.shownOnlyButton = class_4185.method_46430(getShownOnlyText(), button -> {
			this.showShownOnly = !this.showShownOnly;
			button.method_25355(getShownOnlyText());
			// Refreshing with the current search text keeps the filter in place while the list
			// switches between all mods and shown mods only.
			this.modList.refresh(this.searchBox.method_1882());
		}).method_46433(panelX + 142, buttonY).method_46437(132, 20).method_46431();
		class_4185 hudIndicatorButton = class_4185.method_46430(getHudIndicatorText(), button -> {
			this.showHudIndicator = !this.showHudIndicator;
			button.method_25355(getHudIndicatorText());
		}).method_46433(hudButtonX, 56).method_46437(hudButtonWidth, 20).method_46431();
		class_4185 saveButton = class_4185.method_46430(class_2561.method_43471("screen.panic_button.save"), button -> {
			PanicButtonConfig config = PanicButtonConfig.get();
			config.showPanicHudIndicator = this.showHudIndicator;
			// Saves only ids of listed mods plus the required ones, taken from
			// getSavedVisibleModIds.
			config.visibleMods = getSavedVisibleModIds();
			PanicButtonConfig.saveDefault();
			this.field_22787.method_1507(this.parent);
		}).method_46433(panelX + panelWidth - 216, buttonY).method_46437(96, 20).method_46431();
		class_4185 cancelButton = class_4185.method_46430(class_2561.method_43471("screen.panic_button.cancel"), button -> this.field_22787.method_1507(this.parent))
			.method_46433(panelX + panelWidth - 112, buttonY)
			.method_46437(96, 20)
			.method_46431();
		method_37063(this.searchBox);
		method_37063(this.modList);
		method_37063(this.toggleAllButton);
		method_37063(this.shownOnlyButton);
		method_37063(hudIndicatorButton);
		method_37063(saveButton);
		method_37063(cancelButton);
		// Gives the search box focus, so typing filters the list at once.
		method_48265(this.searchBox);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, this.field_22789, this.field_22790, -1072689136);
		drawPanel(context);
		// Widgets are drawn after the dimmed backdrop and panel, so they appear on top; the text
		// lines are drawn last, above everything.
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 32, -1);
		class_2561 status = PanicState.isActive()
			? class_2561.method_43471("screen.panic_button.active")
			: class_2561.method_43471("screen.panic_button.inactive");
		int statusColor = PanicState.isActive() ? -43691 : -11141291;
		int panelWidth = getPanelWidth();
		int panelX = getPanelX(panelWidth);
		context.method_27535(this.field_22793, status, panelX + 14, 34, statusColor);
		class_2561 searchHint = class_2561.method_43471("screen.panic_button.search_hint");
		context.method_27535(this.field_22793, searchHint, panelX + 14, 46, -4734772);
		class_2561 countText = this.showShownOnly
			? class_2561.method_43469("screen.panic_button.list_count_shown", this.filteredModCount)
			: class_2561.method_43469("screen.panic_button.list_count", this.filteredModCount, this.installedMods.size());
		// Right-aligns the count by subtracting its rendered width from the panel's inner right
		// edge.
		int countX = panelX + panelWidth - 14 - this.field_22793.method_27525(countText);
		context.method_27535(this.field_22793, countText, countX, 46, -4734772);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// The search box gets each key first, and the screen's own handling runs only when the box
		// does not use it.
		if (this.searchBox.method_25404(keyCode, scanCode, modifiers)) {
			return true;
		}

		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		if (this.searchBox.method_25400(chr, modifiers)) {
			return true;
		}

		return super.method_25400(chr, modifiers);
	}

	@Override
	public void method_25419() {
		// Returns to the parent without touching the config, so unsaved edits are lost.
		this.field_22787.method_1507(this.parent);
	}

	@Override
	public void method_25432() {
		// Releases the textures registered for mod icons while the screen was open.
		this.iconCache.close();
	}

	private class_2561 getToggleAllText() {
		return areAllInstalledModsVisible() ? class_2561.method_43471("screen.panic_button.select_none") : class_2561.method_43471("screen.panic_button.select_all");
	}

	private class_2561 getShownOnlyText() {
		return class_2561.method_43471(this.showShownOnly ? "screen.panic_button.show_all" : "screen.panic_button.show_shown");
	}

	private class_2561 getHudIndicatorText() {
		return class_2561.method_43471(this.showHudIndicator ? "screen.panic_button.hud_on" : "screen.panic_button.hud_off");
	}

	private void drawPanel(class_332 context) {
		int panelWidth = getPanelWidth();
		int panelX = getPanelX(panelWidth);
		int panelBottom = this.field_22790 - 38;
		context.method_25294(panelX, PANEL_TOP, panelX + panelWidth, panelBottom, -1206642656);
		context.method_49601(panelX, PANEL_TOP, panelWidth, panelBottom - PANEL_TOP, -12627610);
		context.method_49601(panelX + 1, PANEL_TOP + 1, panelWidth - 2, panelBottom - PANEL_TOP - 2, -2145242558);
	}

	/**
	 * Keeps a 32-pixel margin on each side, capped at 760 and never below 260; a window 400 wide
	 * gives min(760, 336) = 336, and one 200 wide gives 260 with panelX = -30.
	 */
	private int getPanelWidth() {
		return Math.max(260, Math.min(PANEL_MAX_WIDTH, this.field_22789 - PANEL_MARGIN * 2));
	}

	private int getPanelX(int panelWidth) {
		return (this.field_22789 - panelWidth) / 2;
	}

	/**
	 * When the text is too wide, keeps as many leading characters as fit in maxWidth minus the
	 * width of "..." and appends "..."; if even "..." leaves no room, only "..." is returned.
	 */
	private String trimToWidth(class_327 renderer, String text, int maxWidth) {
		if (renderer.method_1727(text) <= maxWidth) {
			return text;
		}

		String ellipsis = "...";
		int textWidth = maxWidth - renderer.method_1727(ellipsis);
		if (textWidth <= 0) {
			return ellipsis;
		}

		return renderer.method_27523(text, textWidth) + ellipsis;
	}

	private boolean areAllInstalledModsVisible() {
		for (InstalledMod mod : this.installedMods) {
			if (!this.visibleModIds.contains(mod.id())) {
				return false;
			}
		}

		// An empty list counts as not all visible, so the toggle then shows select-all and
		// clicking it adds nothing.
		return !this.installedMods.isEmpty();
	}

	/**
	 * Stops ids of mods that are not listed here from staying in the working set unless
	 * PanicButtonConfig treats them as always visible.
	 */
	private void retainConfigurableVisibleMods() {
		Set<String> configurableIds = new TreeSet<>();

		for (InstalledMod mod : this.installedMods) {
			configurableIds.add(mod.id());
		}

		// Drop saved ids that are neither always visible nor listed in this screen
		this.visibleModIds.removeIf(id -> !PanicButtonConfig.isAlwaysVisibleMod(id) && !configurableIds.contains(id));
	}

	/**
	 * Builds the set to save by walking installedMods, so the result follows the listed mods
	 * rather than every id held in visibleModIds.
	 */
	private Set<String> getSavedVisibleModIds() {
		Set<String> saved = new TreeSet<>();

		for (InstalledMod mod : this.installedMods) {
			if (this.visibleModIds.contains(mod.id())) {
				saved.add(mod.id());
			}
		}

		PanicButtonConfig.keepRequiredModsVisible(saved);
		return saved;
	}

	private List<InstalledMod> loadInstalledMods() {
		List<InstalledMod> mods = new ArrayList<>();

		for (ModContainer container : FabricLoader.getInstance().getAllMods()) {
			// Mods rejected by ModMenuVisibleModFilter never enter installedMods, so they get no
			// row, are excluded from the count and are dropped when saving.
			if (!ModMenuVisibleModFilter.shouldShowInConfig(container)) {
				continue;
			}

			ModMetadata metadata = container.getMetadata();
			mods.add(new InstalledMod(metadata.getId(), metadata.getName(), metadata.getVersion().getFriendlyString(), container));
		}

		// Sorting uses Locale.ROOT lower case, so the order does not depend on the player's
		// language.
		mods.sort(Comparator.comparing(mod -> mod.name().toLowerCase(Locale.ROOT)));
		return mods;
	}

	private record InstalledMod(String id, String name, String version, ModContainer container) {
	}

	private final class ModSelectionList extends class_4280<ModEntry> {
		private ModSelectionList(class_310 client, int width, int height, int y, int itemHeight) {
			super(client, width, height, y, itemHeight);
		}

		@Override
		public int method_25322() {
			// Row width is the list width minus 12.
			return this.method_25368() - 12;
		}

		/**
		 * Clears all rows and re-adds matching mods in installedMods order, counting them as it
		 * goes so the header reflects exactly the rows shown.
		 */
		private void refresh(String filter) {
			this.method_25339();
			PanicConfigScreen.this.filteredModCount = 0;

			for (InstalledMod mod : PanicConfigScreen.this.installedMods) {
				if (ModListViewFilter.shouldInclude(mod.id(), mod.name(), PanicConfigScreen.this.visibleModIds.contains(mod.id()), PanicConfigScreen.this.showShownOnly, filter)) {
					PanicConfigScreen.this.filteredModCount++;
					this.method_25321(new ModEntry(mod));
				}
			}
		}

		@Nullable
		public class_364 method_25399() {
			return super.method_25336();
		}
	}

	/**
	 * One row per mod; it reads visibility straight from the outer screen's visibleModIds, so it
	 * always draws the current selection.
	 */
	private final class ModEntry extends class_4280.class_4281<ModEntry> {
		private final InstalledMod mod;

		private ModEntry(InstalledMod mod) {
			this.mod = mod;
		}

		@Override
		public class_2561 method_37006() {
			// Combines the display name and id into a single text.
			return class_2561.method_43470(this.mod.name() + " " + this.mod.id());
		}

		@Override
		public void method_25343(
			class_332 context,
			int index,
			int y,
			int x,
			int entryWidth,
			int entryHeight,
			int mouseX,
			int mouseY,
			boolean hovered,
			float tickDelta
		) {
			boolean selected = PanicConfigScreen.this.visibleModIds.contains(this.mod.id());
			ModVisibilityBadge badge = ModVisibilityBadge.forSelection(selected);
			int rowX = x + 2;
			int rowY = y + 2;
			// For entryWidth 300, rowWidth is 296, the badge starts at rowX + 200, the text at
			// rowX + 38, and textWidth is 200 - 38 - 8 = 154, with a floor of 40.
			int rowWidth = entryWidth - 4;
			int rowHeight = entryHeight - 4;
			context.method_25294(rowX, rowY, rowX + rowWidth, rowY + rowHeight, hovered ? -803067340 : -1340596698);
			context.method_49601(rowX, rowY, rowWidth, rowHeight, badge.borderColor());
			int iconX = rowX + 10;
			int iconY = rowY + 8;
			Optional<class_2960> icon = PanicConfigScreen.this.iconCache.getIcon(this.mod.container());
			if (icon.isPresent()) {
				context.method_25291(class_10799.field_56883, icon.get(), iconX, iconY, 0.0F, 0.0F, 18, 18, 18, 18, -1);
			} else {
				context.method_25294(iconX, iconY, iconX + 18, iconY + 18, -14142911);
				context.method_49601(iconX, iconY, 18, 18, -11378058);
			}

			class_327 renderer = class_310.method_1551().field_1772;
			int badgeX = rowX + rowWidth - BADGE_WIDTH - 10;
			int badgeY = rowY + 8;
			int textX = iconX + 28;
			int textWidth = Math.max(40, badgeX - textX - 8);
			context.method_25303(renderer, PanicConfigScreen.this.trimToWidth(renderer, this.mod.name(), textWidth), textX, rowY + 5, -1);
			context.method_25303(renderer, PanicConfigScreen.this.trimToWidth(renderer, this.mod.id() + "  " + this.mod.version(), textWidth), textX, rowY + 19, -4734772);
			class_2561 badgeText = class_2561.method_43471(badge.translationKey());
			context.method_25294(badgeX, badgeY, badgeX + BADGE_WIDTH, badgeY + 18, badge.fillColor());
			context.method_49601(badgeX, badgeY, BADGE_WIDTH, 18, badge.borderColor());
			// Centres the badge label within the fixed 86-pixel badge.
			int badgeTextX = badgeX + (BADGE_WIDTH - renderer.method_27525(badgeText)) / 2;
			context.method_27535(renderer, badgeText, badgeTextX, badgeY + 5, badge.borderColor());
		}

		@Override
		public boolean method_25402(double mouseX, double mouseY, int button) {
			// Only button 0 toggles; any other button is reported as not handled.
			if (button != 0) {
				return false;
			}

			if (PanicButtonConfig.isAlwaysVisibleMod(this.mod.id())) {
				// Always-visible mods take the click but never change, so they cannot be hidden.
				return true;
			}

			if (PanicConfigScreen.this.visibleModIds.contains(this.mod.id())) {
				PanicConfigScreen.this.visibleModIds.remove(this.mod.id());
			} else {
				PanicConfigScreen.this.visibleModIds.add(this.mod.id());
			}

			PanicConfigScreen.this.toggleAllButton.method_25355(PanicConfigScreen.this.getToggleAllText());
			// Rebuilds the list with the current search text; in shown-only mode a mod that was
			// just hidden drops out of view at once.
			PanicConfigScreen.this.modList.refresh(PanicConfigScreen.this.searchBox.method_1882());
			return true;
		}
	}

	private static final class ModIconCache implements AutoCloseable {
		/**
		 * Keyed by mod id; empty results are cached as well, so an icon that failed to load is not
		 * read again each frame.
		 */
		private final Map<String, Optional<class_2960>> icons = new HashMap<>();

		private Optional<class_2960> getIcon(ModContainer container) {
			return this.icons.computeIfAbsent(container.getMetadata().getId(), ignored -> loadIcon(container));
		}

		private Optional<class_2960> loadIcon(ModContainer container) {
			// Asks the mod's metadata for its icon path at size 64; with no path, or if findPath
			// finds nothing, the result is empty.
			Optional<String> iconPath = container.getMetadata().getIconPath(64);
			if (iconPath.isEmpty()) {
				return Optional.empty();
			}

			return container.findPath(iconPath.get()).flatMap(path -> {
				try (InputStream input = Files.newInputStream(path)) {
					class_1011 image = class_1011.method_4309(input);
					class_1043 texture = new class_1043(() -> "panic_button/" + container.getMetadata().getId() + "_icon", image);
					// The texture is registered under the panic_button namespace at mod_icons/
					// plus the mod id, the same identifier close later releases.
					class_2960 identifier = class_2960.method_60655("panic_button", "mod_icons/" + container.getMetadata().getId());
					class_310.method_1551().method_1531().method_4616(identifier, texture);
					return Optional.of(identifier);
				} catch (IOException ignored) {
					return Optional.empty();
				}
			});
		}

		@Override
		public void close() {
			for (Optional<class_2960> identifier : this.icons.values()) {
				identifier.ifPresent(value -> class_310.method_1551().method_1531().method_4615(value));
			}

			// Clearing the map means a later getIcon call would load and register the icons again.
			this.icons.clear();
		}
	}
}
