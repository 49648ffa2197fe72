/*
 * Menu item holding the URL and optional target frame that AutoNav opens.
 */
import java.awt.MenuItem;
import java.net.URL;

class NavItem extends MenuItem
{
  public URL url = null;
  public String target = null;
  
   public NavItem(String label)
   { 
     super(label);
   }   
}
