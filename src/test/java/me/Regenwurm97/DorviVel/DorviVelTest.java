/*
 * Runs the plug-in end to end through plugin.yml. Each case builds a fresh server in a temporary
 * folder, loads the plug-in and lets a player drop a stack over a chosen block. It then advances
 * the scheduler tick by tick and compares the items lying in the world and the player's messages.
 * Expected finish ticks come from the config the plug-in itself reads, so edited timings still
 * pass: 40 ticks, then the configured times at 20 ticks each.
 */
package me.Regenwurm97.DorviVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.DropExample;

/** Loads the plug-in through plugin.yml on the stand-in server, as the example does. */
public class DorviVelTest {
	/**
	 * Each test gets its own root, but repeated drop calls within one test share it, so a
	 * config.yml written by one load is read by the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private JavaPlugin plugin;
	private Player player;

	/**
	 * Every call builds a new server and plug-in, so items and scheduled tasks from an earlier
	 * call are gone; only files under the folder carry over.
	 */
	private void drop(int id, int amount, Material below, boolean guest) {
		server = new Server(folder.getRoot());
		plugin = server.loadPlugin();
		player = DropExample.drop(server, id, amount, below, guest);
	}

	/**
	 * A missing key reads as 0 through getInt, which would shift every expected tick.
	 */
	private int time(String key) {
		return plugin.getConfig().getInt("DorviVel.Main." + key);
	}

	/**
	 * String.valueOf turns a missing message into the text null instead of throwing, so the
	 * assertion fails with a readable value.
	 */
	private String message(ChatColor color, String key) {
		return color + String.valueOf(plugin.getConfig().get("DorviVel.Messages." + key));
	}

	/** Nothing is done one tick before the given one, and all of it on that tick. */
	private void assertDoneAt(int tick, String before, String after) {
		// runTo includes its limit, so tick - 1 runs every task due before the expected one.
		server.getScheduler().runTo(tick - 1);
		assertEquals(before, DropExample.lying(server));
		server.getScheduler().runTo(tick);
		assertEquals(after, DropExample.lying(server));
	}

	@Test
	public void rawPorkchopCooksOverNetherrack() {
		drop(319, 20, Material.NETHERRACK, false);
		server.getScheduler().runTo(39);
		assertEquals(Collections.emptyList(), player.messages);
		server.getScheduler().runTo(40);
		assertEquals(Arrays.asList(message(ChatColor.GOLD, "Raw Stuff.Pork")), player.messages);
		// A stack of 20 falls in the Factor 2 band (11 to 32); with Cooked Pork 10 and Factor 2 5
		// this gives 40 + 15 * 20 = 340.
		int done = 40 + (time("Barbeque Time.Cooked Pork") + time("Multiple Items.Factor 2")) * 20;
		assertDoneAt(done, "lying: 20 x 319 at 0 64 0\n", "lying: 20 x 320 at 0 64 0\n");
		assertEquals(Arrays.asList(message(ChatColor.GOLD, "Raw Stuff.Pork"), message(ChatColor.GREEN, "Cooked Stuff.Pork")),
				player.messages);
	}

	@Test
	public void ironOreSmeltsOverLava() {
		drop(15, 5, Material.STATIONARY_LAVA, false);
		// Five items fall in the Factor 1 band (4 to 10); the smelted product appears one block
		// higher, at y 65.
		int done = 40 + (time("Melting Time.Iron Ingot") + time("Multiple Items.Factor 1")) * 20;
		assertDoneAt(done, "lying: 5 x 15 at 0 64 0\n", "lying: 5 x 265 at 0 65 0\n");
	}

	@Test
	public void eachOfTwoDropsKeepsItsOwnTime() {
		// The single item finishes at the base time with no factor while the 20-stack is still
		// raw; its product is spawned last, so the order of lines changes.
		drop(319, 1, Material.NETHERRACK, false);
		player.drop(new ItemStack(319, 20));
		assertDoneAt(40 + time("Barbeque Time.Cooked Pork") * 20, "lying: 1 x 319 at 0 64 0\nlying: 20 x 319 at 0 64 0\n",
				"lying: 20 x 319 at 0 64 0\nlying: 1 x 320 at 0 64 0\n");
		// A new drop replaces the server, so the pork items from above no longer lie anywhere.
		drop(15, 1, Material.STATIONARY_LAVA, false);
		player.drop(new ItemStack(15, 20));
		assertDoneAt(40 + time("Melting Time.Iron Ingot") * 20, "lying: 1 x 15 at 0 64 0\nlying: 20 x 15 at 0 64 0\n",
				"lying: 20 x 15 at 0 64 0\nlying: 1 x 265 at 0 65 0\n");
	}

	@Test
	public void enablingWritesTheConfigWhoseEditsTheNextStartUses() throws Exception {
		drop(15, 1, Material.STATIONARY_LAVA, false);
		File config = new File(folder.getRoot(), "plugins/DorviVel/config.yml");
		assertTrue(config.isFile());
		// Only the first Iron Ingot number becomes 3, giving 40 + 3 * 20 = 100.
		String edited = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
				.replaceFirst("Iron Ingot: \\d+", "Iron Ingot: 3");
		Files.write(config.toPath(), edited.getBytes(StandardCharsets.UTF_8));
		// The second load finds the edited file, so saveDefaultConfig keeps it and getConfig reads
		// it.
		drop(15, 1, Material.STATIONARY_LAVA, false);
		assertDoneAt(40 + 3 * 20, "lying: 1 x 15 at 0 64 0\n", "lying: 1 x 265 at 0 65 0\n");
	}

	@Test
	public void nothingChangesWithoutPermissionOrOverOtherBlocks() {
		// Rows are item id, block two below, guest; guest rows test the permission over the right
		// block, the rest test a wrong block with permission.
		Object[][] cases = { { 319, Material.NETHERRACK, true }, { 15, Material.STATIONARY_LAVA, true },
				{ 319, Material.STONE, false }, { 319, Material.STATIONARY_LAVA, false },
				{ 15, Material.NETHERRACK, false }, { 15, Material.AIR, false } };
		for (Object[] c : cases) {
			drop((Integer) c[0], 7, (Material) c[1], (Boolean) c[2]);
			server.getScheduler().runAll();
			assertEquals(Collections.emptyList(), player.messages);
			assertEquals("lying: 7 x " + c[0] + " at 0 64 0\n", DropExample.lying(server));
		}
	}

	@Test
	public void largerStacksAddTheirFactor() {
		// The sizes pair up around each boundary, so the factor rises at 4, 11 and 33.
		int[] sizes = { 3, 4, 10, 11, 32, 33 };
		int[] factors = { 0, 1, 1, 2, 2, 3 };
		for (int i = 0; i < sizes.length; i++) {
			drop(319, sizes[i], Material.NETHERRACK, false);
			int extra = factors[i] == 0 ? 0 : time("Multiple Items.Factor " + factors[i]);
			assertDoneAt(40 + (time("Barbeque Time.Cooked Pork") + extra) * 20, "lying: " + sizes[i] + " x 319 at 0 64 0\n",
					"lying: " + sizes[i] + " x 320 at 0 64 0\n");
			drop(15, sizes[i], Material.STATIONARY_LAVA, false);
			assertDoneAt(40 + (time("Melting Time.Iron Ingot") + extra) * 20, "lying: " + sizes[i] + " x 15 at 0 64 0\n",
					"lying: " + sizes[i] + " x 265 at 0 65 0\n");
		}
	}

	@Test
	public void everyFoodAndBlockTurnsIntoItsOwnProduct() {
		// raw id, product id, product's y (64 cooked over netherrack, 65 smelted over lava), time,
		// raw message, cooked message
		String[] rows = { "319|320|64|Barbeque Time.Cooked Pork|Pork|Pork",
				"365|366|64|Barbeque Time.Cooked Chicken|Chicken|Chicken",
				"363|364|64|Barbeque Time.Cooked Beef|Beef|Beef", "349|350|64|Barbeque Time.Cooked Fish|Fish|Fish",
				"392|393|64|Barbeque Time.Cooked Potato|Potato|Potato", "296|297|64|Barbeque Time.Bread|Wheat|Bread",
				"15|265|65|Melting Time.Iron Ingot|Iron|Iron", "14|266|65|Melting Time.Gold Ingot|Gold|Gold",
				"4|1|65|Melting Time.Clean Stone|Cobblestone|Cleanstone", "12|20|65|Melting Time.Glass|Sand|Glass",
				"337|336|65|Melting Time.Bricks|Bricks|Bricks",
				"112|87|65|Melting Time.Netherrack|Netherbricks|Netherrack", "17|263|65|Melting Time.Coal|Coal|Coal" };
		for (String row : rows) {
			// split takes a regex, so the bar must be escaped.
			String[] c = row.split("\\|");
			drop(Integer.parseInt(c[0]), 1, c[2].equals("64") ? Material.NETHERRACK : Material.STATIONARY_LAVA, false);
			assertDoneAt(40 + time(c[3]) * 20, "lying: 1 x " + c[0] + " at 0 64 0\n",
					"lying: 1 x " + c[1] + " at 0 " + c[2] + " 0\n");
			// The row itself is the failure message, naming which product broke.
			assertEquals(row, Arrays.asList(message(ChatColor.GOLD, "Raw Stuff." + c[4]),
					message(ChatColor.GREEN, "Cooked Stuff." + c[5])), player.messages);
		}
	}
}
