/*
 * Loads the plug-in named in plugin.yml into StandInServer, plays commands and chat lines as
 * players and checks the exact messages each player gets, plus the console output on enable and
 * disable. Each test starts with Main's static builders emptied and a fresh server holding alice,
 * with every permission used here, and carol, with none.
 */
package de.pelvivia.mycast;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelvivia.standin.StandInPlayer;
import de.pelvivia.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MyCastTest {

	private final StandInServer server = new StandInServer();
	private StandInPlayer alice;
	private StandInPlayer carol;

	@BeforeEach
	void enable() throws Exception {
		// These fields are static, so they outlive each server; without clearing them, state from
		// an earlier test would remain.
		Main.headerMessage.clear();
		Main.messageBuilder.clear();
		Main.headerMessageBuilder.clear();
		Main.headerFooterMessageBuilder.clear();
		server.load(getClass().getClassLoader());
		alice = server.join("alice", asList("mycast.broadcast", "mycast.broadcast.recieve", "mycast.broadcast.header", "mycast.broadcast.build",
				"mycast.broadcast.build.header", "mycast.broadcast.build.header.footer"));
		carol = server.join("carol", asList());
	}

	private void say(String name, String... lines) {
		for (String line : lines) {
			server.say(name, line);
		}
	}

	private static String last(StandInPlayer player) {
		return player.received.get(player.received.size() - 1);
	}

	@Test
	void enableAndDisablePrintVersionAndAuthor() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));

		try {
			// A second server is loaded because the field's server was enabled before capture
			// began; this one's onDisable output is captured too.
			new StandInServer().load(getClass().getClassLoader()).onDisable();
		} finally {
			System.setOut(console);
		}

		// (?s) lets .* span line breaks and \R matches any line ending, so the check holds on any
		// platform.
		assertTrue(out.toString().matches("(?s).*Enabled.*Version: 1\\.0\\RAuthor: Pelvivia.*Disabled.*Version: 1\\.0\\RAuthor: Pelvivia.*"));
	}

	@Test
	void helpUnderNameAndAliasNeedsPermission() {
		say("alice", "/broadcast", "/mc");
		say("carol", "/mc");
		assertEquals("§8========<§5 MyCast§8 >========", alice.received.get(0));
		// Both labels give the same first six messages, so /broadcast and /mc show the same help.
		assertEquals(alice.received.subList(0, 6), alice.received.subList(6, 12));
		assertEquals(asList(Main.prefix + Main.noPermissions + "mycast.broadcast"), carol.received);
	}

	@Test
	void broadcastReachesOnlyReceivers() {
		StandInPlayer bob = server.join("bob", asList("mycast.broadcast"));
		say("bob", "/mc &aHi there");
		// Bob lacks mycast.broadcast.recieve, so even as sender he gets nothing; "&a" arrives as
		// "§a" and a space follows the text.
		assertEquals(asList(Main.prefix + "§aHi there "), alice.received);
		assertEquals(asList(), bob.received);
	}

	@Test
	void headerThenMessage() {
		say("alice", "/mc h", "&6Head", "Body", "hello");
		// Index 2 is alice's third message; carol getting only "<alice> hello" shows the header
		// and body lines never went out as chat.
		assertEquals("§6Head\n§rBody", alice.received.get(2));
		assertEquals(asList("<alice> hello"), carol.received);
	}

	@Test
	void buildCastsLinesOrCancelsWhenEmpty() {
		say("alice", "/mc build", "one", "two", "cast");
		assertEquals("one\n§rtwo\n§r", last(alice));
		say("alice", "/mc build", "cast", "hello");
		// Second to last, since StandInServer echoes alice's chat "hello" back to her too, after
		// the cancel notice.
		assertEquals(Main.prefix + "§c§oYou've cancelled your MyCast.", alice.received.get(alice.received.size() - 2));
		assertEquals(asList("<alice> hello"), carol.received);
	}

	@Test
	void buildWithHeader() {
		say("alice", "/mc build h", "Head", "one", "two", "cast");
		assertEquals("Head\n§rone\n§rtwo\n§r", last(alice));
		assertEquals(asList(), carol.received);
	}

	@Test
	void buildWithHeaderAndFooter() {
		say("alice", "/mc build hf", "Head", "Foot", "one", "two", "cast");
		// The footer follows the last "\n§r" with no separator of its own.
		assertEquals("Head\n§rone\n§rtwo\n§rFoot", last(alice));
		assertEquals(asList(), carol.received);
	}

	@Test
	void subcommandsNeedTheirOwnPermission() {
		StandInPlayer bob = server.join("bob", asList("mycast.broadcast", "mycast.broadcast.recieve"));
		say("bob", "/mc h", "/mc build", "/mc build h", "/mc build hf", "hello");
		String denied = Main.prefix + Main.noPermissions + "mycast.broadcast.";
		assertEquals(asList(denied + "header", denied + "build", denied + "build.header", denied + "build.header.footer", "<bob> hello"), bob.received);
	}

}
