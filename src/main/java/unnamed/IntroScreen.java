/*
 * Plays a timed demo intro, one frame per drawScene call. The scene number selects a routine. Each
 * routine uses sceneStep (or phase), together with timerStart, to do its setup on its first frame.
 * After a fixed time it sets the next scene and resets sceneStep to 0. With initScene at 3 the
 * order is: splash and loading, rotating logo quad, dot-matrix title scroll, loaded 3D model,
 * 14x14 dot logo, spinning cube stack, and finally the text scroller, which never sets another
 * scene. Two M3G worlds are shared across scenes: `world` (logo quad, later replaced by the
 * model's world) and `cubeWorld`, whose small off-screen renders serve as the dots of both
 * dot-matrix scenes.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;
import javax.microedition.m3g.World;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class IntroScreen extends LayerManager {
	/** Das Intro mit Musik, Scroller und 3D-Szenen. */
	
	private LoopCanvas canvas;
	public Player music; // Hintergrundmusik
	public VolumeControl volume;
	public Image fontImage;
	public Image splashImage;
	public Image pixelImage;
	public String scrollText;
	/**
	 * Scene selector read by drawScene: 0 splash, 2 cube stack, 3 logo quad, 4 big dot logo, 5
	 * scroller, 6 model, 7 title. No branch handles other values, so such a frame is left undrawn.
	 */
	public byte scene; // Szene
	/**
	 * Per-scene step counter shared by every scene. Each scene resets it to 0 when it hands over,
	 * so the next scene's setup branch (`sceneStep == 0`) runs exactly once.
	 */
	public byte sceneStep; // Schritt in der Szene
	/**
	 * Used by the splash (values 0 to 3) and by the logo fade (0 and 1). The splash sets it back
	 * to 0 on exit, so the logo fade's own phase 0 setup runs next.
	 */
	public byte phase = 0; // Phase des Splashscreens
	/**
	 * Scene entered after the splash once the music starts.
	 */
	public byte initScene = 3;
	public long startTime; // Startzeit
	/**
	 * Shared by all scenes, each of which overwrites it in its setup branch before measuring its
	 * own duration.
	 */
	public long timerStart; // Startzeitpunkt des Szenen-Timers

	/* 3D */
	private Graphics3D g3d;
	private World world;
	public Mesh modelMesh;
	public Object3D[] models;
	/**
	 * Hint flags passed only to the bindTarget call of the model scene. The other 3D renders bind
	 * with the default flags.
	 */
	public static int renderflags = Graphics3D.ANTIALIAS | Graphics3D.DITHER
			| Graphics3D.TRUE_COLOR;

	/**
	 * Builds the logo quad world and the white cube world, then the text scroller and the loaded
	 * model objects. Any exception is printed and the rest of the list is skipped, so a failure in
	 * initQuadWorld also leaves the cube, scroller and models unset.
	 */
	private void initialize(Graphics g) {
		try {
			initQuadWorld();
			initCube();
			// Text Scroller initialisieren
			textPainter = new ScrollingText(g, 0);
			// Modell
			models = loadModels();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Mittelt eine Grafik vertikal. */
	private int centerY(Image image) {
		int canvasHeight = canvas.getHeight();
		int imageHeight = image.getHeight();
		// Negative when the image is taller than the canvas. Example: canvas 320 high, image 100
		// high gives (320 - 100) / 2 = 110.
		return (canvasHeight - imageHeight) / 2;
	}

	/** Mittelt eine Grafik horizontal. */
	private int centerX(Image image) {
		int canvasWidth = canvas.getWidth();
		int imgWidth = image.getWidth();
		// Integer division rounds toward zero, so for a 240-wide canvas and a 101-wide image the
		// result is 69.
		return (canvasWidth - imgWidth) / 2;
	}

	/**
	 * Runs as a small state machine over `phase`, and several phases can advance within one call.
	 * On the first frame phase 0 shows the logo and moves to 1. The phase 1 block then runs in the
	 * same call and loads the font, both 3D worlds, the models and the music. Later frames wait in
	 * phase 2.
	 */
	private void drawSplash(Graphics g) {
		final int whiteSplashScreen = 0;
		final int drawSplashImage = 1;
		final int musicLoading = 2;
		final int introStart = 3;
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight()); // Hintergrund weiss
		if (phase == whiteSplashScreen) {
			// Loaded only in phase 0. Later frames redraw this same image, which is null if
			// loading failed.
			splashImage = loadImage("/gfx/rab.png");
			g.drawImage(splashImage, centerX(splashImage), centerY(splashImage), 0); // Logo mittig
																	// zeichnen
			timerStart = System.currentTimeMillis();
			phase = drawSplashImage;
			sceneStep = 0;
		}
		// On the very first call this runs as well, because phase was just set to 1, so the logo
		// is drawn twice in that frame.
		if (phase > whiteSplashScreen)
			g.drawImage(splashImage, centerX(splashImage), centerY(splashImage), 0); // Logo mittig
																// zeichnen

		if (phase == drawSplashImage) {
			// Loading happens after the logo has been drawn in this frame, so the logo is what the
			// screen shows during the loading.
			loadFont();
			initialize(g);
			music = loadMusic("/music/happybd.mid");
			phase = musicLoading;
		}

		// timerStart was set before the loading, so the 5010 ms include the loading time. If
		// loading takes longer than that, the splash ends on the next frame.
		if (phase == musicLoading && (System.currentTimeMillis() - timerStart) > 5010)

			phase = introStart;

		// Resetting phase to 0 hands a fresh phase to drawLogoFade, whose setup depends on phase
		// being 0.
		if (phase == introStart) {
			playMusic(music);
			scene = initScene;
			phase = 0;
		}

	}

	/**
	 * Every frame resets the clip to the whole canvas and then calls at most one scene routine.
	 * The routines change `scene` themselves, so a switch takes effect on the following frame.
	 */
	public final void drawScene(Graphics g) {
		g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		// Szenenwahl
		// Splash
		if (scene == 0)
			drawSplash(g);
		// Animation
		if (scene == 2)
			drawCubeAnimation(g);
		// Logo-Szene
		if (scene == 3)
			drawLogoFade(g);
		// Big Logo
		if (scene == 4)
			drawBigLogo(g, 0);
		// Scroller
		if (scene == 5)
			drawScroller(g);
		// Modell 3D
		if (scene == 6)
			drawModelScene(g);
		// Title
		if (scene == 7)
			drawTitleScroll(g);
	}

	/** Laed eine Midi-Datei. */
	private Player loadMusic(String musicfile) {
		Player player;
		try {
			// The MIDI data is read from the application's resources. Any failure in creating or
			// preparing the player makes this method return null.
			player = Manager
					.createPlayer(getClass().getResourceAsStream(musicfile),
							"audio/midi");
			// Prefetching acquires the resources up front, so the later start in playMusic begins
			// with less delay.
			player.prefetch();
			// VolumeControl may be unsupported, in which case getControl returns null and the
			// volume is left unchanged. Level 100 is the top of the control's 0 to 100 range.
			volume = (VolumeControl) player.getControl("VolumeControl");
			if (volume != null)
				volume.setLevel(100);
			// A loop count of 9999 repeats the tune that many times rather than indefinitely.
			player.setLoopCount(9999);
			return player;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Startet die Hintergrundmusik. */
	private static void playMusic(Player player) {
		try {
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Laed ein Bild. */
	private static Image loadImage(String filename) {
		Image image;
		try {
			// Image.createImage with a name loads an immutable image from the resources. Any
			// failure is reported by name and yields null.
			image = Image.createImage(filename);
		} catch (Exception e) {
			System.out.println(filename + " not loaded");
			image = null;
		}
		return image;
	}

	/** Laed die Schrift fuer die Texte. */
	private void loadFont() {
		try {
			fontImage = loadImage("/gfx/font-32x32.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------------
	// --- Logo-Szene ---
	// ------------------------------------------------------------
	private void drawLogoFade(Graphics g) {
		// Variablen
		final int bgFarbe = 1;

		g.setColor(14, 56, 102); // Hintergrundfarbe
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

		// Setup branch: the quad starts 4 units in front of the origin and the 3-second wait
		// begins.
		if (phase == 0) {
			depth = -4.0f;
			phase = bgFarbe;

			// Position des Quads
			quadMesh.setTranslation(0.0f, 0.0f, depth);

			timerStart = System.currentTimeMillis();
		}

		// This condition stays true on every later frame, so sceneStep is set to 2 again each
		// frame until it becomes 100.
		if (phase == bgFarbe
				&& (System.currentTimeMillis() - timerStart) > 3000) // 3 Sekunden
			sceneStep = 2; // Schritt 2

		if (sceneStep == 2) // Logo nach vorn holen
		{
			// The quad approaches by 0.1 per frame. From -4.0 it passes -1 after about 31 frames,
			// depending on float rounding.
			depth = (float) (depth + 0.1);
			if (depth > -1)
				sceneStep = 100;
			else
				quadMesh.setTranslation(0.0f, 0.0f, depth);
		}

		// The rotation keeps going during both the wait and the approach. Only on the frame where
		// depth passed -1 does the routine skip drawing and switch to the title scene.
		if (sceneStep != 100) {
			// Rotationsgeschwindigkeit des Quads
			quadMesh.postRotate(3.0f, 0.0f, 2.0f, 0.0f);
			renderQuad(g);
		} else {
			// Schritt "zurücksetzen"
			sceneStep = 0;
			scene = 7;
		}
	}
	
	// ------------------------------------------------------------
	// ------------------------------------------------------------

	// ------------------------------------------------------------
	// --- Text Scroller ---
	// ------------------------------------------------------------
	public ScrollingText textPainter;

	private void drawScroller(Graphics g) {

		int height = canvas.getHeight();
		int width = canvas.getWidth();
		g.setColor(0);
		g.fillRect(0, 0, width, height);

		// Only records a start time. Nothing in this routine ever changes `scene`, so the scroller
		// stays on screen until release.
		if (sceneStep == 0) {
			sceneStep = 1;
			timerStart = System.currentTimeMillis();
		}

		// The vertical position centres the font image on the canvas. The font image must
		// therefore be loaded, or centerY fails on a null image.
		textPainter.scroll(g, fontImage, scrollText, centerY(fontImage), 5);

	}

	// ------------------------------------------------------------
	// ------------------------------------------------------------

	// ------------------------------------------------------------
	// --- Big Logo ---
	// ------------------------------------------------------------

	public String bigLogoText = "  ***    ***   *****  ***** ****************************************** ************  ************   **********    **********     ********      *******        *****          ***            *       ";

	/**
	 * Draws bigLogoText as a 14x14 dot grid, read row by row. Each non-space character draws one
	 * dot. Dots are canvas width/14 by canvas height/14 pixels. Example: on a 240x320 canvas each
	 * dot is 17x22, and the grid covers 238x308 from the top-left corner, shifted right by
	 * offsetX.
	 */
	private void drawBigLogo(Graphics g, int offsetX) {
		int height = canvas.getHeight();
		int width = canvas.getWidth();
		g.setColor(0);
		g.fillRect(0, 0, width, height);

		if (sceneStep == 0) {
			sceneStep = 1;
			timerStart = System.currentTimeMillis();
		}

		// After 3.5 seconds the cube animation follows. The dots are still drawn in this frame.
		if (sceneStep == 1 && (System.currentTimeMillis() - timerStart) > 3500) // 3,5 Sekunden
		{
			sceneStep = 0; // Schritt 0
			scene = 2; // Wuerfel-Animation
		}

		int index = 0;
		int i, j = 0;
		// A new dot image is rendered on every frame. It uses the current state of cubeWorld, so
		// the dots rotate and change color over time.
		pixelImage = createPixelImage(14, 14);
		for (i = 0; i < 14; i++) {
			for (j = 0; j < 14; j++) {
				// index walks the 196 characters in row-major order, matching i * 14 + j.
				char dot = bigLogoText.charAt(index);
				if (dot != ' ') {
					g.drawImage(pixelImage, j * pixelImage.getWidth() + offsetX,
							i * pixelImage.getHeight(), 0);
				}
				index++;
			}
		}
	}

	// ------------------------------------------------------------
	// ------------------------------------------------------------

	// ------------------------------------------------------------
	// --- The Cube ---
	// ------------------------------------------------------------
	private void drawCubeAnimation(Graphics g) {
		// Runs for 10 seconds and then moves to the scroller. The first frame rebuilds cubeWorld
		// as a lit stack of red cubes.
		g.setColor(0);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

		if (sceneStep == 0) {
			sceneStep = 1;
			// initCubeAnimation replaces cubeWorld, the vertex buffer and cubeElement. Any dot
			// rendering after this point would use the new world.
			initCubeAnimation();
			timerStart = System.currentTimeMillis();
		}

		// Wurfel ~10sec im Kreis rotieren lassen.
		if (sceneStep == 1 && (System.currentTimeMillis() - timerStart) > 10000) {
			sceneStep = 0; // Schritt 0
			scene = 5; // Scroller
		}

		drawCubes(g);

	}

	// ------------------------------------------------------------
	// ------------------------------------------------------------

	private Graphics3D graphics3D;
	private World cubeWorld;
	private Camera camera;
	public int color;
	/**
	 * Number of frames between sign flips of scaleOffs. Both drawCubes and renderCubeFrame
	 * increment the shared frameCounter.
	 */
	private static int swingOffs = 18;

	/**
	 * The point coordinates each point consisting of exactly three consecutive
	 * values comprising the x, y, and z coordinates.
	 */
	private static final byte[] CUBEVERTEX = new byte[] { 
		-1, -1, 1, 1, -1, 1, -1, 1, 1, 1, 1, 1,
			1, -1, -1, -1, -1, -1, 1, 1, -1, -1, 1, -1,
			1, -1, 1, 1, -1, -1, 1, 1, 1, 1, 1, -1,
			-1, -1, -1, -1, -1, 1, -1, 1, -1, -1, 1, 1,
			-1, 1, 1, 1, 1, 1, -1, 1, -1, 1, 1, -1,
			-1, -1, -1, 1, -1, -1, -1, -1, 1, 1, -1, 1
	};

	/** The surface normals for the above cubeverices. Each normal three consecutive byte values comprise the X, Y, and Z components of the direction vector. */
	private static final byte[] CUBENORMALS = new byte[] {
			0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127,
			0, 0, -128, 0, 0, -128, 0, 0, -128, 0, 0, -128,
			127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0,
			-128, 0, 0, -128, 0, 0, -128, 0, 0, -128, 0, 0,
			0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0,
			0, -128, 0, 0, -128, 0, 0, -128, 0, 0, -128, 0};

	/** The indices of the individual triangle strips. */
	private static final int[] CUBEIDX = new int[] {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };

	/**
	 * Six strips of four vertices: one quad per cube face, 24 vertices in all, matching the 72
	 * bytes in CUBEVERTEX.
	 */
	private static int[] CUBESIZE = { 4, 4, 4, 4, 4, 4 };

	/**
	 * Per-frame relative change in cube group scale. Its sign flips every swingOffs frames, so the
	 * group alternately grows and shrinks.
	 */
	private float scaleOffs;

	public Group cubeElement;

	private Appearance appearance;

	public TriangleStripArray cubeStrip;

	private Material material;

	/** Laed einen Cube. */
	private void initCube() {

		// Builds the first cubeWorld: camera only, no light, one white cube. The lights are added
		// later, one per call, by renderCubeFrame.
		graphics3D = Graphics3D.getInstance();
		cubeWorld = new World();

		// Zwei Abhänge für Blickachse (Near Plane, Far Plane)
		Camera camera = new Camera();
		// The aspect ratio comes from the canvas, so the canvas size must be known before this
		// runs.
		camera.setPerspective(30.0f, (float) canvas.getWidth()
				/ canvas.getHeight(), 1.0f, 1000.0f);
		camera.setTranslation(0.0f, 0.0f, 10.0f);
		cubeWorld.addChild(camera);
		cubeWorld.setActiveCamera(camera);

		vertexBuffer = new VertexBuffer();
		vertexBuffer.setDefaultColor(0xFFFFFFFF);
		// Component size 1 means byte data. The vertex count is 72 / 3 = 24, and the scale of 1.0
		// keeps the cube from -1 to 1.
		VertexArray posV = new VertexArray(CUBEVERTEX.length / 3, 3, 1);
		posV.set(0, CUBEVERTEX.length / 3, CUBEVERTEX);
		vertexBuffer.setPositions(posV, 1.0f, null);

		
		 // Normalen setzen.
		VertexArray nor = new VertexArray(CUBENORMALS.length / 3, 3, 1);
		nor.set(0, CUBENORMALS.length / 3, CUBENORMALS);
		vertexBuffer.setNormals(nor);
		
		// The appearance and material created below are reused by buildCube. initCubeAnimation
		// creates no appearance of its own, so this method must run first.
		cubeStrip = new TriangleStripArray(CUBEIDX, CUBESIZE);

		material = new Material();
		// Vertex color tracking feeds the vertex buffer's default color into the material: white
		// here, 0xFF1111 in initCubeAnimation.
		material.setVertexColorTrackingEnable(true);

		appearance = new Appearance();
		appearance.setMaterial(material); // Appearance

		cubeElement = new Group();
		// User ID 1 is what drawCubes and renderCubeFrame pass to find in order to reach this
		// group.
		cubeElement.setUserID(1); // Beim Identifizieren des Cubes in einer
									// Gruppe sein.
		cubeWorld.addChild(cubeElement);

		Mesh mesh = new Mesh(vertexBuffer, cubeStrip, appearance);
		cubeElement.addChild(mesh);
	}

	/** Laed die 3D-Modelle. */
	private static Object3D[] loadModels() {
		Object3D[] importedObjs = null;
		try {
			// Returns all root objects stored in the M3G file. On failure the method prints the
			// error and returns null.
			importedObjs = Loader.load("/gfx/baby4.m3g");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return importedObjs;
	}

	/**
	 * Replaced by both initCube and initCubeAnimation. buildCube uses whichever buffer was set
	 * last.
	 */
	public VertexBuffer vertexBuffer;

	/** Baut die Welt mit dem Logo-Quad auf. */
	private void initQuadWorld() {
		g3d = Graphics3D.getInstance();
		// The `world` field is later overwritten by setupModels, so the logo quad can only be
		// rendered before the model scene.
		world = new World();
		camera = new Camera();
		world.addChild(camera);
		float width = canvas.getWidth();
		float height = canvas.getHeight();
		// Field of view 60 degrees, near plane 0.1, far plane 150. The camera sits at z = 1,
		// looking toward negative z, where the quad is placed.
		camera.setPerspective(60.0f, width / height, 0.1f, 150.0f);
		camera.translate(0.0f, 0.0f, 1.0f);
		world.setActiveCamera(camera);
		// Starts at z = -4. drawLogoFade sets this depth again in its setup.
		quadMesh = initQuad();
		world.addChild(quadMesh);
		quadMesh.setTranslation(0.0f, 0.0f, -4.0f);
		// Clears to black on each render. The logo fade's blue fill underneath is therefore
		// covered wherever this world is drawn.
		Background background = new Background();
		background.setColor(0);
		world.setBackground(background);
	}

	/** Rendert das Logo-Quad. */
	private void renderQuad(Graphics g) {
		try {
			// releaseTarget in finally frees the Graphics even when rendering throws. The
			// exception itself still propagates to the caller.
			g3d.bindTarget(g);
			g3d.render(world);
		} finally {
			g3d.releaseTarget();
		}
	}

	/**
	 * Shared value: logo-quad z position in the logo fade, reset to 0 by buildCube, and used as
	 * the model scale factor in setupModels.
	 */
	public float depth = 0.0f;

	private Mesh quadMesh;

	// ***********************************************************************
	/** Erzeugt das Logo-Quad als Mesh. */
	private static Mesh initQuad() {
	  // Create vertex array containing four quad vertexes
	  // Vertex positions
	  short[] vertices ={
		  -1, -1, 0,
		   1, -1, 0,
		   1,  1, 0,
		  -1,  1, 0 };
	  // Triangle strip from vertex positions 0,1,3,2
	  int[] indices = { 
          0, 1, 3, 2 };
	 
	  //One triangle strip containing 4 vertexes
	  int[] stripLengths = {4};
	  // Stored as 0 to 255 and scaled by 1/255 in setTexCoords, giving 0.0 to 1.0. Vertex 0
	  // (bottom-left) therefore gets s = 0, t = 1.
	  short[] texCoordinates ={
	            0,0xff,
			    0xff,0xff,
			    0xff,0,
			    0,0};
	  //Create VertexArrays and TriangleStripArray
	  VertexArray vertexArray = new VertexArray(vertices.length/3, 3, 2);
	  vertexArray.set(0, vertices.length/3, vertices);
	  // The order 0, 1, 3, 2 turns the square's corners into two triangles sharing the diagonal
	  // from vertex 1 to vertex 3.
	  TriangleStripArray triangleStripArray = new TriangleStripArray(indices, stripLengths);
	  VertexArray coordinateArray = new VertexArray(texCoordinates.length/2,2,2);
	  coordinateArray.set(0,texCoordinates.length/2,texCoordinates);
	  //Create vertex buffer and set vertex positions and texture coordinates
	  //No vertex normals or colors needs to be specified
	  VertexBuffer vertexBuffer = new VertexBuffer();
	  vertexBuffer.setPositions(vertexArray, 1.f, null);
	  vertexBuffer.setTexCoords(0, coordinateArray, 1.f/255.f, null);
	  //Create the quad
	  Mesh quad = new Mesh(vertexBuffer, triangleStripArray, null);
	  
	  // Create the appearance
	  Appearance appearance = new Appearance();
	  //Set face culling off
	  PolygonMode pm = new PolygonMode();
	  // With no culling, the back face stays visible while the quad rotates about Y.
	  pm.setCulling(PolygonMode.CULL_NONE);
	  appearance.setPolygonMode(pm);

	// Load the texture
	  try {
	  Image textureImage = Image.createImage("/gfx/rabSmall.png");
	  // Image2D.RGB drops any alpha from the PNG. M3G textures need power-of-two dimensions,
	  // otherwise an exception is thrown and the quad stays untextured.
	  Image2D textureImage2D = new Image2D(Image2D.RGB, textureImage);
	  Texture2D texture = new Texture2D(textureImage2D);
	  // FUNC_REPLACE shows the texel colour as is, without lighting, so the quad needs no light or
	  // material.
	  texture.setBlending(Texture2D.FUNC_REPLACE);
	  texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);
	  texture.setFiltering(Texture2D.FILTER_NEAREST,Texture2D.FILTER_NEAREST);
	  
	  //Set the texture to the appearance
	  appearance.setTexture(0, texture);
	  }catch (Exception e) {
		// Any texture failure is only logged. The quad is still returned, with only the polygon
		// mode set.
		System.out.println("Failed to create texture");
	  }
	  // Set appearance to texture unit 0
	  quad.setAppearance(0, appearance);
	  return quad;
	  }
	// ***********************************************************************

	
	
	/** Passt das Modell in Groesse an. */

	private void setupModels(Object3D[] models) {
		try {
			// Welt unter den geladenen Objekten suchen
			for (int i = 0; i < models.length; i++) {
				// Takes the first World among the loaded root objects as the scene to render.
				if (models[i] instanceof World) {
					world = (World) models[i];
					break;
				}
			}
			// World hat find
			modelMesh = (Mesh) world.find(1); // Objekt mit der ID 1
			// Scales the mesh once to 0.7 of its size. Because this runs only in the model scene's
			// setup branch, the scale does not accumulate.
			depth = 0.7f;
			modelMesh.scale(depth, depth, depth);

			if (world != null) {
				world.getActiveCamera();
			} else
				return;
			sceneStep = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 3D-Model */
	private void prepareModel() {

		// Hintergrundfarbe schwarz
		Background background = new Background();
		// Runs every frame. The rotations below accumulate, adding 15 degrees about Z and 5
		// degrees about X per frame, so the Z part alone completes a turn every 24 frames.
		background.setColor(0x00000000);
		world.setBackground(background);

		// rotate
		modelMesh.preRotate(15.0f, 0.f, 0.0f, 1.0f);
		modelMesh.preRotate(5.0f, 1.0f, 0.0f, 0.0f);
	}

	/** Zeichnet das 3D-Modell */
	private void drawModelScene(Graphics g) {
		// Setup swaps `world` to the loaded model world. The scene shows for 12 seconds and then
		// moves to the big dot logo.
		if (sceneStep == 0) {
			setupModels(models);
			sceneStep = 1;
			timerStart = System.currentTimeMillis();
		}
		// Modell ~12 Sekunden zeigen.
		if (sceneStep == 1 && (System.currentTimeMillis() - timerStart) > 12000)
		{
			sceneStep = 0; // Schritt 0
			scene = 4; // BigLogo
		}

		try {
			prepareModel();
			// Rendering des 3D-Modells
			g3d = Graphics3D.getInstance();
			// This is the only bind that passes renderflags, requesting antialiasing, dithering
			// and true colour where the device supports them.
			g3d.bindTarget(g, true, renderflags);
			g3d.render(world);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Wird in jedem Fall ausgefuehrt
			g3d.releaseTarget();
		}
	}

	// -------------------------------------------------------------------------------------------------------------
	
	private int frameCounter;

	/**
	 * Rebuilds cubeWorld from scratch with an omni light at z = 6 and a red default colour. It
	 * reuses the `appearance` created in initCube, whose vertex colour tracking makes the material
	 * take that red.
	 */
	private void initCubeAnimation() {

		graphics3D = Graphics3D.getInstance();
		cubeWorld = new World();

		// Zwei Abhänge für Blickachse (Near Plane, Far Plane)
		Camera camera = new Camera();
		camera.setPerspective(30.0f, (float) canvas.getWidth()
				/ canvas.getHeight(), 1.0f, 1000.0f);
		camera.setTranslation(0.0f, 0.0f, 10.0f);
		cubeWorld.addChild(camera);
		cubeWorld.setActiveCamera(camera);

		// Lichtquelle
		Light light = new Light();
		light.setMode(Light.OMNI);
		light.setTranslation(0.0f, 0.0f, 6.0f); // Light
		cubeWorld.addChild(light);

		vertexBuffer = new VertexBuffer();
		// Only the low 24 bits hold colour here, 0xFF1111: red with a little green and blue.
		vertexBuffer.setDefaultColor(0xFF1111); // Farbe waehlen
		VertexArray posV = new VertexArray(CUBEVERTEX.length / 3, 3, 1);
		posV.set(0, CUBEVERTEX.length / 3, CUBEVERTEX);
		vertexBuffer.setPositions(posV, 1.0f, null);

		// Normalen setzen.
		VertexArray nor = new VertexArray(CUBENORMALS.length / 3, 3, 1);
		nor.set(0, CUBENORMALS.length / 3, CUBENORMALS);
		vertexBuffer.setNormals(nor);

		cubeStrip = new TriangleStripArray(CUBEIDX, CUBESIZE);

		cubeElement = new Group();
		cubeElement.setUserID(1); // Beim Identifizieren des Cubes in einer
									// Gruppe sein.
		cubeWorld.addChild(cubeElement);
		// Resets the title scroll position.
		scrollX = 0;
		buildCube();
	}

	/** Erzeugt acht Wuerfel mit abnehmender Groesse. */
	private void buildCube() {
		float w = 2.0f; // Default 2
		float h = 2.0f; // Default 2
		// Creates eight meshes sharing one buffer, strip and appearance. The counter i runs from 8
		// down to 1, and each mesh shrinks by 0.2 in x and y. Example: the first mesh sits at y =
		// 8 with scale 1.8, the last at y = 1 with scale 0.2. All keep z scale 2.
		for (int i = 8; i > 0; i--)
		{
			Mesh mesh = new Mesh(vertexBuffer, cubeStrip, appearance);
			cubeElement.addChild(mesh);
			// Arithmetic is done in double and cast back, so the results are the float values
			// nearest to 1.8, 1.6 and so on.
			w = (float) (w - 0.2);
			h = (float) (h - 0.2);
			mesh.setTranslation(1.0f, i, 1.0f);
			mesh.setScale(w, h, 2.0f);
		}
		depth = 0.f;
	}

	private void drawCubes(Graphics g) {

		// Reaches the cube group through its user ID 1. The translation is reset each frame, but
		// the scale below accumulates.
		Group cubeGroup = (Group) cubeWorld.find(1);// fuer Objekt aus Gruppe oder
												// Welt
		cubeGroup.setTranslation(-1.f, -2.5f, 1.f);

		// Pulsieren: Richtung der Skalierung regelmaessig umkehren
		frameCounter++;
		// frameCounter starts at 9 (swingOffs / 2). The group therefore first grows by a factor of
		// 1.02 per frame for 9 frames, then shrinks by 0.98 per frame for 18 frames, and so on.
		if (frameCounter % swingOffs == 0)
			scaleOffs = scaleOffs * -1.f;
		cubeGroup.scale(1.0f + scaleOffs, 1.0f + scaleOffs, 1.0f + scaleOffs);

		for (int j = 0; j < cubeGroup.getChildCount(); j++) {
			// Even-indexed cubes turn 2 degrees per frame about (0, 1, 1). Odd-indexed cubes turn
			// about the opposite axis, so neighbouring cubes spin in opposite directions.
			if (j % 2 == 0)
				cubeGroup.getChild(j).postRotate(//
						2.0f, // degrees
						0.f, 1.0f, 1.0f);// X,Y,Z
			else
				cubeGroup.getChild(j).postRotate(//
						2.0f, // degrees
						0.f, -1.0f, -1.0f);// X,Y,Z

		}

		// No try/finally here: if render throws, the Graphics stays bound.
		renderWorld(g);
	}

	private void renderWorld(Graphics g) {
		// Vorgang einleiten
		graphics3D.bindTarget(g);
		graphics3D.render(cubeWorld);
		graphics3D.releaseTarget();
	}

	// ------------------------------------------------------------
	// ------------------------------------------------------------

	// -----------------------------------------------
	// Glyphen mit 7x7 Punkten fuer den Titel
	public String glyphA = "  **    *  *  *    * ****** *    * *    * *    * ";
	/**
	 * drawGlyph reads the first 49 characters of each glyph as 7 rows of 7, with '*' marking a dot
	 * and any other character a gap.
	 */
	public String glyphB = "****   *   *  *   *  *****  *    * *    * *****  ";
	public String glyphC = "  ****  *     *      *      *      *        **** ";
	public String glyphD = "*****  *    * *    * *    * *    * *    * *****  ";
	public String glyphE = "****** *      *      *****  *      *      ******* ";
	public String glyphF = "****** *      *      ****   *      *      *      ";
	public String glyphG = "****** *      *      *  *** *    * *    * ****** ";
	public String glyphH = "*    * *    * *    * ****** *    * *    * *    * ";
	public String glyphI = " *****    *      *      *      *      *    ***** ";
	public String glyphJ = "******     *      *      *      *      *   ***   ";
	public String glyphL = "*      *      *      *      *      *       ***** ";
	public String glyphN = "*    * **   * * *  * *  * * *   ** *    * *    * ";
	public String glyphO = " ****  *    * *    * *    * *    * *    *  ****  ";
	public String glyphPipe = " **    ** ****  ************** ********   ******    ******     ****       ***        *    ";
	public String glyphR = "*****  *    * *    * *****  * *    *  *   *   *  ";
	public String glyphS = " ***** *      *       ****       *      *  ****  ";
	public String glyphSpace = "                                                 ";
	public String glyphU = "*    * *    * *    * *    * *    * *    *  ****  ";

	public String titleText = "ADRIANO IS BORN";
	/**
	 * X position of the first title glyph in pixels. It starts just past the right edge and
	 * decreases by 5 each frame.
	 */
	public int scrollX;

	private void drawTitleScroll(Graphics g) {

		int height = canvas.getHeight();
		int width = canvas.getWidth();
		g.setColor(0);
		g.fillRect(0, 0, width, height);

		if (sceneStep == 0) {
			color = 0xff0000;
			scrollX = canvas.getWidth() + 1;
			sceneStep = 1;
		}
		// Farbe der Pixel in jedem Bild verschieben
		color = color - 0xff110000;
		// Together with the line above, the net change per frame is +0x00F010FF, because
		// subtracting the int 0xff110000 adds 0x00EF0000. For example, 0xff0000 becomes 0x01EF10FF
		// after one frame. The int wraps on overflow, and the light uses the low 24 bits as RGB.
		color = color + 0x0010FF;
		// Each dot is canvas width/7 by canvas height/7, so one 7x7 glyph spans the full canvas
		// width.
		pixelImage = createPixelImage(7, 7);
		for (int i = 0; i < titleText.length(); i++) {
			// Glyph pitch is 8 dot widths: 7 dots plus one blank column. Example: on a 240-wide
			// canvas a dot is 34 pixels and the pitch is 272.
			drawGlyph(g, titleText.charAt(i), i * pixelImage.getWidth() * 8
					+ scrollX, 0);
		}
		scrollX = scrollX - 5;

		// Ends once the last glyph has moved fully off the left edge. On a 240-wide canvas with 15
		// characters, that is after scrollX falls below -4080, roughly 865 frames from the start
		// position of 241.
		if (scrollX < -pixelImage.getWidth() * 8 * titleText.length()) {
			scene = 6; // Model 3D
			sceneStep = 0;
		}
	}

	/**
	 * Only the characters tested below have patterns. Any other character leaves `line` null, and
	 * charAt then throws, so titleText must use only these characters.
	 */
	private void drawGlyph(Graphics g, char chr, int x, int y) {
		int i, j, index = 0;
		String line = null;
		if (chr == 'A')
			line = glyphA;
		if (chr == 'B')
			line = glyphB;
		if (chr == 'C')
			line = glyphC;
		if (chr == 'D')
			line = glyphD;
		if (chr == 'E')
			line = glyphE;
		if (chr == 'F')
			line = glyphF;
		if (chr == 'G')
			line = glyphG;
		if (chr == 'H')
			line = glyphH;
		if (chr == 'I')
			line = glyphI;
		if (chr == 'J')
			line = glyphJ;
		if (chr == 'L')
			line = glyphL;
		if (chr == 'N')
			line = glyphN;
		if (chr == 'O')
			line = glyphO;
		if (chr == 'R')
			line = glyphR;
		if (chr == 'S')
			line = glyphS;
		if (chr == 'U')
			line = glyphU;

		if (chr == '|')
			line = glyphPipe;
		if (chr == ' ')
			line = glyphSpace;

		// Dots are drawn left to right and top to bottom from (x, y). index follows i * 7 + j.
		for (i = 0; i < 7; i++) {
			for (j = 0; j < 7; j++) {
				char dot = line.charAt(index);
				if (dot != ' ') {
					// Skips drawing when the glyph origin is past the right edge or more than 9
					// dot widths past the left edge. Only the origin is tested, not each dot.
					if (x < canvas.getWidth()
							&& x > -pixelImage.getWidth() * 9) {
						g.drawImage(pixelImage,
								j * pixelImage.getWidth() + x, i
										* pixelImage.getHeight() + y, 0);
					}
				}
				index++;
			}
		}
	}

	private Image createPixelImage(int h, int v) {

		// The parameters are divisors, not sizes. Example: (14, 14) on a 240x320 canvas gives a
		// 17x22 image. The image is mutable, so it can be drawn on.
		Image image = Image.createImage(canvas.getWidth() / h, canvas
				.getHeight()
				/ v);
		Graphics gPixel = image.getGraphics();
		// Each dot is a rendered frame of cubeWorld's cube lit with the current color, so the dots
		// turn and change color every frame.
		renderCubeFrame(gPixel);
		return image;
	}

	private void renderCubeFrame(Graphics offScreenGraphics) {
		// ---------------------------------------------------------------------------------------------------------------

		offScreenGraphics.setColor(0);
		// The rectangle is canvas-sized but is clipped to the small image, so the whole image is
		// cleared to black.
		offScreenGraphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

		// Lichtquelle
		Light light = new Light();
		// Each call adds another omni light coloured with the current `color`. cubeWorld has no
		// light until this runs, so the white cube would otherwise show dark.
		light.setMode(Light.OMNI);
		light.setTranslation(0.0f, 0.0f, 3.0f); // Light
		light.setColor(color); // Pixelfarben sonst schwarz
		cubeWorld.addChild(light);

		// Advances the shared counter and can flip the sign of scaleOffs, but this method does not
		// scale anything itself.
		frameCounter++;
		if (frameCounter % swingOffs == 0)
			scaleOffs = scaleOffs * -1.f;
		// Moves the cube toward the camera, which sits at z = 10, so it fills more of the small
		// image.
		cubeElement.setTranslation(0.f, 0.f, 1.2f);

		for (int j = 0; j < cubeElement.getChildCount(); j++) {

			// Every child turns 2 degrees about (0, 1, 1) per call, so each new dot image shows
			// the cube a little further rotated.
			cubeElement.getChild(j).postRotate(2.0f, 0.f, 1.0f, 1.0f);

		}

		renderWorld(offScreenGraphics);

	}

	// -----------------------------------------------------------
	// ------------------------------------------------------------

	public IntroScreen(LoopCanvas loopCanvas) throws IOException {
		Random random = new Random();
		scrollText = "  THIS INTRO IS A TRIBUTE TO MY SON ADRIANO!   HE WAS BORN TODAY.   I AM VERY GLAD!   THANKS TO MY BIG LOVE MARLENE!   AND THANKS TO THE NORDLICHT-TEAM TO SUPPORT THIS INTRO. -KURT-                 GRAPHICS: FELIX "
				+ "    MUSIC: ORBIT    CODING: KURT     ";
		color = 0xff0000;
		// Starts mid-cycle at 9, so the first sign flip comes after 9 frames instead of 18.
		frameCounter = swingOffs / 2;
		scaleOffs = 0.02f;

		new Transform();
		modelMesh = null;
		canvas = loopCanvas;

		// Full-screen mode changes the canvas size that all later getWidth and getHeight calls
		// report.
		loopCanvas.setFullScreenMode(true);

		startTime = System.currentTimeMillis(); // Fuer die Zeitmessung
		scene = 0;
		phase = 0;
	}

	/** Gibt etwaige Resourcen frei. */
	public final void release() {
		// Bye bye
		System.out.println("Good Bye.");
		// Elapsed time since construction, in whole seconds from integer division.
		System.out.println("Dauer:"
				+ (System.currentTimeMillis() - startTime) / 1000);
		try {
			canvas = null;
			fontImage = null;
			splashImage = null;
			// Stops and frees the player. Any exception from this sequence, for example when music
			// was never created, is printed and leaves scrollText set.
			music.stop();
			music.close();
			music = null;
			scrollText = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
