/*
 * Runs the MIDlet lifecycle around one LoopCanvas. startApp builds the canvas once, starts its
 * repaint thread if that is not already running, and shows it. If setup throws, an error alert
 * stays up for two seconds and then the MIDlet destroys itself. pauseApp stops the scene's music,
 * and stopGame tells the canvas to end its loop.
 */
package rab;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.LoopCanvas;

public class JoschuaIsBorn extends MIDlet
{
	private Display display;


	private LoopCanvas canvas;

	private Displayable current;

	private boolean paused;

	public JoschuaIsBorn()
	{
		System.out.println("Baby Is Born");
		System.out.println("Copyright by Nightcrew (c) 2006");
		this.paused = false;
		// Display.getDisplay needs this MIDlet instance, so the display is fetched once here and
		// reused by every lifecycle method.
		this.display = Display.getDisplay(this);
	}

	public final void startApp()
	{
		try
		{
			this.initCanvas();
			this.display.setCurrent(this.current);
			this.paused = false;
		}
		catch(Exception e)
		{
			System.out.println(e);
			Alert ae = new Alert("Error", e.getMessage(), null, AlertType.ERROR);
			this.display.setCurrent(ae);
			try
			{
				// Blocks for two seconds so the alert stays visible before notifyDestroyed ends
				// the application.
				Thread.sleep(2000);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
			this.notifyDestroyed();
		}
	}

	public final void pauseApp()
	{
		System.out.println("pauseApp");
		this.paused = true;
		try
		{
			// After hideNotify releases the scene it is null, so the music stop is skipped; any
			// other exception is only printed.
			if (this.canvas.scene != null)
			{
				this.canvas.scene.music.stop();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final void destroyApp(boolean unconditional)
	{
	}

	public final void stopGame()
	{
		if(this.canvas != null)
		{
			System.gc();
			this.canvas.stop();
		}
	}

	private void initCanvas() throws Exception
	{
		try
		{
			// A later startApp reuses the existing canvas and calls start only while running is
			// false.
			if(this.canvas == null)
			{
				this.canvas = new LoopCanvas(this);
			}
			if(!this.canvas.running)
			{
				this.canvas.start();
			}
			this.current = this.canvas;
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			// Rethrowing lets startApp show the error alert.
			throw ex;
		}
	}
}
