/*
 * JUnit tests that run the pesca_miracolosa_1_2 sketch in name order, each test relying on the
 * score, level flag and fish positions the one before it left. Tests set the sketch's fields
 * directly, post mouse or key events, then call step() to draw one frame. They check fields,
 * pixels read with get(), and text the sketch printed to the captured standard output. start()
 * must run first.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.junit.runners.MethodSorters;
import processing.core.PApplet;
import processing.core.PImage;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/** Runs the real sketch in a window; after noLoop() each step() has its thread draw exactly one frame. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class pesca_miracolosa_1_2Test {
  @ClassRule public static Timeout timeout = Timeout.seconds(120);
  static final int WHITE = 0xFFFFFFFF;
  static pesca_miracolosa_1_2 s = new pesca_miracolosa_1_2();
  static ByteArrayOutputStream out = new ByteArrayOutputStream();

  @BeforeClass
  public static void start() throws InterruptedException {
    // Autoflush makes each println reach the buffer at once, so the endsWith and contains checks
    // see it.
    System.setOut(new PrintStream(out, true));
    PApplet.runSketch(new String[] {"pesca_miracolosa_1_2"}, s);
    while (s.frameCount < 1) Thread.sleep(5);
    s.noLoop();
    // Loops until frameCount holds still across a 200 ms sleep, so no frame that began before
    // noLoop() can land inside a test.
    for (int f = -1; f != s.frameCount; Thread.sleep(200)) f = s.frameCount;
  }

  static void step() throws InterruptedException {
    // Counts frames rather than waiting a fixed time, so step() returns as soon as the one redrawn
    // frame is done.
    int f = s.frameCount;
    s.redraw();
    while (s.frameCount == f) Thread.sleep(2);
  }

  static void mouse(int action, int mx, int my) {
    // Posted events are queued and handled on the sketch's thread, so a step() must follow before
    // their effect is checked.
    s.postEvent(new MouseEvent(null, 0, action, 0, mx, my, PApplet.LEFT, 1));
  }

  /** Presses at (700, 200), above where the other fish swim, on the left half of fish i. */
  static void catchFish(int i) throws InterruptedException {
    s.x[i] = 740;
    s.y[i] = 200;
    mouse(MouseEvent.PRESS, 700, 200);
    step();
  }

  static void releaseAt(int mx, int my) {
    mouse(MouseEvent.DRAG, mx, my);
    mouse(MouseEvent.RELEASE, mx, my);
  }

  @Test
  public void j1SetupLoadsTheImagesAndPlacesTheFish() {
    assertEquals(1400, s.width);
    assertEquals(900, s.height);
    for (PImage[] row : new PImage[][] {s.pesciSD, s.pesciDS, s.pesciV, {s.amo, s.sfondo, s.congratulation}})
      for (PImage image : row) assertNotNull(image);
    for (int i = 0; i < 5; i++) {
      // Undoes the movement since the first frame; for example, at frameCount 11 with speed 2, x 0
      // gives a start of -20.
      float startX = s.x[i] - s.v[i] * (s.frameCount - 1);
      assertTrue(startX > -50.01 && startX < -29.99);
      assertTrue(s.y[i] >= 350 && s.y[i] <= 630);
      assertTrue(s.v[i] >= 1 && s.v[i] <= 3);
    }
  }

  @Test
  public void j2FishSwimAndWrapTheHookFollowsTheMouseTheBarShowsTheScore() throws Exception {
    s.x[0] = 500;
    // Adding any speed from 1 to 3 takes this fish past 1000, so it should reappear at x 400 with
    // a new y.
    s.x[1] = 999.5f;
    s.count = 200;
    mouse(MouseEvent.MOVE, 900, 50);
    step();
    assertEquals(500 + s.v[0], s.x[0], 0.001);
    assertEquals(400, s.x[1], 0);
    assertTrue(s.y[1] >= 350 && s.y[1] <= 610);
    assertEquals(WHITE, s.get(900, 50));
    assertNotEquals(s.get(147, 620), s.get(147, 630));
    assertTrue(out.toString().endsWith("200" + System.lineSeparator()));
  }

  @Test
  public void j3PressOnAFishCatchesAndCarriesItAPressBesideItCatchesNothing() throws Exception {
    out.reset();
    s.x[2] = 600;
    s.y[2] = 200;
    // The fish spans from x 600, so a press at 700 should miss it.
    mouse(MouseEvent.PRESS, 700, 200);
    step();
    assertFalse(s.fish);
    assertFalse(out.toString().contains("*"));
    releaseAt(700, 200);
    catchFish(2);
    assertTrue(s.fish);
    assertEquals(2, s.c);
    assertEquals(300, s.x[2], 0);
    assertTrue(out.toString().contains("*2*"));
    assertEquals(WHITE, s.get(700, 250));
    releaseAt(700, 200);
  }

  @Test
  public void j4OnlyAReleaseInTheBasketScores41AnyReleaseDropsTheCatch() throws Exception {
    s.count = 0;
    catchFish(3);
    releaseAt(1100, 600);
    assertEquals(0, s.count);
    assertFalse(s.fish);
    catchFish(3);
    // Only this point counts as the basket; the earlier release at 1100 scored nothing.
    releaseAt(1200, 600);
    assertEquals(41, s.count);
    assertFalse(s.fish);
  }

  @Test
  public void j5TheCatchPast400EndsTheLevel() throws Exception {
    // 359 + 41 = 400, which should raise newlevel.
    s.count = 359;
    catchFish(4);
    releaseAt(1200, 600);
    step();
    assertEquals(400, s.count);
    assertTrue(s.newlevel);
    float v = s.v[0];
    catchFish(4);
    releaseAt(1200, 600);
    step();
    assertEquals(0, s.count);
    assertFalse(s.newlevel);
    // The next catch starts a new level, resetting the score and making every fish 3 faster, while
    // the fish stay still until a key is pressed.
    assertEquals(v + 3, s.v[0], 0.001);
    assertEquals(WHITE, s.get(700, 450));
    float x = s.x[0];
    step();
    assertEquals(x, s.x[0], 0);
  }

  @Test
  public void j6SpaceStartsTheNextLevel() throws Exception {
    // Space is passed as both the key and the key code.
    s.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, ' ', ' '));
    step();
    assertTrue(s.newlevel);
    float x = s.x[0];
    step();
    assertEquals(x + s.v[0], s.x[0], 0.001);
    s.postEvent(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, ' ', ' '));
  }
}
