/*
 * Button that signals the loading state by colour: red when created, cyan while the mouse is over
 * it, and green on exit only once enabled, matching the green AutoNav sets when loading ends; only
 * enter and exit events act.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class NavButton extends Button implements MouseListener
{
  // Button that opens the navigation menu.
  
  NavButton(String name)
  {
    super(name);  
    setBackground(Color.red);
    addMouseListener(this);
  }
  
  public void mousePressed(MouseEvent event) { } 
  public void mouseReleased(MouseEvent event) { }
  public void mouseEntered(MouseEvent event) 
  {
    setBackground(Color.cyan); 
    repaint(); 
  }
  public void mouseExited(MouseEvent event) 
  {
    if (isEnabled())   setBackground(Color.green);
    repaint(); 
  }
  public void mouseClicked(MouseEvent event) { } 
  public void mouseMoved(MouseEvent event) { }
}
