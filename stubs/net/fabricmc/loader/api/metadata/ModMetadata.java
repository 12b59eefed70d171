package net.fabricmc.loader.api.metadata;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

import net.fabricmc.loader.api.Version;

/** Stand-in for Fabric Loader's mod metadata: what a mod's fabric.mod.json says. */
public record ModMetadata(JsonObject json) {
	public String getId() {
		return this.json.get("id").getAsString();
	}

	public String getName() {
		return this.json.has("name") ? this.json.get("name").getAsString() : getId();
	}

	public Version getVersion() {
		String version = this.json.get("version").getAsString();
		return () -> version;
	}

	/**
	 * Ignores size; Fabric Loader also picks among size-keyed icons.
	 */
	public Optional<String> getIconPath(int size) {
		return Optional.ofNullable(this.json.get("icon")).map(JsonElement::getAsString);
	}
}
