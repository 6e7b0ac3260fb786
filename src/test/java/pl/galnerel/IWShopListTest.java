/*
 * These tests drive the plug-in through the stub Server by typing the same lines a person would,
 * such as "alice /shoplist add x", "perm alice …" or "click alice 17". Each test gets a fresh
 * server in a temporary folder with IslandWorld on. Every message the server prints goes into one
 * shared byte buffer. The tests assert on that printed text and on the plug-in's shop map. The
 * helpers chain together: addShop prepares an owner and adds a shop, and clickHead lists the menu,
 * finds that owner's head and clicks its slot.
 */
package pl.galnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.galnerel.entity.Shop;

/** Drives the plug-in through the stand-in server, line by line as the start command does. */
public class IWShopListTest {
	/**
	 * One day in milliseconds (86,400,000), used to turn displayTo minus now into whole days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Shared with the server's auto-flushing PrintStream, so every sendMessage and print lands
	 * here right away.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() {
		// The true flag sets up IslandWorld, and the constructor enables the plug-in at once, so
		// each test starts with it loaded.
		server = new Server(dir.getRoot(), new PrintStream(out, true), true);
	}

	private String run(String... lines) {
		// Cleared first so the returned text holds only this call's lines; otherwise counts such
		// as "Shop Info:" would include earlier output.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	/**
	 * The order matters, because add refuses an owner without an island or whose island is not
	 * opened offline. The list permission lets clickHead work for this owner later.
	 */
	private void addShop(String owner, String message) {
		run(owner + " /island create", owner + " /island open", "perm " + owner + " islandworld.shoplist.add",
				"perm " + owner + " islandworld.shoplist.list", owner + " /shoplist add " + message);
	}

	private Map<String, Shop> shops() {
		return ((IWShopList) server.getPlugin()).getShopList();
	}

	/**
	 * Captures the slot number printed before that owner's head, e.g. "  3: Shop Info: bob | …"
	 * gives 3 and then "click alice 3". The trailing space stops "al" from matching alice's head.
	 */
	private String clickHead(String player, String owner) {
		Matcher head = Pattern.compile("(\\d+): Shop Info: " + owner + " ").matcher(run(player + " /shoplist list"));
		assertTrue(head.find());
		return run("click " + player + " " + head.group(1));
	}

	/**
	 * The -1 limit keeps trailing empty pieces, so pieces minus one is the number of matches, e.g.
	 * "x|y|" split on "|" gives 3 pieces, so 2. Pattern.quote makes "[" or "^" literal.
	 */
	private static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void usageShowsTheVersionAndTheConsoleGetsThePluginYmlUsage() {
		// The two player lines each print the version line. The console line falls back to the
		// usage text, which dispatchCommand sends when the executor returns false.
		String out = run("alice /shoplist", "alice /shoplist what", "/shoplist list");
		assertEquals(2, count(out, "[alice] IWShopList v1.0"));
		assertTrue(out.contains("[CONSOLE] /shoplist [list [page] | add <message> | remove]"));
		assertFalse(out.contains("[CONSOLE] IWShopList"));
	}

	@Test
	public void addNeedsPermissionAndAnIslandOpenedOfflineAndTakesTheLongestDisplayTime() {
		assertTrue(run("alice /shoplist add x").contains("[alice] You don't have permission to run that command!"));
		run("perm alice islandworld.shoplist.add");
		assertTrue(run("alice /shoplist add x").contains("[alice] You don't have island."));
		run("alice /island create");
		assertTrue(run("alice /shoplist add x").contains("[alice] Island must be opened offline!"));
		run("alice /island open", "perm alice islandworld.shoplist.displaytime.vip");
		// dispatchCommand splits on " +", so the double space yields the args Cheap and wool,
		// which the plug-in stores rejoined with one space.
		assertTrue(run("alice /shoplist add Cheap  wool").contains("[alice] Added to Shop List."));
		assertTrue(run("alice /shoplist add again").contains("[alice] You are already on Shop List!"));
		assertEquals("Cheap wool", shops().get("alice").getMessage());
		// With the vip permission the shop should last 7 days. 7·DAY minus the few milliseconds
		// the test takes still rounds to 7.
		assertEquals(7, Math.round((shops().get("alice").getDisplayTo() - System.currentTimeMillis()) / (double) DAY));
		addShop("bob", "b");
		// bob holds no display-time permission, so the configured default of 1 day applies.
		assertEquals(1, Math.round((shops().get("bob").getDisplayTo() - System.currentTimeMillis()) / (double) DAY));
	}

	@Test
	public void listShowsNineHeadsAPageWithPanesAndDatesOnlyForTheAllowed() {
		run("perm viewer islandworld.shoplist.list");
		assertTrue(run("viewer /shoplist list").contains("[viewer] ShopList is empty!"));
		// Ten shops at nine heads a page give page 1 with 9 heads and page 2 with 1.
		for (int i = 0; i < 10; i++) {
			addShop("p" + i, "shop " + i);
		}
		String page1 = run("viewer /shoplist list");
		assertTrue(page1.contains("[viewer] opens Shop List 1/2\n"));
		// The backreference \1 ties each head's number to its message and its visit command, so a
		// head showing another shop's data would not match.
		Matcher heads = Pattern.compile("\\[viewer\\]   \\d: Shop Info: p(\\d) \\| --- info --- \\| shop \\1 \\| --- \\^\\^\\^ --- "
				+ "\\| Visit count:  \\| 0 times \\| Visit command:  \\| /island visit p\\1\n").matcher(page1);
		int found = 0;
		while (heads.find()) {
			found++;
		}
		assertEquals(9, found);
		// Page arguments are zero-based: Next on slot 17 opens "list 1", shown as 2/2, and
		// Previous on slot 9 returns to "list 0".
		assertTrue(page1.contains("17: Next | --> | Next | /shoplist list 1\n") && !page1.contains("Previous"));
		String page2 = run("click viewer 17");
		assertTrue(page2.contains("opens Shop List 2/2\n") && page2.contains("9: Previous | <-- | Previous | /shoplist list 0\n"));
		assertEquals(1, count(page2, "Shop Info:"));
		assertFalse(page2.contains("Next"));
		// A page past the end shows the last page.
		assertEquals(page2, run("viewer /shoplist list 5"));

		// An owner sees "Display to:" only on their own head, so across both pages p0 gets exactly
		// one.
		assertEquals(1, count(run("p0 /shoplist list 0", "p0 /shoplist list 1"), "Display to:"));
		run("perm viewer islandworld.shoplist.display", "op admin");
		assertEquals(9, count(run("viewer /shoplist list"), "Display to:"));
		assertEquals(9, count(run("admin /shoplist list"), "Display to:"));
	}

	@Test
	public void removeTakesYourOwnShopOnly() {
		addShop("alice", "a");
		addShop("bob", "b");
		run("perm bob islandworld.shoplist.remove", "perm carol islandworld.shoplist.remove");
		assertTrue(run("carol /shoplist remove").contains("[carol] You are not on ShopList!"));
		assertTrue(run("bob /shoplist remove").contains("[bob] Removed from ShopList"));
		assertEquals(new HashSet<String>(Arrays.asList("alice")), shops().keySet());
	}

	@Test
	public void clickingAHeadVisitsAndCountsOnlyOthersShops() {
		addShop("alice", "a");
		addShop("bob", "b");
		// Clicking bob's head makes alice visit bob's island. Clicking her own head still visits
		// it, but only bob's count rises.
		assertTrue(clickHead("alice", "bob").contains("[alice] You visit the island of bob"));
		// The menu is closed after a head is clicked.
		assertNull(server.getPlayer("alice").getOpenInventory());
		assertTrue(clickHead("alice", "alice").contains("[alice] You visit the island of alice"));
		assertEquals(1, shops().get("bob").getTeleportCount());
		assertEquals(0, shops().get("alice").getTeleportCount());

		run("alice /shoplist list");
		Player alice = server.getPlayer("alice");
		// Slot 0 of the plug-in's menu holds a head, and clicking it must be cancelled.
		InventoryClickEvent click = new InventoryClickEvent(alice.getOpenInventory(), alice, alice.getOpenInventory().getItem(0));
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		run("alice /shoplist list");
		// A bare skull with no display name, not taken from the menu, is expected to pass
		// uncancelled.
		click = new InventoryClickEvent(alice.getOpenInventory(), alice, new ItemStack(Material.SKULL_ITEM, 1, (short) 3));
		server.getPluginManager().callEvent(click);
		assertFalse(click.isCancelled());
	}

	@Test
	public void closingOrDeletingAnIslandTakesItsShopOff() {
		addShop("alice", "a");
		addShop("bob", "b");
		// /island close and /island delete fire IslandCloseEvent and IslandDeleteEvent, which the
		// enabled plug-in handles.
		String out = run("alice /island close", "bob /island delete");
		assertTrue(out.contains("[alice] IWShopList: Removed from ShopList") && out.contains("[bob] IWShopList: Removed from ShopList"));
		assertTrue(run("alice /shoplist list").contains("ShopList is empty!"));
	}

	@Test
	public void shopsComeBackAfterARestartUnlessTheirIslandOrTimeIsGone() {
		for (String owner : Arrays.asList("alice", "bob", "carol", "dave", "erin")) {
			addShop(owner, owner + "'s shop");
		}
		clickHead("alice", "bob");
		// erin's shop is replaced by one whose display time ended a millisecond ago, so it counts
		// as expired.
		shops().put("erin", new Shop(server.getPlayer("erin"), "old", System.currentTimeMillis() - 1));
		// disablePlugin removes the plug-in's listeners, so carol's close and dave's delete go
		// unseen. Only the reload on enable can drop those shops, leaving alice and bob.
		server.disable();
		run("carol /island close", "dave /island delete");
		server.enable();
		String list = run("alice /shoplist list");
		assertEquals(2, count(list, "Shop Info:"));
		// bob's visit count of 1, recorded before the restart, must survive the save and load.
		assertTrue(list.contains("Shop Info: bob | --- info --- | bob's shop | --- ^^^ --- | Visit count:  | 1 times"));
		assertTrue(list.contains("Shop Info: alice | --- info --- | alice's shop | --- ^^^ --- | Display to:"));
		// An emptied map must also be saved, otherwise the restart would bring back the old shops.
		shops().clear();
		server.disable();
		server.enable();
		assertTrue(shops().isEmpty());
	}

	@Test
	public void withoutIslandWorldThePluginIsInertAndAnEditedConfigGetsTheMissingDefaults() throws Exception {
		File config = new File(dir.getRoot(), "plugins/IWShopList/config.yml");
		// The first start copies the bundled config.yml, which holds vip: 7.
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("vip: 7"));
		Files.write(config.toPath(), "display-time:\n  vip: 9\n".getBytes());
		server.disable();
		// The old plug-in is disabled first. The new server leaves IslandWorld out, so the plug-in
		// never sets an executor for shoplist.
		server = new Server(dir.getRoot(), new PrintStream(out, true), false);
		assertNull(server.getCommand("shoplist").getExecutor());
		String saved = new String(Files.readAllBytes(config.toPath()));
		// Enabling writes the config back with the edited vip value kept and the missing defaults
		// added.
		assertTrue(saved.contains("vip: 9") && saved.contains("svip: 30") && saved.contains("default: 1"));
	}
}
