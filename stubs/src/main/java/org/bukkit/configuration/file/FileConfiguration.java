// Stand-in for the Bukkit API's org.bukkit.configuration.file.FileConfiguration: a plug-in's config.yml,
// each key missing from the saved file falling back to the config.yml inside the plug-in jar.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, URL defaults) {
		try {
			this.values = file.exists() ? read(file.toURI().toURL()) : Map.of();
			this.defaults = defaults == null ? Map.of() : read(defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? Map.of() : map;
		}
	}

	public String getString(String path) {
		Object value = values.getOrDefault(path, defaults.get(path));
		return value == null ? null : value.toString();
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** This stand-in never saves the configuration back, so there is no file to copy defaults into. */
		public Options copyDefaults(boolean copyDefaults) {
			return this;
		}
	}
}
