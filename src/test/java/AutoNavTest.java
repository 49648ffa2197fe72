/*
 * Tests AutoNav by joining it to an AppletViewer host and calling its scanning, link-reading,
 * filtering and item-limit methods directly, with pages either served from an in-process loopback
 * HttpServer or read from strings. The serve helper maps paths to bodies, starts the server on a
 * free port and returns a viewer whose page is /nav.html there, so the applet's code base is the
 * server root. Only serve sets the server field, and stopServer shuts that server after each test.
 * The private fields thread, popupMenu and openPrefix are reached by reflection through field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/**
 * Past 2003 run() stops at the applet's expiry check, so the scans are tested by calling them
 * directly on an applet that the host stand-in has joined.
 */
public class AutoNavTest
{
  private HttpServer server;

  @After
  public void stopServer()
  {
    // Tests that never call serve leave the field null; stop(0) closes at once without waiting for
    // open exchanges.
    if (server != null)  server.stop(0);
  }

  @Test
  public void startFillsTheExpiredMenuOnceAndItsItemOpensInANewWindow() throws Exception
  {
    AppletViewer viewer = new AppletViewer(new URL("http://127.0.0.1:8765/nav.html"));
    AutoNav nav = applet(viewer);
    // Calling start, stop and start again, and joining each loader, checks that the second start
    // does not add the expired entries a second time.
    nav.start();
    loaded(nav);
    nav.stop();    // the browser leaves the page and comes back
    nav.start();
    loaded(nav);
    PopupMenu popup = (PopupMenu) field("popupMenu").get(nav);
    // labels joins item labels with single spaces, so this string means exactly these two items in
    // this order.
    assertEquals("AppletInfo Applet expired", labels(popup));
    Button button = (Button) nav.getComponent(0);
    assertTrue(button.isEnabled());

    Frame frame = new Frame();
    frame.add(nav);
    frame.pack();
    frame.setVisible(true);
    // The frame is disposed in finally so a failing action does not leave a window open for later
    // tests.
    try
    {
      nav.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "AutoNav"));
      // The item's action is expected to reach the viewer's showDocument, which records the url
      // and target checked below.
      nav.actionPerformed(new ActionEvent(popup.getItem(0), ActionEvent.ACTION_PERFORMED, "AppletInfo"));
    }
    finally
    {
      frame.dispose();
    }
    assertEquals("http://www.applet-info.example/", viewer.lastUrl.toString());
    assertEquals("_blank", viewer.lastTarget);
  }

  @Test
  public void directoryScanListsMatchingFilesFoldersAndOpenFiles() throws Exception
  {
    // Of the seven names, the expected menu keeps a.html, the two Open_ files as submenus labelled
    // without the prefix and the sub folder, while nav.html, notes.txt and the folder whose
    // listing is empty give no item.
    AutoNav nav = applet(serve("/", listing("nav.html", "a.html", "notes.txt", "Open_Links.html", "Open_More", "sub/", "empty/"),
                               "/sub/", listing("c.html"),
                               "/empty/", listing(),
                               "/Open_Links.html", "<p><a href=\"x.html\">Ex page</a></p>",
                               "/Open_More", "<a href=\"y.html\">Why page</a>"));
    nav.readFilters();
    field("openPrefix").set(nav, "Open_");   // as run() sets it from the "Open" parameter
    Menu menu = new Menu("AutoNav");
    // The third argument is the depth, 0 for the code base itself.
    assertTrue(nav.addDirectory(nav.getCodeBase().toString(), menu, 0));
    assertEquals("a Links More sub", labels(menu));
    assertEquals(nav.getCodeBase() + "a.html", ((NavItem) menu.getItem(0)).url.toString());
    // The submenu of Open_Links.html holds the text of its one link, not its file name.
    assertEquals("Ex page", labels((Menu) menu.getItem(1)));
    assertEquals("c", labels((Menu) menu.getItem(3)));
  }

  @Test
  public void longListingWithoutRuleGivesEveryName()
  {
    StringBuilder page = new StringBuilder("<ul>\n");
    for (int i = 0; i < 30; i++)
    {
      page.append("<li><a href=\"file" + i + ".html\">file" + i + ".html</a></li>\n");
    }
    assertTrue(page.length() > 1024);
    List names = new AutoNav().readHrefs(new BufferedReader(new StringReader(page + "</ul>")));
    assertEquals(30, names.getItemCount());
    assertEquals("file0.html", names.getItem(0));
    assertEquals("file29.html", names.getItem(29));
  }

  @Test
  public void linkFileGivesAnItemPerLinkWithItsTarget() throws Exception
  {
    // The expected items show that the name anchor and the query link give none, and that the link
    // whose text is only B is labelled by its href.
    Menu menu = links("<a name=\"top\"></a><a href=\"a.html\" target=\"Side\">Alpha page</a> <a href=\"b.html\">B</a>"
                      + " <a href=\"q.html?x=1\">Query</a>");
    assertEquals("Alpha page b.html", labels(menu));
    assertEquals("Side", ((NavItem) menu.getItem(0)).target);
    assertEquals("_blank", ((NavItem) menu.getItem(1)).target);
    // The relative href is resolved against the page, giving the server root plus b.html.
    assertEquals("http://127.0.0.1:8765/b.html", ((NavItem) menu.getItem(1)).url.toString());
  }

  @Test
  public void linkThatIsNoUrlSkipsItsWholeGroup() throws Exception
  {
    // Only the second link is expected, keeping its own target Side.
    Menu menu = links("<a href=\"javascript:go()\">Go</a> <a href=\"b.html\" target=\"Side\">Bee page</a>");
    assertEquals("Bee page", labels(menu));
    assertEquals("http://127.0.0.1:8765/b.html", ((NavItem) menu.getItem(0)).url.toString());
    assertEquals("Side", ((NavItem) menu.getItem(0)).target);

    // a tag longer than the reader's mark keeps only the url of its link, which is left out
    String title = new String(new char[9000]).replace('\0', 'x');
    assertEquals("Bee page", labels(links("<a href=\"b.html\">Bee page</a> <a href=\"c.html\" title=\"" + title + "\">C</a>")));
  }

  @Test
  public void filterListMatchesEachEndingOfTheParameter() throws Exception
  {
    AppletViewer viewer = new AppletViewer(new URL("http://127.0.0.1:8765/nav.html"));
    // The two endings are separated by a semicolon.
    viewer.params.put("Filter", "htm;txt");
    AutoNav nav = applet(viewer);
    nav.readFilters();
    assertEquals("a", nav.getLabel("http://127.0.0.1:8765/d/a.htm"));
    assertEquals("b", nav.getLabel("http://127.0.0.1:8765/d/b.txt"));
    assertNull(nav.getLabel("http://127.0.0.1:8765/d/c.pdf"));
    // b_txt ends in txt with no dot before it, so it is accepted and its label keeps the whole
    // name.
    assertEquals("b_txt", nav.getLabel("http://127.0.0.1:8765/d/b_txt"));
  }

  @Test
  public void itemAndDepthLimitsStopTheMenu() throws Exception
  {
    // Four levels of folders, each holding one page and the next folder, so the depth limit
    // decides where the menu stops.
    AutoNav nav = applet(serve("/", listing("d1/"),
                               "/d1/", listing("a.html", "d2/"),
                               "/d1/d2/", listing("b.html", "d3/"),
                               "/d1/d2/d3/", listing("c.html")));
    nav.readFilters();
    Menu menu = new Menu("AutoNav");
    assertTrue(nav.addDirectory(nav.getCodeBase().toString(), menu, 0));
    Menu d1 = (Menu) menu.getItem(0);
    assertEquals("a d2", labels(d1));
    assertEquals("b", labels((Menu) d1.getItem(1)));   // depth limit 2: no third level of folders

    AutoNav fresh = new AutoNav();
    Menu full = new Menu("full");
    while (full.getItemCount() < fresh.maxItems)  fresh.addNavItem(full, null, "item", null);
    assertFalse(fresh.addNavItem(full, null, "over", null));
    assertEquals(fresh.maxItems, full.getItemCount());
  }

  // the applet joined to the host stand-in as the browser joins it
  private static AutoNav applet(AppletViewer viewer)
  {
    AutoNav nav = new AutoNav();
    nav.setStub(viewer);
    nav.init();
    return nav;
  }

  // waits for the loader that start() began, if it still runs
  private static void loaded(AutoNav nav) throws Exception
  {
    // thread is null once no loader is running, and join waits until the menu is filled.
    Thread loader = (Thread) field("thread").get(nav);
    if (loader != null)  loader.join();
  }

  private static Menu links(String page) throws Exception
  {
    AutoNav nav = applet(new AppletViewer(new URL("http://127.0.0.1:8765/nav.html")));
    Menu menu = new Menu("Links");
    // The reader's result goes straight into addLinksWithTargets, the same pairing as for an Open_
    // file.
    nav.addLinksWithTargets(nav.readLinksWithTargets(new BufferedReader(new StringReader(page)), true), menu);
    return menu;
  }

  // serves the given paths and bodies over loopback; the page that holds the applet is /nav.html
  private AppletViewer serve(String... pathsAndBodies) throws Exception
  {
    final Map<String,String> site = new HashMap<String,String>();
    for (int i = 0; i < pathsAndBodies.length; i += 2)  site.put(pathsAndBodies[i], pathsAndBodies[i + 1]);
    // Port 0 lets the system choose a free port, read back when the viewer's URL is built.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange ->
    {
      String body = site.get(exchange.getRequestURI().getPath());
      if (body == null)
      {
        // A length of -1 sends a 404 with no body, so any path missing from the map reads as not
        // found.
        exchange.sendResponseHeaders(404, -1);
      }
      else
      {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The byte length is known beforehand, so the response is sent with a fixed length rather
        // than chunked.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
      }
      exchange.close();
    });
    server.start();
    return new AppletViewer(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/nav.html"));
  }

  // a directory listing in the usual form: a header, <hr>, then one link a name
  private static String listing(String... names)
  {
    StringBuilder page = new StringBuilder("<html><body><h1>Directory listing</h1>\n<hr>\n<ul>\n");
    for (String name : names)  page.append("<li><a href=\"" + name + "\">" + name + "</a></li>\n");
    return page + "</ul>\n<hr>\n</body></html>\n";
  }

  private static String labels(Menu menu)
  {
    StringBuilder labels = new StringBuilder();
    for (int i = 0; i < menu.getItemCount(); i++)  labels.append(i > 0 ? " " : "").append(menu.getItem(i).getLabel());
    return labels.toString();
  }

  private static Field field(String name) throws Exception
  {
    Field field = AutoNav.class.getDeclaredField(name);
    // The fields read and set this way are private to AutoNav.
    field.setAccessible(true);
    return field;
  }
}
