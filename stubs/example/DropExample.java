// Example that plays the Bukkit server with the stand-in in stubs/: it loads the plug-in in the
// current folder, lets a player drop a stack over a block, and shows what the plug-in does.
// Arguments: item id, amount, the Material two blocks below, and "guest" for a player without
// bbq.use.
package example;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DropExample {

	public static void main(String[] args) {
		Server server = new Server(new File("."));
		server.loadPlugin();
		drop(server, Integer.parseInt(args[0]), Integer.parseInt(args[1]), Material.valueOf(args[2]),
				args.length > 3 && args[3].equals("guest"));
		server.getScheduler().runAll();
		System.out.print(lying(server));
	}

	/**
	 * Places the block two below the spot at 0 64 0 and lets a player there, with bbq.use unless a
	 * guest, drop the stack at tick 0.
	 */
	public static Player drop(Server server, int id, int amount, Material below, boolean guest) {
		server.getWorld().getBlockAt(0, 62, 0).setType(below);
		Location spot = new Location(server.getWorld(), 0.5, 64, 0.5);
		Player player = guest ? new Player(server, "guest", spot) : new Player(server, "cook", spot, "bbq.use");
		player.drop(new ItemStack(id, amount));
		return player;
	}

	/** A line for each item lying in the world: amount, id, and its block's x y z. */
	public static String lying(Server server) {
		StringBuilder lines = new StringBuilder();
		for (Item item : server.getWorld().getItems()) {
			Block block = item.getLocation().getBlock();
			lines.append("lying: " + item.getItemStack().getAmount() + " x " + item.getItemStack().getTypeId() + " at "
					+ block.getX() + " " + block.getY() + " " + block.getZ() + "\n");
		}
		return lines.toString();
	}
}
