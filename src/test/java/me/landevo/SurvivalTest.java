/*
 * Runs the Survival plug-in end to end. Before each test, a Server over a fresh temporary folder
 * loads the classes in target/classes. Each test then types console lines and compares the
 * captured standard output. set edits config.yml on disk and runs survival reload, so later lines
 * see the change.
 */
package me.landevo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the stand-in server with the plug-in, types console lines and reads what it prints.
class SurvivalTest {

	@TempDir
	File dir;
	File config;
	Server server;
	/**
	 * Cleared at each type call, so type returns only that call's output; start reads it uncleared
	 * to see the enable output.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void startServer() {
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(dir);
		server.load(new File("target/classes"));
		// Server puts a plug-in's data folder at plugins/<name from plugin.yml>, so this path
		// holds only while that name is Survival.
		config = new File(dir, "plugins/Survival/config.yml");
	}

	String type(String... lines) {
		out.reset();
		for (String line : lines) {
			server.type(line);
		}
		return out.toString(UTF_8);
	}

	void set(String path, Object value) {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(config);
		yml.set(path, value);
		yml.save(config);
		// Without the reload the running plug-in keeps the config it already loaded, since
		// JavaPlugin caches it.
		type("survival reload");
	}

	@Test
	void start() {
		// (?s) lets .* cross lines; the recipe line is printed by Server.addRecipe while the
		// plug-in enables.
		assertTrue(out.toString(UTF_8).matches("(?s).*Plugin del Survival.*\nrecipe survival:survival: 1 FISHING_ROD .*"));
		assertTrue(config.exists() && new File(dir, "plugins/bStats/config.yml").exists());
	}

	@Test
	void credits() {
		assertTrue(type("survival").contains("Plugin by Examplemaker"));
	}

	@Test
	void addHookOrUsage() {
		type("join Steve");
		assertEquals("Steve gets 1 FISHING_ROD §6Grappling hook [§7Reel in to fly]\n", type("survival add hook Steve"));
		// Alex has not appeared in any line yet, so the server knows no such player and the usage
		// line is expected again.
		assertEquals("§cUse /survival add hook <name>\n".repeat(2), type("survival add", "survival add hook Alex"));
	}

	@Test
	void setspawnOrDisabled() {
		assertEquals("to Alex: §aSpawn set\n", type("Alex: survival setspawn"));
		assertEquals("{x=0.5, y=64, z=0.5, yaw=0.0, pitch=0.0}", YamlConfiguration.loadConfiguration(config).getString("Spawn"));
		set("custom-spawn", false);
		assertEquals("to Alex: §cThis option is disabled\n", type("Alex: survival setspawn"));
	}

	@Test
	void join() {
		assertEquals("Steve is at world 10.5 65.0 -3.5 90.0 10.0\nSteve hears ENTITY_ARROW_HIT\n"
				+ "Steve has header §6Survival and footer §7Have fun\n§eSteve joined the game\n", type("join Steve"));
		set("spawn-on-join", false);
		assertTrue(type("join Alex").startsWith("Alex is at world 0.5 64.0 0.5 0.0 0.0\n"));
	}

	@Test
	void quit() {
		assertTrue(type("join Steve", "quit Steve").endsWith("\n§eSteve left the game\n"));
	}

	@Test
	void death() {
		assertEquals("§cSteve died\n", type("die Steve"));
	}

	@Test
	void ping() {
		assertEquals("§aSurvival server\n", type("ping"));
	}

	@Test
	void chatTakesTheTextAsText() {
		// Server prints String.format(format, name, message), so %s stays literal only if the
		// plug-in's format takes the text as an argument.
		assertEquals("§7Steve§8: §f100%s sure\n", type("chat Steve 100%s sure"));
	}

	@Test
	void grapplePullsWithTheNamedRodOnABlock() {
		type("join Steve");
		assertEquals("", type("fish Steve 5.5 64 8.5"));
		type("survival add hook Steve");
		// At y 70 the block below, at 69, is air, so no block hit comes first and nothing pulls;
		// at 64 the block at 63 is stone.
		assertEquals("", type("fish Steve 5.5 70 8.5"));
		assertEquals("Steve flies -0.8184377460965796 0.43784864319689604 1.484250590631791\n", type("fish Steve 5.5 64 8.5"));
	}

	@Test
	void hookBlockAndAllowLists() {
		type("join Steve");
		// Steve stands at 10.5 65 -3.5 after joining, so this hook lands within 1 of him and hits
		// no block.
		assertEquals("", type("fish Alex 10.5 65 -3.5"));
		set("Hook-Blocked-Blocks", List.of("STONE"));
		assertEquals("the hook is gone\n", type("fish Alex 0 64 0"));
		set("Grap-hook-blocks", "allow");
		assertEquals("", type("fish Alex 0 64 0"));
		set("Hook-Allowed-Blocks", List.of());
		assertEquals("the hook is gone\n", type("fish Alex 0 64 0"));
	}

	@Test
	void weatherCancelledUntilAllowed() {
		assertEquals("rain cancelled: true\nthunder cancelled: true\n", type("rain", "thunder"));
		set("rain-disabled", false);
		assertEquals("rain cancelled: false\nthunder cancelled: false\n", type("rain", "thunder"));
	}

	@Test
	void reloadAndStopWriteTheMissingConfig() {
		config.delete();
		type("survival reload");
		// The reload must have written the file back, or this delete returns false.
		assertTrue(config.delete());
		server.stop();
		assertTrue(config.exists());
	}
}
