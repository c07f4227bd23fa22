/*
 * Robolectric tests of the saved-pictures gallery, reached as a user would. gallery() saves two
 * different faces from the editor 5 ms apart, so their order is fixed, then opens the gallery from
 * the photo button. The tests check grid order and count, preview, delete with its yes/no dialog,
 * sharing and back.
 */
package com.calbetec.t2r4cmecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetec.t2r4cmecy.View.Dia_dele;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private MengActivity editor;
	private File older, newer;

	/** Two faces saved from the editor, then its photo button. */
	private PhotoActivity gallery() {
		editor = Host.editor();
		// The first saved file is kept as older.
		older = SaveTest.save(editor);
		SystemClock.sleep(5);
		Host.pick(editor, EditorTest.FACE, 1);
		// Button 1002 makes the second save; newer becomes whichever listed picture is not older.
		Host.click(editor, 1002);
		for (File file : SaveTest.pictures(editor)) {
			newer = file.equals(older) ? newer : file;
		}
		return Host.gallery(editor);
	}

	private static GridView grid(PhotoActivity gallery) {
		return (GridView) EditorTest.find(gallery.getWindow().getDecorView(), GridView.class);
	}

	/** The picture the gallery hands back to the editor, the one it previews. */
	private static String previewed(PhotoActivity gallery) {
		// Button 200 hands the previewed path back to the editor as the result extra Key.
		Host.click(gallery, 200);
		return shadowOf(gallery).getResultIntent().getStringExtra("Key");
	}

	@Test
	public void photoButtonOpensTheGalleryOnlyWithPictures() {
		MengActivity empty = Host.editor();
		// With no pictures, button 1004 only shows a toast and starts nothing.
		Host.click(empty, 1004);
		assertEquals(" No saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());
		gallery();
		Host.click(editor, 1004);
		// With pictures, the same button starts PhotoActivity for result with request code 1.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		assertEquals(PhotoActivity.class.getName(), request.intent.getComponent().getClassName());
	}

	@Test
	public void aGalleryOpenedBeforeAnyFolderIsEmpty() {
		PhotoActivity gallery = org.robolectric.Robolectric.buildActivity(PhotoActivity.class).setup().get();
		// fileNum shows the number of pictures, here 0 because there is no folder yet.
		assertEquals("0", ((TextView) Host.field(gallery, "fileNum")).getText().toString());
	}

	@Test
	public void gridListsNewestFirstWithCountAndPreviewsTheTappedOne() {
		PhotoActivity gallery = gallery();
		GridView grid = grid(gallery);
		assertEquals(newer.getPath(), grid.getAdapter().getItem(0));
		assertEquals(older.getPath(), grid.getAdapter().getItem(1));
		assertEquals("2", ((TextView) Host.field(gallery, "fileNum")).getText().toString());
		// A click at position 1 previews older; only that cell gets a drawable, which marks the
		// selection.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
		assertNull(((ImageView) grid.getChildAt(0)).getDrawable());
		assertEquals(older.getPath(), previewed(gallery));
	}

	@Test
	public void deleteAsksThenYesDeletesAndThePreviewMovesOnNoKeeps() {
		PhotoActivity gallery = gallery();
		GridView grid = grid(gallery);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Button 202 asks before deleting: view 5 answers no and keeps the file, and view 4
		// answers yes.
		Host.click(gallery, 202);
		Dia_dele question = (Dia_dele) ShadowDialog.getLatestDialog();
		question.findViewById(5).performClick();
		Host.idle();
		assertTrue(older.exists());
		Host.click(gallery, 202);
		ShadowDialog.getLatestDialog().findViewById(4).performClick();
		Host.idle();
		assertFalse(older.exists());
		// After the delete, the grid drops to one picture and the preview moves to the remaining,
		// newer one.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(newer.getPath(), previewed(gallery));
	}

	@Test
	public void shareStartsAChooserWithTheChosenPicture() {
		PhotoActivity gallery = gallery();
		// Button 201 shares: the chooser wraps a send intent whose stream is the file Uri of the
		// previewed picture, which is newer by default.
		Host.click(gallery, 201);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backClosesTheGallery() {
		PhotoActivity gallery = gallery();
		// Button 203 finishes the gallery.
		Host.click(gallery, 203);
		assertTrue(gallery.isFinishing());
	}
}
