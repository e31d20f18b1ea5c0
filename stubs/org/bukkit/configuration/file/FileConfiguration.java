// Stand-in of the Bukkit API (not served by any registry here): a plug-in's YAML settings.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Object root;

	public FileConfiguration(InputStream yaml) {
		root = new Yaml().load(yaml);
	}

	/**
	 * The value at a dotted path through nested sections, such as an Integer for a whole number,
	 * or null when it is missing.
	 */
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** The number at the path, or 0 when it is missing or not a number. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
