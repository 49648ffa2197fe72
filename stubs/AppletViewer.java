// Stand-in for the browser with a Java plug-in that hosts the applet; no such browser runs here.
// It reads the page, takes the code class, size and params of its <applet> tag, and shows the
// applet in a Frame. showDocument prints the page that the applet asks for.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext
{
  final URL documentBase;
  /**
   * Param names are matched ignoring case, as a browser does.
   */
  final Map<String,String> params = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
  URL lastUrl = null;
  String lastTarget = null;

  AppletViewer(URL page)
  {
    documentBase = page;
  }

  public static void main(String[] args) throws Exception
  {
    URL page = new URL(args[0]);
    String html;
    try (InputStream in = page.openStream())
    {
      html = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
    }
    Matcher tag = Pattern.compile("(?is)<applet\\s([^>]*)>(.*?)</applet>").matcher(html);
    if (!tag.find())  throw new IllegalArgumentException("no <applet> tag in " + page);

    AppletViewer viewer = new AppletViewer(page);
    Matcher param = Pattern.compile("(?i)<param\\s([^>]*)>").matcher(tag.group(2));
    while (param.find())
    {
      viewer.params.put(attribute(param.group(1), "name"), attribute(param.group(1), "value"));
    }

    String code = attribute(tag.group(1), "code").replaceFirst("\\.class$", "");
    final Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    applet.setStub(viewer);
    applet.setPreferredSize(new Dimension(Integer.parseInt(attribute(tag.group(1), "width")),
                                          Integer.parseInt(attribute(tag.group(1), "height"))));
    Frame frame = new Frame(code);
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    frame.pack();
    frame.setVisible(true);
    applet.start();
  }

  // value of name=value, name="value" or name='value' in the attributes of a tag
  static String attribute(String attributes, String name)
  {
    Matcher m = Pattern.compile("(?i)\\b" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))")
                       .matcher(attributes);
    if (!m.find())  throw new IllegalArgumentException("no " + name + " in <" + attributes + ">");
    return m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
  }

  // AppletStub

  public boolean isActive()                 { return true; }
  /**
   * Always returns true, unlike a plug-in host, which reports the applet inactive once its stop
   * has been called.
   */
  public URL getDocumentBase()              { return documentBase; }
  public String getParameter(String name)   { return params.get(name); }
  public AppletContext getAppletContext()   { return this; }
  /**
   * Resize requests are ignored here, whereas a browser resizes the applet's area.
   */
  public void appletResize(int w, int h)    { }

  public URL getCodeBase()
  {
    try
    {
      // The code base is always the document's folder; a codebase attribute in the applet tag is
      // not read.
      return new URL(documentBase, ".");
    }
    catch (Exception e)
    {
      return documentBase;
    }
  }

  // AppletContext: AutoNav calls only showDocument

  public void showDocument(URL url)
  {
    showDocument(url, "_self");
  }

  public void showDocument(URL url, String target)
  {
    // The page is only printed and recorded, never opened, unlike a browser, which loads it in the
    // named window or frame.
    System.out.println("showDocument " + url + " " + target);
    lastUrl = url;
    lastTarget = target;
  }

  public AudioClip getAudioClip(URL url)                 { return null; }
  public Image getImage(URL url)                         { return null; }
  public Applet getApplet(String name)                   { return null; }
  public Enumeration<Applet> getApplets()                { return null; }
  public void showStatus(String status)                  { }
  public void setStream(String key, InputStream stream)  { }
  public InputStream getStream(String key)               { return null; }
  public Iterator<String> getStreamKeys()                { return null; }
}
