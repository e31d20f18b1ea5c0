// Stand-in of the Bukkit API (not served by any registry here): the block and item types the
// plug-in names, with their numeric ids, and AIR for an empty block.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), COBBLESTONE(4), STATIONARY_LAVA(11), SAND(12), GOLD_ORE(14), IRON_ORE(15),
	LOG(17), GLASS(20), NETHERRACK(87), COAL(263), IRON_INGOT(265), GOLD_INGOT(266),
	CLAY_BRICK(336), CLAY_BALL(337);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The type with this id, or null when none is named here. */
	public static Material getMaterial(int id) {
		for (Material type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
}
