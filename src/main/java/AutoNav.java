/*
 * Builds a popup navigation menu for an applet button from three sources: the HTML index of a
 * directory (with nested directories as submenus), files whose links become submenus, and files
 * named by numbered Url parameters. init only creates the disabled button; start launches a thread
 * whose run reads the parameters, fetches each page through a URL stream, parses it character by
 * character, then attaches the menu and enables the button. Directory pages pass through readHrefs
 * and addHrefs, link files through readLinksWithTargets and addLinksWithTargets, and each leaf
 * entry ends in addNavItem, which shares one item counter across the whole menu. Choosing an item
 * opens its URL in its own target frame or in the general one.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * AutoNav applet: builds a popup menu from directory listings and link files.
 * <applet code="AutoNav.class" width=120 height=20>
 * <param name="Header"  value="AutoNav">
 * <param name="Filter"  value="html">
 * <param name="Target"  value="Main">
 * <param name="Open"    value="Open_">
 * <param name="Url0" value="URL1.html">
 * <param name="Url1" value="URL2.htm">
 * <param name="Options" value="0">   <!-- 0=CodeBase  1=DocumentBase -->
 * <param name="Submenus" value="1">  <!-- 0-6 -->
 * </applet>
 */

public class AutoNav extends Applet implements Runnable,ActionListener 
{ 
   /**
    * Loader thread; start creates it, and stop, also called at the end of run, clears the
    * reference.
    */
   private Thread         thread;
   private PopupMenu      popupMenu;
   private NavButton      navButton;
   /**
    * Suffixes from the Filter parameter split at ';'; getLabel checks only the first filterCount
    * entries.
    */
   private String[]       filters;              // Filters
   private int            filterCount = 0;      // Anzahl der Filter / Filterlaenge
   /**
    * Used by actionPerformed when an item carries no target of its own; run defaults it to Main.
    */
   private String         target = null;        // general target frame
   /**
    * When null, no directory entry is treated as a link file.
    */
   private String         openPrefix = null;    // prefix of file to open
   final  int             maxDepth = 6;         // max 6 submenue levels
   final  int             maxItems = 160;       // max number of menu items
   /**
    * Counts every addNavItem call, refused ones included, so once past maxItems each further call
    * fails; start also reads a non-zero value as a menu that is already loaded.
    */
   private int            itemsAdded = 0;
   /**
    * Deepest recursion level addDirectory accepts; run sets it from Submenus and caps it at
    * maxDepth.
    */
   private int            depthLimit = 2;       // max depth of submenues
   /**
    * Shared by all listing levels and never reset, so the count spans the whole run.
    */
   private int            documentBaseHits = 0; // second hit on the document base stops the listing
   
 
   public void init()
   {
     setLayout(new BorderLayout());
     
     popupMenu = new PopupMenu();

     String header = getParameter("Header");
     if (header == null)  header = "Menu";
     // The Header parameter becomes the button label, Menu when absent; the button stays disabled
     // until run has filled the menu.
     navButton = new NavButton(header);
     add(navButton,"Center");
     navButton.setEnabled(false);
     navButton.addActionListener(this);   
   }   
   
   public void actionPerformed(ActionEvent e)
   {
     // Only the NavButton is a Button here; the popup opens at the applet's left edge just below
     // its bottom.
     if (e.getSource() instanceof Button)
     {
       popupMenu.show(this,0,getSize().height);
     }
     else if (e.getSource() instanceof MenuItem)
     {
       // Any other source is cast to NavItem, which is what addNavItem creates for every leaf.
       URL url = ((NavItem) e.getSource()).url;
       if (url != null)
       {
         // An item's own target wins over the general one; directory file items carry null and so
         // use the general target.
         if (((NavItem) e.getSource()).target != null)
         {
           getAppletContext().showDocument(url,((NavItem) e.getSource()).target);
         }
         else
         {
           getAppletContext().showDocument(url,target);
         }
       }
     }
   }

   public boolean addNavItem(Menu menu, URL url, String urlName, String target)
   {
     // Counting before the check means a refusal still advances the counter; with maxItems 160 the
     // 161st and every later call return false.
     itemsAdded++;
     if (itemsAdded > maxItems)
     {
       return false;
     }
   
     NavItem item = new NavItem(urlName);
     item.url = url;
     item.target = target;
     menu.add(item);
     item.addActionListener(this);
     return true;
   }
   
   
   public void readFilters()
   {
     // Without a Filter parameter only the suffix html is accepted.
     String filter = getParameter("Filter");
     if (filter == null)
     { 
       filterCount = 1;
       filters = new String[1];
       filters[0] = "html";
       return;
     }
     
     // A semicolon list such as "html;htm" gives filterCount 2 with filters[0] "html" and
     // filters[1] "htm".
     StringTokenizer st = new StringTokenizer(filter,";",false);
     if (st == null)
     { 
       filterCount = 1;
       filters = new String[1];
       filters[0] = filter;
       return;
     }
     
     filterCount = st.countTokens();
     filters = new String[filterCount + 1];   
     if (filterCount < 1)   filters[0] = filter;   
     int i = 0;
     while (st.hasMoreTokens())
     {
       filters[i] = st.nextToken();
       i++;
     }        
   }
   
   // label taken from the file name between the last '/' and the last '.', or the name's end
   public String getName(String urlFile, boolean openFile)
   {
     // Example with openPrefix "Open_": for "dir/Open_links.html" pos is 4, moves to 9 past the
     // prefix, end is 14, giving "links".
     int end = urlFile.lastIndexOf('.');
     int pos = urlFile.lastIndexOf('/') + 1;   
     // openPrefix must be non-null here; addHrefs passes true only after checking it, run passes
     // false.
     if (openFile) pos += openPrefix.length();
     // A dot only in the directory part, as in "a.b/c", puts end before pos, so the name runs to
     // the end and gives "c".
     if (end < pos)  end = urlFile.length();
     return urlFile.substring(pos,end);
   }

   public String getLabel(String urlFile)
   {
     // Matching is a plain suffix test, so "page.html" passes the filter "html" and is labelled
     // "page"; null tells the caller to leave the file out of the menu.
     for (int i = filterCount - 1; i >= 0; i--) 
     { 
       if (urlFile.endsWith(filters[i])) 
       { 
         return getName(urlFile,false);
       }
     }
     return null;
   }
   
   public String parentPath(String path)
   {
     int pos;
     try
     {
       // A null path throws here and is caught, giving null.
       pos = path.lastIndexOf('/');
     }
     catch (Exception e)
     {
       return null;
     }

     if (pos > 0)
     {
       return path.substring(0,pos+1);
     }
     else
     {
       return null;
     }
   }


   /**
    * Resolves the file against the code base, reads all its links with targets and texts and fills
    * the given menu; false when the file cannot be opened or read or when no item was added, and
    * the caller then leaves the menu out.
    */
   private boolean addMenuFromFile(String urlFile, Menu menu)
   {
     URL url = toUrl(urlFile);
     if (url == null)   return false;

     BufferedReader in = null;
     try
     { 
       in = new BufferedReader(new InputStreamReader(url.openStream()));
     }
     catch (Exception e)        
     {
       return false;
     }
     
     if (in == null)  return false;

     List linkList = null;
     try
     {
       linkList = readLinksWithTargets(in,true);
       in.close();
     }
     catch (Exception e)
     {
       return false;
     }
     
     boolean success = addLinksWithTargets(linkList, menu);
     linkList.removeAll();
     linkList = null;
     in = null;
     return success;
   }

   /**
    * Builds a flat list with three entries per link: url, target, text. After "<a" the stream is
    * marked so that, once loadAddress has read the href, reset can rescan the same tag for the
    * target and then for the text after it; a tag longer than the 5024-character read-ahead makes
    * reset throw, which ends the scan with the links found so far.
    */
   protected List readLinksWithTargets(BufferedReader in, boolean textToo)
   {
     char c;
     int ci;
     // The AWT List serves only as a hidden string store.
     List linkList = new List(4,false);
     linkList.setVisible(false);
     boolean markAllowed = in.markSupported();
     String content;
     try
     {
       while ((ci = in.read()) != -1)  // suche jedes '<'
       {  
         c = (char) ci;
         if (c == '<')
         { 
           c = (char) in.read(); 
           if (c == 'a' || c == 'A')  // '<A'
           {                
             int readAheadLimit = 5024;
             if (markAllowed)  in.mark(readAheadLimit);
             if ((content = loadAddress(in)) != null)  
             {
               linkList.add(content);  // 1) put url in stack
               if (textToo)
               {
                 if (markAllowed)
                 {
                   in.reset();               
                   content = readTarget(in);   // 2) target
                   // A target of one character or less is replaced by _blank.
                   if (content != null && content.length() > 1)
                   {
                     linkList.add(content);
                   } 
                   else
                   { 
                     linkList.add("_blank"); 
                   }  
                   in.reset();  // back on start of <a ..                                 
                   if ((content = readAnchorText(in)) != null && content.length() > 1)  // name of Button or default_content of URL or MENU
                   {
                     linkList.add(content);  // 3) link text
                   }
                   else
                   { 
                     // Four spaces trim to empty, so addLinksWithTargets falls back to the url as
                     // label.
                     linkList.add("    ");  
                   }  
                 }
                 else
                 { 
                   // Without mark support the tag cannot be rescanned, so defaults are stored to
                   // keep the groups of three aligned.
                   linkList.add("_blank");
                   linkList.add("    ");
                 }  
               }  
             }
           }
         }
       }
    }
    catch (Exception e)
    { }
    return linkList;
  }
  
  /**
   * Walks the list in steps of three. When a url cannot be resolved, its whole group is skipped,
   * and a last group cut short is left out.
   */
  public boolean addLinksWithTargets(List linkList, Menu menu)
  {
    String url = null;
    String urlName = null;
    String target = null;
    boolean success = false;
    int itemCount = linkList.getItemCount();
    String[] items = linkList.getItems();
            
    // The i + 2 bound needs a full group left; e.g. 7 entries give two groups and drop the
    // seventh.
    for (int i = 0; i + 2 < itemCount;)
    {
      url = items[i++];
      URL linkUrl = toUrl(url);
      if (linkUrl != null)
      {   
        target = items[i++];
        urlName = items[i++].trim();
        // Texts of two characters or fewer after trimming are replaced by the raw url string, so "
        // " shows the url itself.
        if (urlName.length() > 2)
        {
          if (addNavItem(menu,linkUrl,urlName,target))    success = true;
        }
        else
        {
          if (addNavItem(menu,linkUrl,url,target))        success = true;
        }
      }
      else  i += 2;   // skip its target and text
    }
    // True once any item of the list was added.
    return success;
  }
  
  /**
   * Fetches a directory page and turns its entries into items and submenus. With depthLimit 2 the
   * top call at depth 0 and nested calls at 1 and 2 proceed while a call at 3 returns false, so
   * the menu shows the top listing and two submenu levels; Submenus 0 allows none, and a negative
   * value stops even the top call.
   */
  public boolean addDirectory(String urlDirectory, Menu menu, int depth)
  {
      if (depth > depthLimit) return false;
      depth++;

      URL url = toUrl(urlDirectory);
      if (url == null) return false;

      BufferedReader in = null;
      try
      { 
        in = new BufferedReader(new InputStreamReader(url.openStream()));
      }
      catch (Exception e)        
      {
        return false;
      }

      if (in == null)  return false;

      List hrefList = null;
      try
      {
        hrefList = readHrefs(in);
        in.close();
      }
      catch (Exception e)
      {
        return false;
      }

      // depth is already incremented, so nested directories are fetched one level deeper.
      boolean success = addHrefs(hrefList, urlDirectory, menu, depth);
      hrefList.removeAll();
      hrefList = null;
      in = null;

      return success;
  }

  /**
   * Skips input up to the first "<hr>", in either case, so that the links in the listing header
   * are ignored. Returns false at end of input or once more than headerReadLimit characters are
   * read.
   */
  public boolean header(BufferedReader in, int headerReadLimit)
  {
    char c;
    char H, R, closeChar = '>';
    int ci, count = 0;
    try
    {
       while ((ci = in.read()) != -1)
       { 
          count++;
          if (count > headerReadLimit)  return false;
          c = (char) ci;          
          if (c == '<')
          { 
            if ((ci = in.read()) != -1 )  
            {
              H = (char) ci;  count++;
              // Only the exact sequence "<hr>" matches; "<hr " or "<hr/>" do not, and scanning
              // goes on.
              if (H == 'H' || H == 'h')  
              {
                if ((ci = in.read()) != -1 )
                {
                  R = (char) ci;  count++;
                  if (R == 'R' || R == 'r')  
                  {
                    if ((ci = in.read()) != -1 )
                    {
                      c = (char) ci;  count++;
                      if (c == closeChar)  return true;
                    }
                    else  return false;
                  }
                }
                else  return false;
              }
            }
            else  return false;
          }
       }
    }
    catch (Exception e)
    {
    }
    return false;
  }                         

  public List readHrefs(BufferedReader in)
  {
    char c;
    int ci;
    String url = null;
    List hrefList = new List(4,false);
    hrefList.setVisible(false);
    
    try
    {
      // The 1024-character mark covers the roughly 1000 characters header may read, so reset still
      // works when no <hr> is found.
      in.mark(1024);
      if (!header(in,1000)) in.reset();  // no <hr> found: start over from the beginning
    }
    catch (Exception e)
    { }

    try
    {
      // Collects the text of each "<a " tag, not its href attribute; addHrefs later resolves that
      // text against the directory. The 'a' must be followed by a single space.
      while ((ci = in.read()) != -1)
      {  
         c = (char) ci;
         if (c == '<')
         {  
            c = (char) in.read(); 
            if (c == 'a' || c == 'A')                    
            {
               if ((ci = in.read()) != -1 )
               {
                 c = (char) ci;
                 if (c == ' ')
                 {
                   if ((url = readAnchorText(in)) != null)  hrefList.add(url);
                 }
               }
               else  return hrefList;                  
            }
         }
      }
   }
   catch (Exception e)
   { }
   return hrefList;
  }
  
  /**
   * Resolves each entry against the directory and sorts it: directories become submenus filled by
   * a recursive addDirectory, names starting with openPrefix become submenus read by
   * addMenuFromFile, and other names become items when a filter matches. Entries resolving to the
   * document base are skipped.
   */
  public boolean addHrefs(List hrefList, String urlDirectory, Menu menu, int depth)
  {
     String href = null;
     String urlName = null;
     boolean success = false;
     boolean subMenu = true;
     int itemCount = hrefList.getItemCount();
     String[] items = hrefList.getItems();
    
     for (int i = 0; i < itemCount; i++)
     {
        href = items[i];
        URL url = toUrl(urlDirectory + href);
        if (url != null && !url.sameFile(getDocumentBase()))   
        {
          if (href.endsWith("/") || (url.toString().endsWith("/")))
          { 
            if (subMenu)
            { 
              String subDirectory;
              if (href.endsWith("/"))
              {
                subDirectory = href.substring(0,href.length()-1);   // endSlash holen    
              }
              else
              {
                subDirectory = href;
              }
              Menu newMenu = new Menu(subDirectory);
              // A trailing slash is added when the resolved URL lacks one, so the nested listing
              // resolves its entries inside the directory rather than beside it.
              if (!(url.toString().endsWith("/")))
              {
                if (urlDirectory == null) { subDirectory = getCodeBase() + href + "/"; }
                else                      { subDirectory = urlDirectory + href + "/"; }
              }
              else
              {
                if (urlDirectory == null) { subDirectory = getCodeBase() + href; }
                else                      { subDirectory = urlDirectory + href; }
              }
              // A submenu is attached only when its listing added something, so empty or
              // unreadable directories leave no trace.
              if (addDirectory(subDirectory, newMenu, depth))
              {
                menu.add(newMenu);
                success = true;
              }
            }
            else subMenu = true;
          }
          else 
          {
            if (openPrefix != null && href.startsWith(openPrefix))   // file whose links become a submenu
            { 
              // The label drops openPrefix and the extension, e.g. "Open_links.html" gives
              // "links".
              Menu newMenu = new Menu(getName(url.toString(), true));
              if (addMenuFromFile(url.toString(), newMenu))
              {
                success = true;
                menu.add(newMenu);
              }
            }
            else
            { 
              // getLabel returns null for files no filter matches, which skips them; the null
              // target makes them use the general target.
              urlName = getLabel(url.toString());
              if (urlName != null) 
              {
                if (addNavItem(menu,url,urlName,null)) success = true; 
              }  
            }  
          }
        }
        else
        {  
          if (url != null && url.sameFile(getDocumentBase()))
          {
            // On the second such hit the loop stops and returns false even if items were added;
            // those items stay in their menu, but the caller then does not attach a submenu
            // holding them.
            documentBaseHits++;
            if (documentBaseHits > 1)   return false;
          }
        }  
     }
     return success;
   }

   /**
    * Reads the quoted value of the next href="..." up to '>'. Returns null when the tag has none,
    * when a '?' follows the first character or when the input ends inside the quotes.
    */
   public String loadAddress(BufferedReader in)
   {
      StringBuffer urlText = new StringBuffer();
      char c, urlChar;
      char closeChar = '>';
      int ci;
      try
      {
         while ((ci = in.read()) != -1)
         {
            c = (char) ci;
            // The letters of href=, in either case, and the opening quote must follow each other
            // directly; a mismatch only drops the partial match and scanning goes on.
            if (c == 'h' || c == 'H')
            {
               if ((ci = in.read()) != -1 )
               {
                  c = (char) ci;
                  if (c == 'r' || c == 'R')
                  {
                     if ((ci = in.read()) != -1 )
                     {
                        c = (char) ci;
                        if (c == 'e' || c == 'E')
                        {
                           if ((ci = in.read()) != -1 )
                           {
                              c = (char) ci;
                              if (c == 'f' || c == 'F')
                              {
                                 if ((ci = in.read()) != -1 )
                                 {
                                    c = (char) ci;
                                    if (c == '=')
                                    {
                                       if ((ci = in.read()) != -1 )
                                       {
                                          c = (char) ci;
                                          if (c == '"')   // quote
                                          {
                                             if ((ci = in.read()) == -1)  return null;
                                             urlChar = (char) ci;
                                             while (urlChar != '"')   // quote
                                             {
                                                urlText.append(urlChar);
                                                if ((ci = in.read()) == -1)  return null;
                                                urlChar = (char) ci;
                                                if (urlChar == '?')
                                                { 
                                                  return null;  // links with a query are skipped
                                                }  
                                             }
                                             return urlText.toString();
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            // c holds the last character read, so a '>' consumed during a partial match also ends
            // the search at the end of the tag.
            if (c == closeChar)   break;
         }
      }
      catch (Exception e)
      {
         return null;
      }
      return null;   // the tag has no href
   }


   /**
    * Same scan as loadAddress for target="..." without the '?' rule. Returns the empty string when
    * the tag has no target or the input ends right after the opening quote, and null when it ends
    * inside the value or reading fails.
    */
   protected String readTarget(BufferedReader in)
   {
      StringBuffer targetText = new StringBuffer();
      char t1;
      char closeChar = '>';
      int ci;
      try
      {
         while ((ci = in.read()) != -1)
         {
            t1 = (char) ci;
            if (t1 == 't' || t1 == 'T')
            {
               if ((ci = in.read()) != -1 )
               {
                  t1 = (char) ci;
                  if (t1 == 'a' || t1 == 'A')
                  {
                     if ((ci = in.read()) != -1 )
                     {
                        t1 = (char) ci;
                        if (t1 == 'r' || t1 == 'R')
                        {
                           if ((ci = in.read()) != -1 )
                           {
                              t1 = (char) ci;
                              if (t1 == 'g' || t1 == 'G')
                              {
                                 if ((ci = in.read()) != -1 )
                                 {
                                    t1 = (char) ci;
                                    if (t1 == 'e' || t1 == 'E')
                                    {
                                       if ((ci = in.read()) != -1 )
                                       {
                                          t1 = (char) ci;
                                          if (t1 == 't' || t1 == 'T')
                                          {
                                             if ((ci = in.read()) != -1 )
                                             {
                                                t1 = (char) ci;
                                                if (t1 == '=')
                                                {
                                                   if ((ci = in.read()) != -1 )
                                                   {
                                                      t1 = (char) ci;
                                                      if (t1 == '"')   // quote
                                                      {
                                                         if ((ci = in.read()) == -1)    break;
                                                         t1 = (char) ci;
                                                         while (t1 != '"')   // quote
                                                         {
                                                            targetText.append(t1);
                                                            if ((ci = in.read()) == -1)    return null;
                                                            t1 = (char) ci;
                                                         }
                                                         break;
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            if (t1 == closeChar)   break;
         }
      }
      catch (Exception e)
      {
         return null;
      }
      return targetText.toString();
   }

   /**
    * Skips to the first '>' and returns everything up to the next '<', so the rest of `
    * href="a.html">Home</a>` gives Home; that '<' is consumed. Returns null when the input ends
    * before it, and the empty string when no '>' comes before the end.
    */
   protected String readAnchorText(BufferedReader in)
   {
      StringBuffer anchorText = new StringBuffer();
      char c2;
      char closeChar = '>';
      int ci;
      try
      {
         while ((ci = in.read()) != -1)   
         {
            c2 = (char) ci;
            if (c2 == '>')   
            {  
               if ((ci = in.read()) == -1)    break;
               c2 = (char) ci;
               while (c2 != '<')   // text ends at the next tag
               {
                  anchorText.append(c2);
                  if ((ci = in.read()) == -1)    return null;
                  c2 = (char) ci;
               }
               break;
            }
            if (c2 == closeChar)   break;
         }
      }
      catch (Exception e)
      {
         return null;
      }
      return anchorText.toString();
   }
   
   /**
    * Relative strings resolve against the code base and absolute ones keep their own host; a
    * malformed string gives null, which callers treat as a skipped entry or a failure.
    */
   private URL toUrl(String href)
   {
      try
      {
        return (new URL(this.getCodeBase(), href));
      }
      catch (Exception e)
      {
        return null;
      }
   }


   
   public void start() 
   { 
     if (itemsAdded > 0)  return;   // the menu is already loaded, or loading
     thread = new Thread(this);
     thread.start();
   }

   /**
    * Only drops the reference; a run already under way carries on to its end.
    */
   public void stop() 
   { 
     thread = null;
   }

   public void run() 
   { 
     // Past a fixed calendar year the menu holds only two information items, and no parameters,
     // listings or files are read.
     if (Calendar.getInstance().get(Calendar.YEAR) > 2003)
     {
       URL url = toUrl("http://www.applet-info.example/");
       addNavItem(popupMenu,url,"AppletInfo","_blank");
       addNavItem(popupMenu,url,"Applet expired","_blank");
       add(popupMenu);
       navButton.setEnabled(true);
       navButton.setBackground(Color.green);
       navButton.repaint();
       stop();
       return;
     }  
     URL url = toUrl("http://www.applet-info.example/");
     // Added before any loading, this item makes itemsAdded non-zero so a later start does not
     // load again; it also counts toward maxItems.
     addNavItem(popupMenu,url,"AppletInfo","_blank");


     //get parameters  
     int urlCount = 0;
     readFilters();   // get filters
     try
     {
       target = getParameter("Target");
     }
     catch (Exception e)
     {
       target = null;
     }
     if (target == null)  target = "Main";
     
     try
     {
       // A missing or non-numeric Submenus falls back to 2; values above maxDepth are capped at 6.
       depthLimit = Integer.parseInt(getParameter("Submenus"));
     }
     catch (Exception e)
     {
       depthLimit = 2;               
     }
     if (depthLimit > maxDepth) depthLimit = maxDepth;
     
     try
     {          
       // A missing Open leaves openPrefix null, which turns off link-file submenus in directory
       // listings.
       openPrefix = getParameter("Open");      // prefix of file to open
     }
     catch (Exception e)
     {
       openPrefix = null;
     }
     
     int options = 0;
     try
     {
       options = Integer.parseInt(getParameter("Options"));
     }
     catch (Exception e)
     {
       options = 0;
     }
     // 0 lists the code base, 1 the directory of the page, falling back to the code base; any
     // other value lists no directory and only the Url files follow.
     if (options == 0) 
     {
       addDirectory(getCodeBase().toString(),popupMenu,0);
     }
     else if (options == 1)
     {
       String path = parentPath(getDocumentBase().toString());
       if (path != null)  addDirectory(path,popupMenu,0);
       else               addDirectory(getCodeBase().toString(),popupMenu,0);         
     }
     
     String urlName = null;
     // Url0, Url1 and so on are read until the first missing index, so a gap ends the list; e.g.
     // Url0 "URL1.html" gives a submenu labelled "URL1" when the file yields items.
     while ((urlName = getParameter("Url" + urlCount)) != null)
     {
       Menu menu = new Menu(getName(urlName,false));
       if (addMenuFromFile(urlName,menu))  popupMenu.add(menu);
       urlCount++;
     }
     add(popupMenu);  // pop_up menue wird an applet gehaengt
     // The button is enabled only now, so the menu cannot be opened while it is still being
     // filled; green marks it ready.
     navButton.setEnabled(true);
     navButton.setBackground(Color.green);
     navButton.repaint();
     navButton.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
     stop();
   }
   

                  
   public String getAppletInfo() 
   {   
     return "AutoNavigator 1.2 by Max Beispiel"; 
   }
   
   /**
    * Each row gives a parameter name read in init or run, its type and a description; "Url0..x"
    * stands for the numbered Url series.
    */
   public String[][] getParameterInfo() 
   {
     return new String[][]
     {
       {"Header", "String", "button titel"},
       {"Target", "String", "general target frame"},
       {"Filter", "String", "file extensions"},
       {"Open",   "String", "prefix of file to open"},
       {"Url0..x","String", "file to open"},
       {"Options","int",    "options for path base"},
       {"Submenus","int",    "depth of directories"}
     };
   }
   
}
