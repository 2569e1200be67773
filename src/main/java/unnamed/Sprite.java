package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite
{
  // frame data
  public int[][] frames;

  // frame data indexes
  public static int anchorXIndex = 1;
  public static int anchorYIndex = 2;
  public static int widthIndex = 3;
  public static int heightIndex = 4;
  public static int offsetXIndex = 5;
  public static int offsetYIndex = 6;

  // sprite image and dimensions.
  public Image image = null;
  public int width;
  public int height;

  // valid frame columns and their indexes in 'frames'
  public short frameCount = 0;
  public int flags;
  public int mask;
  public int columnCount;
  public int[] columnIndex = new int[32];
  
  // sprite drawing coordinates;
  public int drawX;
  public int drawY;

  // clipping variables
  public int clipLeft = 0;
  public int clipRight = 0;
  public int clipTop = 0;
  public int clipBottom = 0;

  /**
   * Any failure, including a missing resource, leaves the sprite with whatever fields were set
   * before the error; frames may stay null.
   */
  public Sprite(Image image, String respath, boolean compact)
  {
    // read the frame data from the resource, then free
    // its memory
    try
    {
      System.gc();
      DataInputStream datain = new DataInputStream(getClass().getResourceAsStream(respath));
      if(compact)
        readFramesCompact(image, datain);
      else
        readFrames(image, datain);
      datain.close();
      System.gc();
    }
    catch(Exception error)
    {
      return;
    }
  }

  private void readFrames(Image image, DataInputStream datain)
  {
    // if the first read call bombs, everything else is skipped
    this.image = image;
    frames = null;
    System.gc();
    try
    {
      datain.readUnsignedShort(); // ignored
      flags = datain.readUnsignedByte();
      frameCount = (short)datain.readUnsignedShort();
      mask = datain.readInt();

      // find the amount of "valid" columns in 'frames'
      columnCount = 0;
      // Only bits 0 to 30 are scanned, so bit 31 of the mask never gets a column; set bits map to
      // consecutive columns in ascending bit order.
      for(int i = 0; i < 31; i++)
      {
        int bit = (1 << i);
        if((mask & bit) == bit)
        {
          columnIndex[i] = columnCount;
          columnCount++;
        }
        else
        {
          columnIndex[i] = -1;
        }
      }

      // read in the frame data.
      frames = new int[frameCount][columnCount];
      for(int frame = 0; frame < frameCount; frame++)
      {
        for(int column = 0; column < columnCount; column++)
        {
          // the image offsets are read signed, everything else
          // unsigned; the flag selects the field size
          // (short [2 bytes], or byte [1 byte])
          if((flags & 0x1) == 1)
          {
            // With mask bit 5 or 6 clear, columnIndex is -1, which never equals a column, so every
            // field is then read unsigned.
            if(column == columnIndex[offsetXIndex] || column == columnIndex[offsetYIndex])
              frames[frame][column] = datain.readShort();
            else
              frames[frame][column] = datain.readUnsignedShort();
          }
          else
          {
            if(column == columnIndex[offsetXIndex] || column == columnIndex[offsetYIndex])
              frames[frame][column] = datain.readByte();
            else
              frames[frame][column] = datain.readUnsignedByte();
          }
        }
      }
    }
    catch(IOException iox)
    {
    }

    // set a default clipping rect.
    clipLeft = 0;
    clipTop = 0;
    clipRight = 240;
    clipBottom = 320;
  }

  private void readFramesCompact(Image image, DataInputStream datain)
  {
    // Clip bounds are not set on this path, so all four stay 0 and draw() clips every frame to
    // empty until they are assigned.
    this.image = image;
    frames = null;
    System.gc();
    try
    {
      // the compact format uses signed byte fields
      frameCount = (short)(byte)datain.read();
      // Mask 0x1E sets bits 1 to 4, so the anchor, width and height indexes map to columns 0 to 3
      // and both offset columns are -1.
      mask = 0x1E; // default bit mask for the compact format
      
      // find the amount of "valid" columns in 'frames'
      columnCount = 0;
      for(int i = 0; i < 31; i++)
      {
        int bit = (1 << i);
        if((mask & bit) == bit)
        {
          columnIndex[i] = columnCount;
          columnCount++;
        }
        else
        {
          columnIndex[i] = -1;
        }
      }

      // read in the frame data.
      frames = new int[frameCount][columnCount];
      for(int frame = 0; frame < frameCount; frame++)
      {
        for(int column = 0; column < columnCount; column++)
        {
          frames[frame][column] = datain.readByte();
        }
      }
    }
    catch(IOException iox)
    {
      iox.printStackTrace();
    }
  }
  
  public final boolean draw(Graphics graphics, int frame, int drawxpos, int drawypos)
  {
    // Frames outside 0 to frameCount-1 return false without touching any cached field.
    if(frame <= frameCount - 1 && frame >= 0)
    {
      // cache width/height
      width = frames[frame][columnIndex[widthIndex]];
      height = frames[frame][columnIndex[heightIndex]];

      if(columnIndex[offsetXIndex] > -1 &&
        columnIndex[offsetYIndex] > -1)
      {
        // shift drawing area to account for data file image offsets
        drawxpos = drawxpos + frames[frame][columnIndex[offsetXIndex]];
        drawypos = drawypos + frames[frame][columnIndex[offsetYIndex]];
      }

      drawX = drawxpos;
      drawY = drawypos;

      // Trims the visible box to the clip rect; for example drawX -5, width 20 with clipLeft 0
      // gives drawX 0, width 15.
      if(drawX < clipLeft)
      {
        width = width - (clipLeft - drawX);
        drawX = clipLeft;
      }
      if(drawY < clipTop)
      {
        height = height - (clipTop - drawY);
        drawY = clipTop;
      }
      if(drawX + width > clipRight)
        width = width - ((drawX + width) - clipRight);
      if(drawY + height > clipBottom)
        height = height - ((drawY + height) - clipBottom);

      if(width > 0 && height > 0)
      {
        graphics.setClip(drawX, drawY, width, height);
        // The image is drawn shifted by the frame anchor while setClip limits painting to this
        // frame's box.
        graphics.drawImage(image, drawxpos - frames[frame][columnIndex[anchorXIndex]], drawypos - frames[frame][columnIndex[anchorYIndex]], Graphics.TOP | Graphics.LEFT);
        return true;
      }
      else
      {
        // clip area is empty, don't draw anything.
        return false;
      }
    }
    else
    {
      // invalid frame specified
      return false;
    }
  }

  /**
   * No bounds check here, unlike draw(); an invalid frame throws.
   */
  public final int getHeight(int frame)
  {
    return frames[frame][columnIndex[heightIndex]];
  }

  public final int getWidth(int frame)
  {
    return frames[frame][columnIndex[widthIndex]];
  }
}
