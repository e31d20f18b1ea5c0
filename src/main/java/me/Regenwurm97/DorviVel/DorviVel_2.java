package me.Regenwurm97.DorviVel;

import org.bukkit.plugin.java.JavaPlugin;

import DorviVel.Listener.DorviVelDropListener;
import DorviVel.Listener.DorviVelMeltListener;

/**
 * The plug-in's main class, named in plugin.yml. Each listener registers itself when it is
 * created, so each is created once.
 */
public class DorviVel_2 extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		new DorviVelDropListener(this);
		new DorviVelMeltListener(this);
	}
}
