/*
 * Drives the editor through Robolectric to check saving, sharing and reopening faces. Each test
 * starts an editor from Host and clicks views by id. It then inspects the files written under the
 * app's external files directory, along with the dialogs, toasts and intents that follow. The
 * helpers wrap the save click and the gallery round trip that reloads a saved picture's layers.
 * The reopen tests save first, so the gallery has a picture to open.
 */
package com.calbetec.t2r4cmecy;

import static com.calbetec.t2r4cmecy.Host.pick;
import static com.calbetec.t2r4cmecy.Host.slot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.calbetec.t2r4cmecy.View.Dia_save;
import com.calbetec.t2r4cmecy.View.Dia_saveEdit;
import com.calbetec.t2r4cmecy.fragment.ImageViewFragment;
import com.calbetec.t2r4cmecy.utils.ColorList;
import com.calbetec.t2r4cmecy.utils.PropertiesConfig;
import com.garderio.data.ImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	/**
	 * Lists the saved pictures in the myFace folder; a missing folder makes listFiles return null,
	 * which becomes an empty array so callers can always read length.
	 */
	static File[] pictures(Activity activity) {
		File[] files = new File(activity.getExternalFilesDir(null), "myFace").listFiles();
		return files == null ? new File[0] : files;
	}

	/**
	 * Clicks view 1002, which the first test shows writes a picture, and returns the last entry
	 * listed, which is the only one after a first save.
	 */
	static File save(MengActivity editor) {
		Host.click(editor, 1002);
		return pictures(editor)[pictures(editor).length - 1];
	}

	@Test
	public void saveWritesPictureAndRecordOnceForAnUnchangedFace() throws Exception {
		MengActivity editor = Host.editor();
		Host.click(editor, 1002);
		File[] saved = pictures(editor);
		assertEquals(1, saved.length);
		// The name must be photo, then digits, then .jpg, and the file must hold data.
		assertTrue(saved[0].getName().matches("photo\\d+\\.jpg") && saved[0].length() > 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_save);
		// A second click with no edits must not add a file.
		Host.click(editor, 1002);
		assertEquals(1, pictures(editor).length);
	}

	@Test
	public void shareWritesImageAndStartsChooserWithIt() {
		MengActivity editor = Host.editor();
		Host.click(editor, 1001);
		File image = new File(editor.getExternalFilesDir(null), "myFaceimage.jpg");
		assertTrue(image.length() > 0);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as EXTRA_INTENT, and that intent's stream must be the
		// file URI of the image just written.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** The editor's photo button, then the gallery's edit button on its first picture. */
	static void reopenFirst(MengActivity editor) {
		PhotoActivity gallery = Host.gallery(editor);
		Host.click(gallery, 200);
		// Hands the gallery's result code and intent back to the editor, keyed by the intent that
		// started the gallery; idle then runs the posted work that rebuilds the layers.
		shadowOf(editor).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		Host.idle();
	}

	@Test
	public void editingASavedPictureRebuildsItsLayersAndOffersOverwriteOrSaveAs() throws Exception {
		MengActivity editor = Host.editor();
		// Non-default choices give the reopen something to restore: skin index 3 must come back as
		// colorf[3] in slot 4, and eye colour index 2 as color[2] in slot 10.
		pick(editor, EditorTest.FACE, 1);
		pick(editor, EditorTest.SKIN, 3);
		pick(editor, EditorTest.EYES, 1);
		pick(editor, EditorTest.EYE_COLOUR, 2);
		File picture = save(editor);
		Host.click(editor, 1003);
		reopenFirst(editor);
		assertEquals("icon/A/a12_1.png,icon/A/a12_2.png", slot(editor, 4).Filename);
		assertArrayEquals(ColorList.colorf[3], slot(editor, 4).color, 0);
		assertEquals("icon/A/a36.png,no", slot(editor, 10).Filename);
		assertArrayEquals(ColorList.color[2], slot(editor, 10).color, 0);
		assertTrue(Host.face(editor).containsSence(10) && !Host.face(editor).containsSence(23));
		ImageViewFragment skin = Host.page(editor, EditorTest.SKIN);
		assertEquals(3, skin.getAdapter().getSelect());
		assertEquals(2, Host.page(editor, EditorTest.EYE_COLOUR).getAdapter().getSelect());

		// Zeroing the timestamp makes the overwrite detectable: the same file must end with a
		// non-zero modification time while the count stays at one.
		picture.setLastModified(0);
		Host.click(editor, 1002);
		Dialog choice = ShadowDialog.getLatestDialog();
		// Saving a reopened picture asks first: button 4 overwrites in place, keeping one file,
		// and button 5 saves a second file.
		assertTrue(choice instanceof Dia_saveEdit);
		choice.findViewById(4).performClick();
		Host.idle();
		assertEquals(1, pictures(editor).length);
		assertTrue(picture.lastModified() > 0);
		Host.click(editor, 1002);
		ShadowDialog.getLatestDialog().findViewById(5).performClick();
		Host.idle();
		assertEquals(2, pictures(editor).length);
	}

	@Test
	public void aFailedSaveIsNotReportedAsSaved() {
		MengActivity editor = Host.editor();
		// Deleting the folder, which is empty before any save, makes the write fail; the editor
		// must then show this toast, leading space included, and no Dia_save.
		new File(editor.getExternalFilesDir(null), "myFace").delete();
		Host.click(editor, 1002);
		assertFalse(ShadowDialog.getLatestDialog() instanceof Dia_save);
		assertEquals(" No saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOlderRecordWithOneSkinFileIsReopened() throws Exception {
		MengActivity editor = Host.editor();
		File picture = save(editor);
		ArrayList<ImageInfo> older = new ArrayList<ImageInfo>();
		// A record with a single skin file in slot 4 must reopen as the two-file pair and add
		// scene 24.
		older.add(new ImageInfo(4, "icon/A/a12.png"));
		PropertiesConfig.getInstance().write(picture.getPath(), older);
		reopenFirst(editor);
		assertEquals("icon/A/a12_1.png,icon/A/a12_2.png", slot(editor, 4).Filename);
		assertTrue(Host.face(editor).containsSence(24));
	}

	@Test
	public void aPictureWithoutRecordLeavesTheDefaultFace() throws Exception {
		MengActivity editor = Host.editor();
		File picture = save(editor);
		// Deletes the record that shares the picture's name in the record folder next to myFace,
		// then changes the face so the reopen has something to reset.
		new File(new File(picture.getParentFile().getParentFile(), "record"), picture.getName()).delete();
		pick(editor, EditorTest.FACE, 1);
		reopenFirst(editor);
		EditorTest.assertDefaultFace(editor);
	}
}
