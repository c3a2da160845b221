// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event;

public enum EventPriority {

	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR

}
