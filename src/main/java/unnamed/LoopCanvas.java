/*
 * Drives the game screen. A background thread requests a repaint about every 66 ms, and each paint
 * hands the Graphics to the current IntroScreen. start and stop toggle running under the canvas
 * lock. hideNotify sets stopped, releases the scene and has the MIDlet destroy itself, so hiding
 * the screen ends the application.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import rab.JoschuaIsBorn;

public final class LoopCanvas extends GameCanvas implements Runnable
{
	private Thread loopThread;

	public IntroScreen scene;

	private JoschuaIsBorn midlet;

	public boolean running;

	public boolean stopped;

	public LoopCanvas(JoschuaIsBorn midlet) throws IOException
	{
		// Passing false keeps key events delivered to keyPressed.
		super(false);
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.stopped = false;
		this.midlet = midlet;
		this.scene = new IntroScreen(this);
		this.getLayoutMode();
	}

	private int getLayoutMode()
	{
		// A screen 128 pixels tall gives 0; one 140 or taller gives 1.
		if(this.getHeight() < 140)
		{
			return 0;
		}
		return 1;
	}

	public final void paint(Graphics g)
	{
		scene.drawScene(g);
	}
	
	private void releaseScene()
	{
		try
		{
			this.scene.release();
			// A null scene is what JoschuaIsBorn.pauseApp checks before stopping the music.
			this.scene = null;
			System.gc();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final void hideNotify()
	{
		// Setting stopped first ends the run loop at its next check, whatever running holds.
		this.stopped = true;
		this.releaseScene();
		this.midlet.stopGame();
		this.midlet.notifyDestroyed();
	}

	public final void showNotify()
	{
	}

	public final synchronized void start()
	{
		this.running = true;
		// Replacing loopThread makes any earlier loop thread exit at its next check.
		this.loopThread = new Thread(this);
		this.loopThread.start();
	}

	// Repaints at roughly 15 frames per second until stopped
	public final void run()
	{
		Thread thisThread = Thread.currentThread();
		long lastTime;
		long delta;
		// The loop ends when stop() clears running, when stopped is set or when a later start()
		// replaces loopThread.
		while(thisThread == this.loopThread && this.running && !this.stopped)
		{
			lastTime = System.currentTimeMillis();
			this.repaint();
			delta = System.currentTimeMillis() - lastTime;
			// repaint only queues a paint, so delta is usually small; with delta 6 the thread
			// sleeps 60 ms. A frame slower than 66 ms goes on without sleeping.
			if(delta < 66)
			{
				try
				{
					Thread.sleep(66 - delta);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	public final void keyPressed(int keyCode)
	{
		this.getGameAction(keyCode);

		// Branches on the scene's scene field; case 0 does nothing.
		switch(this.scene.scene)
		{
			case 0:
				break;
		}
	}

	public final synchronized void stop()
	{
		this.running = false;
	}

}
