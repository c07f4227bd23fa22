/*
 * Robolectric tests of the face editor, driven through Host the way a user taps. They cover the
 * strip and pager, item picks per category page, colour swatches and the custom colour dialog,
 * reset, background music across pause and resume, layer scaling in FaceChangView, editor
 * recreation and the XML config reader. State is checked through the editor's private record list
 * and FaceChangView's containsSence slots.
 */
package com.calbetec.t2r4cmecy;

import static com.calbetec.t2r4cmecy.Host.face;
import static com.calbetec.t2r4cmecy.Host.pick;
import static com.calbetec.t2r4cmecy.Host.record;
import static com.calbetec.t2r4cmecy.Host.slot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.media.MediaPlayer;
import android.widget.GridView;

import com.calbetec.t2r4cmecy.View.ColorPickerView;
import com.calbetec.t2r4cmecy.View.Dia_col;
import com.calbetec.t2r4cmecy.View.FaceChangView;
import com.calbetec.t2r4cmecy.utils.ColorList;
import com.calbetec.t2r4cmecy.xml.DataNode;
import com.calbetec.t2r4cmecy.xml.XML;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * Pager page indexes of the categories these tests use; pick takes one of them as its page
	 * argument.
	 */
	static final int FACE = 0, SKIN = 1, BACK = 2, EYES = 3, EYE_COLOUR = 4, EXTRA = 7;

	private static void assertDrawn(FaceChangView face, int... slots) {
		for (int slot : slots) {
			assertTrue("slot " + slot, face.containsSence(slot));
		}
	}

	private static void assertGone(FaceChangView face, int... slots) {
		for (int slot : slots) {
			assertFalse("slot " + slot, face.containsSence(slot));
		}
	}

	/**
	 * The face a fresh editor shows: eight drawn slots, a background, seven records, and slot 4
	 * holding the two-file default face with no colour. Reset must bring back exactly this.
	 */
	static void assertDefaultFace(MengActivity editor) {
		assertDrawn(face(editor), 4, 24, 23, 10, 7, 6, 18, 11);
		assertNotNull(face(editor).getBackground());
		assertEquals(7, record(editor).size());
		assertEquals("icon/A/a11_1.png,icon/A/a11_2.png", slot(editor, 4).Filename);
		assertNull(slot(editor, 4).color);
	}

	@Test
	public void editorOpensWithTheDefaultFaceAndOnePagePerCategory() {
		MengActivity editor = Host.editor();
		assertDefaultFace(editor);
		ViewPager pager = Host.field(editor, "viewPage");
		// One page per category, and the strip holds the same number of entries; the strip is the
		// grandparent of the view with id 3000.
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals(8, ((ViewGroup) editor.findViewById(3000).getParent().getParent()).getChildCount());
	}

	@Test
	public void stripTapChangesPageAndPageChangeMovesTheHighlight() {
		MengActivity editor = Host.editor();
		// Strip entry ids are 3000 plus the page index, so 3003 selects page 3 and 3005 is the
		// entry highlighted for page 5.
		Host.click(editor, 3003);
		ViewPager pager = Host.field(editor, "viewPage");
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(5);
		int selected = R.drawable.biao_select;
		// The highlight is the biao_select background on an entry's parent, and the previously
		// selected entry must lose it.
		assertEquals(selected, shadowOf(((View) editor.findViewById(3005).getParent()).getBackground()).getCreatedFromResId());
		assertFalse(shadowOf(((View) editor.findViewById(3003).getParent()).getBackground()).getCreatedFromResId() == selected);
	}

	@Test
	public void pickReplacesItsSlotBySlotRules() {
		MengActivity editor = Host.editor();
		FaceChangView face = face(editor);
		// Item 1 on FACE swaps the two-file face in slot 4, and item 1 on BACK sets slot 0's file.
		pick(editor, FACE, 1);
		assertEquals("icon/A/a12_1.png,icon/A/a12_2.png", slot(editor, 4).Filename);
		pick(editor, BACK, 1);
		assertEquals("icon/F/f3.jpg", slot(editor, 0).Filename);
		// EXTRA items act as toggles over slots 21 and 22. Items 0 and 1 each draw one slot and
		// clear the other, item 2 draws both, and picking item 2 again clears both and drops slot
		// 21's record.
		pick(editor, EXTRA, 0);
		assertDrawn(face, 22);
		assertGone(face, 21);
		pick(editor, EXTRA, 1);
		assertDrawn(face, 21);
		assertGone(face, 22);
		pick(editor, EXTRA, 2);
		assertDrawn(face, 21, 22);
		pick(editor, EXTRA, 2);
		assertGone(face, 21, 22);
		assertNull(slot(editor, 21));
		pick(editor, EXTRA, 2);
		// With both slots drawn, item 3 clears them too.
		pick(editor, EXTRA, 3);
		assertGone(face, 21, 22);
		// EYES item 2 shows slot 23 alone, item 1 shows slot 10 alone, and item 0 shows both.
		pick(editor, EYES, 2);
		assertDrawn(face, 23);
		assertGone(face, 10);
		pick(editor, EYES, 1);
		assertDrawn(face, 10);
		assertGone(face, 23);
		pick(editor, EYES, 0);
		assertDrawn(face, 10, 23);
	}

	@Test
	public void swatchColoursTheCurrentPartTwiceClearsMissingPartToasts() {
		MengActivity editor = Host.editor();
		// A second tap on the same skin swatch removes the colour, leaving slot 4 uncoloured.
		pick(editor, SKIN, 2);
		assertArrayEquals(ColorList.colorf[2], slot(editor, 4).color, 0);
		pick(editor, SKIN, 2);
		assertNull(slot(editor, 4).color);
		// An eye colour swatch paints slot 10.
		pick(editor, EYE_COLOUR, 3);
		assertArrayEquals(ColorList.color[3], slot(editor, 10).color, 0);
		// EYES item 2 hides slot 10, so a later eye colour only shows the no-change toast and
		// leaves slot 10's colour as it was.
		pick(editor, EYES, 2);
		pick(editor, EYE_COLOUR, 5);
		assertEquals(editor.getString(R.string.Toast_noChangColor), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(ColorList.color[3], slot(editor, 10).color, 0);
	}

	@Test
	public void customColourFollowsThePickerAndBackRestoresIt() {
		MengActivity editor = Host.editor();
		// Swatch 1 first sets the colour that Back must restore; swatch 0 is the custom entry and
		// opens the Dia_col picker.
		pick(editor, EYE_COLOUR, 1);
		pick(editor, EYE_COLOUR, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Dia_col && dialog.isShowing());
		View picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
		long now = SystemClock.uptimeMillis();
		// A touch at half width and a quarter height lies inside the picker; by colorAt this gives
		// hue 180 at saturation 0.5.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() / 4f, 0));
		float[] picked = slot(editor, 10).color;
		assertFalse(java.util.Arrays.equals(ColorList.color[1], picked));
		// Elements 0, 6 and 12 are the RGB multipliers, which ColorList.matrix always sets to 0.
		assertEquals(0, picked[0] + picked[6] + picked[12], 0);
		// Back is sent as a key down followed by a key up; the dialog must then restore the colour
		// from before it opened and close.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertArrayEquals(ColorList.color[1], slot(editor, 10).color, 0);
		assertFalse(dialog.isShowing());
	}

	/**
	 * Depth-first search for the first view of the given type, the root included; returns null
	 * when there is none.
	 */
	static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void resetGivesTheDefaultFaceAgain() {
		MengActivity editor = Host.editor();
		pick(editor, FACE, 1);
		pick(editor, SKIN, 3);
		pick(editor, EXTRA, 2);
		// Button 1003 resets the face, and it must also clear the EXTRA slots drawn above.
		Host.click(editor, 1003);
		assertDefaultFace(editor);
		assertGone(face(editor), 21, 22);
	}

	@Test
	public void theMusicOfIntroAndEditorIsReleasedWhenTheScreenResumesAgain() {
		Host.intro().th.stops();
		ActivityController<MainActivity> intro = Robolectric.buildActivity(MainActivity.class).setup();
		intro.get().th.stops();
		// The intro's player as it is before the pause; after resume this instance must have been
		// released and reached END.
		MediaPlayer ks = Host.field(intro.get(), "bgMp3");
		intro.pause().resume();
		ActivityController<MengActivity> editor = Robolectric.buildActivity(MengActivity.class).setup();
		MediaPlayer gmbg = Host.field(editor.get(), "bgMp3");
		editor.pause().resume();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ks).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(gmbg).getState());
		// The field must hold a player that is playing after resume, while the earlier instance
		// has been released.
		assertTrue(((MediaPlayer) Host.field(editor.get(), "bgMp3")).isPlaying());
	}

	@Test
	public void aLayerIsScaledToTheCanvasOnlyOnce() {
		Host.intro().th.stops();
		FaceChangView face = new FaceChangView(org.robolectric.RuntimeEnvironment.getApplication());
		// A 100x100 layer drawn twice on an 850x960 canvas, twice the reference size, must end 200
		// wide: scaled once by 2, and not again on the second draw.
		Bitmap layer = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		face.addSence(layer, "icon/A/a55.png", 6);
		Canvas canvas = new Canvas(Bitmap.createBitmap(850, 960, Bitmap.Config.ARGB_8888));
		face.draw(canvas);
		face.draw(canvas);
		ArrayList<?> layers = Host.field(face, "list");
		assertEquals(200, ((Bitmap) Host.field(layers.get(0), "bitmap")).getWidth());
	}

	@Test
	public void aRecreatedEditorShowsItsPagesItems() {
		Host.intro().th.stops();
		ActivityController<MengActivity> controller = Robolectric.buildActivity(MengActivity.class).setup();
		// recreate rebuilds the activity; idling lets the new pager's fragments attach before the
		// grid is looked up.
		controller.recreate();
		Host.idle();
		GridView grid = (GridView) find(Host.field(controller.get(), "viewPage"), GridView.class);
		assertNotNull(grid.getAdapter());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void xmlHandlerCopiesParentValuesIntoEveryItemAndReadsEachChildTag() {
		// The parent tags type, tips and edit are copied into each item, a tag an item lacks reads
		// as null, and delete defaults to false.
		String xml = "<config><type>2</type><tips>21</tips><edit>true</edit>"
				+ "<item><log>l0</log><icon>i0</icon><preurl>p0</preurl><nexturl>n0</nexturl></item>"
				+ "<item><log>l1</log><delete>true</delete></item></config>";
		ArrayList<DataNode> nodes = XML.readConfig(new ByteArrayInputStream(xml.getBytes()));
		assertEquals(2, nodes.size());
		// As these strings show, the toString order is type, log, icon, preurl, nexturl, tips,
		// edit, delete.
		assertEquals("2,l0,i0,p0,n0,21,true,false", nodes.get(0).toString());
		assertEquals("2,l1,null,null,null,21,true,true", nodes.get(1).toString());
	}
}
