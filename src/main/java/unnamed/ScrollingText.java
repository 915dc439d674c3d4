/*
 * Scrolls a line of text leftward using glyphs cut from one image strip. The constructor starts
 * the text at the clip's right edge. Each scroll call moves it left by delta, advances angle by 20
 * with a wrap to 0 at 360, and draws the characters in view. It returns true once the text has
 * left the screen, and puts it back at the right edge. drawGlyph clips to one cell so only the
 * chosen glyph shows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollingText
{
	public int scrollX;

	public int angle;

	public static int charWidth = 32;
	public static int charHeight = 32;
	
	public ScrollingText(Graphics g, int aniAngle)
	{
		new StringBuffer("NIGHTCREW");
		System.currentTimeMillis();
		// Starting at the clip width puts the first character just past the right edge.
		this.scrollX = g.getClipWidth();
		this.angle = aniAngle;
	}

	public final boolean scroll(Graphics g, Image chars, String text, int startY, int delta)
	{
		this.scrollX -= delta;
		this.angle += 20;
		if(this.angle >= 360)
		{
			this.angle = 0;
		}
		this.drawString(g, chars, this.scrollX, startY, text);
		// With text "ABC" and 32-pixel cells, the text resets once scrollX is at most -96 + 10 =
		// -86. It restarts 10 pixels beyond the clip width.
		if(this.scrollX <= -1 * (text.length() * this.charHeight) + 10)
		{
			this.scrollX = g.getClipWidth() + 10;
			return true;
		}
		return false;
	}

	private void drawString(Graphics g, Image chars, int startX, int startY, String text)
	{
		for(int i=0; i < text.length(); i++)
		{
			byte c;
			// Each char is cut to a byte. A space draws nothing but still takes its cell, because
			// positions come from i.
			if((c = (byte)(text.charAt(i))) != 32)
			{
				// Glyph strip starts at the space character
				c -= 32;
				if ((startX + i*(this.charHeight*2)) > -this.charHeight && (startX + i*this.charHeight) < g.getClipWidth())
				{
					// The cell source is the glyph index times 32: 'A' (65) becomes index 33 and
					// is read from x = 1056.
					this.drawGlyph(g, chars, c*this.charHeight, 0, this.charHeight, this.charWidth, startX + i*this.charHeight, startY, 0);
				}
			}
		}
	}
	
	// Draws one region of the source image by clipping, then restores the previous clip
	private static void drawGlyph(Graphics dest, Image src, int source_x, int source_y, int width, int height, int dest_x, int dest_y, int mode)
	{
		int oldClipX = dest.getClipX();
		int oldClipY = dest.getClipY();
		int oldClipW = dest.getClipWidth();
		int oldClipH = dest.getClipHeight();
		// Drawing the whole strip shifted by -source_x inside this cell-sized clip shows only the
		// chosen glyph.
		dest.setClip(dest_x, dest_y, width, height);
		dest.drawImage(src, dest_x - source_x, dest_y - source_y, mode);
		// Restoring the old clip keeps the next glyph and the rest of the frame from being cut.
		dest.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
	}
}
