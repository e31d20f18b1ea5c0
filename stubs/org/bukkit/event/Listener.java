// Stand-in of the Bukkit API (not served by any registry here): a class with event methods.
package org.bukkit.event;

public interface Listener {
}
