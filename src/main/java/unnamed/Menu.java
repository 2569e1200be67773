/*
 * Keeps a tree of MenuItem nodes, moves a cursor through it in response to action codes, and
 * paints the cursor's sibling list as a centered column that scrolls. The cursor, current, is
 * changed only by navigate; paint draws the children of current's parent, using the owner's state,
 * string measuring and images. Callers must point current at a node below root first, since
 * navigate returns 0 while it is null and paint reads its parent.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

public final class Menu
{
    /**
     * Screen width in pixels; paint centers each row on half of it, 120 for the default 240.
     */
    public int width;
    /**
     * Top of the tree with no parent; paint sizes the scroller from its child count.
     */
    public MenuItem root;
    public MenuItem current;
    public Game owner;

    public Menu(Game owner)
    {
      root = new MenuItem();
      this.owner = owner;
      width = 240;
    }

    /**
     * Action 1 moves to the previous sibling and 0 to the next, both wrapping and returning 0.
     * Action 2 selects current: a node action of -1 climbs to the parent, 1 descends to the first
     * child, -2 does nothing, and any other node action is returned. Any other action returns 0.
     */
    public final int navigate(int action)
    {
      if(current == null)
      {
        return 0;
      }
      else
      {
        if(action == 1)
        {
          MenuItem parent = current.parent;
          int index = parent.children.indexOf(current);
          index--;
          // Wraps from the first sibling to the last, e.g. index 0 of five siblings becomes 4.
          if(index == -1)
            index = parent.children.size() - 1;
          current = (MenuItem)parent.children.elementAt(index);
        }
        if(action == 0)
        {
          MenuItem parent = current.parent;
          int index = parent.children.indexOf(current);
          index++;
          if(index == parent.children.size())
            index = 0;
          current = (MenuItem)parent.children.elementAt(index);
        }
        if(action == 2)
        {
          if(current.action == -1)
          {
            current = current.parent;
            return 0;
          }
          if(current.action == 1)
          {
            // A node with action 1 needs a child, since elementAt(0) throws on an empty Vector.
            current = (MenuItem)current.children.elementAt(0);
            return 0;
          }
          if(current.action == -2)
            return 0;
          else
            return current.action;
        }
        return 0;
      }
    }

    public final void paint(Graphics graphics, boolean drawScroller)
    {
      int spacing = 18;
      int visibleRows = 10;
      // masterheights is never filled, so every entry is 0 and only the single-line branch runs;
      // it holds a row for every sibling and for the ten visible rows.
      int masterheights[] = new int[current.parent.children.size() + visibleRows];
      int masteryoffset = 0;
      int centerx = width >> 1;
      // Rows start at y 97, or 78 while owner.state is 7, which also moves the clip and scroller
      // up 19 pixels.
      int drawy = 97;
      int yoffset = 0;
      int firstVisibleRow = 0;

      if(owner.state == 7)
      {
        yoffset = 19;
        drawy -= yoffset;
      }

      // Counts rows through one past current so the next item stays in view; for the last of 12
      // siblings, index 11 gives 13, trimmed to 12, so two rows scroll off, 36 pixels.
      int itemCount = current.parent.children.indexOf(current) + 2;
      if(itemCount == current.parent.children.size() + 1)
        itemCount--;
      // At most visibleRows items are shown; the window scrolls by whole rows, for example a
      // value of 13 skips 3 rows of 18 pixels, a 54 pixel shift.
      if(itemCount > visibleRows)
      {
        firstVisibleRow = itemCount - visibleRows;
        for(int i = 0; i < firstVisibleRow; i++)
        {
          masteryoffset += masterheights[i] + spacing;
        }
      }
      int index = 0;
      // Every sibling advances drawy, even those above the window; subtracting masteryoffset lifts
      // them out of the clip.
      for(Enumeration itemenum = current.parent.children.elements(); itemenum.hasMoreElements();)
      {
        MenuItem item = (MenuItem)itemenum.nextElement();
        int itemTotalWidth = owner.stringWidth(item.text);
        int itemStringOffset = 0;
        int splitindex = 0;
        // a leading space moves the split point past it
        if(itemTotalWidth > 0)
          while(itemStringOffset <= 0)
            if((itemStringOffset = item.text.indexOf(' ', splitindex)) == 0)
            {
              splitindex = itemStringOffset + 1;
            } else
            {
              itemStringOffset = itemTotalWidth;
            }

        int drawheight = 0;
        for(int i = firstVisibleRow; i < firstVisibleRow + visibleRows; i++)
          drawheight += masterheights[i] + spacing;

        // With masterheights all zero the clip is ten rows of 18, 180 pixels tall.
        graphics.setClip(0, 97 - yoffset, 240, drawheight);
        if(item == current)
        {
          // Markers sit 3 pixels outside half the text width on each side, never closer than 10
          // pixels to the center.
          int highlightwidth = itemTotalWidth >> 1;
          if(highlightwidth < 10)
            highlightwidth = 10;
          graphics.drawImage(owner.markerImage, centerx - highlightwidth - 3, drawy - masteryoffset + 1, Graphics.TOP | Graphics.RIGHT);
          graphics.drawImage(owner.markerImage, centerx + highlightwidth + 3, drawy - masteryoffset + 1, Graphics.TOP | Graphics.LEFT);
        }
        // Items with action -3 still take a row but draw nothing; code 48 draws the owner's icon
        // instead of text.
        if(item.action != -3)
          if(masterheights[index] == 0)
          {
            if(item.code == 48)
              graphics.drawImage(owner.iconImage, centerx, drawy - masteryoffset + 3, Graphics.TOP | Graphics.HCENTER);
            else
              owner.drawString(graphics, item.text, centerx, drawy - masteryoffset, Graphics.TOP | Graphics.HCENTER);
          } else
          {
            owner.drawString(graphics, item.text.substring(0, splitindex), centerx, drawy - masteryoffset, Graphics.TOP | Graphics.HCENTER);
            drawy += masterheights[index];
            owner.drawString(graphics, item.text.substring(splitindex, item.text.length()), centerx, drawy - masteryoffset, Graphics.TOP | Graphics.HCENTER);
          }
        drawy += spacing;
        index++;
      }

      // The scroller appears only when root has more than ten children, and is sized from
      // root.count rather than the list being drawn.
      if(drawScroller && visibleRows < root.count)
      {
        graphics.setClip(0, 0, 240, 320);
        int scrollerystart = 97;
        if(owner.state == 7)
          scrollerystart -= 19;
        graphics.setColor(0xe7e29a);
        graphics.drawRect(233, scrollerystart, 5, 180);
        // Thumb height is ten rows' share of the 180 pixel track, e.g. 120 for 15 items. Orders
        // are 1-based: up to 10 the thumb stays on top, the last order pins it to the bottom
        // (offset 60 of 15), and order 12 of 15 gives 180*3/15 = 36.
        int scrollersize = 1800 / root.count;
        int scrolleroffset = scrollerystart;
        if(visibleRows - 1 < current.order)
          if(root.count - 2 < current.order)
            scrolleroffset += 180 - scrollersize;
          else
            scrolleroffset += 180 * ((current.order - visibleRows) + 1) / root.count;
        graphics.fillRect(233, scrolleroffset, 5, scrollersize);
      }
    }
}
