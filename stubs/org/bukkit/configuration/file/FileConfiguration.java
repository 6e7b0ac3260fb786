/* Stand-in for the Minecraft server's Bukkit API: a YAML file's values over the bundled defaults, with SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, InputStream bundled) {
		defaults = map(new Yaml().load(bundled));
		values = new LinkedHashMap<String, Object>();
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				values = map(new Yaml().load(in));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private FileConfiguration(Object values, Object defaults) {
		this.values = map(values);
		this.defaults = map(defaults);
	}

	public class Options {
		/**
		 * Bukkit copies the defaults' header into the saved file when asked; this stub ignores the
		 * flag.
		 */
		public Options copyHeader(boolean copy) {
			return this;
		}

		public Options copyDefaults(boolean copy) {
			if (copy) {
				merge(defaults, values);
			}
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		}
	}

	public FileConfiguration getConfigurationSection(String path) {
		Object section = get(values, path), fallback = get(defaults, path);
		return section instanceof Map || fallback instanceof Map ? new FileConfiguration(section, fallback) : null;
	}

	/**
	 * Bukkit's getKeys(true) also lists nested paths; this stub ignores the flag and gives only
	 * top-level keys.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>(values.keySet());
		keys.addAll(defaults.keySet());
		return keys;
	}

	public int getInt(String path, int def) {
		Object value = get(values, path);
		if (value == null) {
			value = get(defaults, path);
		}
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	private static Object get(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
	}

	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = into.putIfAbsent(entry.getKey(), entry.getValue());
			if (value instanceof Map && entry.getValue() instanceof Map) {
				merge(map(entry.getValue()), map(value));
			}
		}
	}
}
