/*
 * A node of the menu tree, holding an identifying code, the action that Menu.navigate interprets,
 * its text, a parent link and a Vector of children built through addChild.
 */
package unnamed;

import java.util.Vector;

public final class MenuItem
{
    public int code;
    public int action;
    public String text;
    /**
     * Number of children added so far; nothing decrements it.
     */
    public int count;
    public int order;
    public Vector children;
    public MenuItem parent;

    public MenuItem()
    {
      children = new Vector(1, 1);
      count = 0;
      order = 0;
    }

    public final void addChild(int code, int action, String text)
    {
      count++;
      MenuItem menuitem = new MenuItem();
      menuitem.code = code;
      menuitem.action = action;
      menuitem.text = text;
      // Orders are 1-based in insertion order, so the last child added has order equal to count.
      menuitem.order = count;
      menuitem.parent = this;
      children.addElement(menuitem);
    }

    /**
     * Scans from the last child back, so among equal codes the latest added wins; returns null
     * when nothing matches.
     */
    public final MenuItem findChild(int code)
    {
      int i = children.size();
      do
      {
        if(--i < 0)
          break;
        MenuItem menuitem = (MenuItem)children.elementAt(i);
        if(menuitem.code == code)
          return menuitem;
      } while(true);
      return null;
    }
}
