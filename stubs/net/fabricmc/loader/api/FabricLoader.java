package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Stand-in for Fabric Loader. The game folder is the working directory; the mods are each
 * fabric.mod.json in a class path folder and in each jar of mods/. Nested jars are not looked for.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final Path gameDir = Path.of("").toAbsolutePath();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return this.gameDir.resolve("config");
	}

	/**
	 * Each call rescans the class path and mods/ and builds new containers, whereas Fabric Loader
	 * finds the mods once at launch.
	 */
	public List<ModContainer> getAllMods() {
		List<Path> roots = new ArrayList<>();
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				roots.add(Path.of(url.toURI()).getParent());
			}

			try (DirectoryStream<Path> jars = Files.newDirectoryStream(Files.createDirectories(this.gameDir.resolve("mods")), "*.jar")) {
				for (Path jar : jars) {
					roots.add(FileSystems.newFileSystem(jar).getPath("/"));
				}
			}

			List<ModContainer> mods = new ArrayList<>();
			for (Path root : roots) {
				try (Reader reader = Files.newBufferedReader(root.resolve("fabric.mod.json"))) {
					mods.add(new ModContainer(new ModMetadata(JsonParser.parseReader(reader).getAsJsonObject()), root, Optional.empty()));
				}
			}

			return mods;
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("cannot read the mods", e);
		}
	}

	/** Makes the classes that the mods list under key in their entrypoints. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (ModContainer mod : getAllMods()) {
			JsonObject all = mod.getMetadata().json().getAsJsonObject("entrypoints");
			for (JsonElement name : all != null && all.has(key) ? all.getAsJsonArray(key) : List.<JsonElement>of()) {
				try {
					// Only plain class names with a no-argument constructor work here; Fabric
					// Loader's default adapter also accepts class::member references.
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("cannot make entrypoint " + name, e);
				}
			}
		}

		return entrypoints;
	}
}
