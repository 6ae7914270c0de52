/*
 * Lets the write-form tests act as both the outside apps and the user. jpeg writes solid-colour
 * pictures, the answer methods reply to the form's camera and gallery requests, and pickRole and
 * crop run the real picker and crop screens on the form's own request intents. Each answer method
 * reads the form's next started-for-result request with getNextStartedActivityForResult, which
 * consumes it. Calls therefore have to follow the order in which the form starts screens, and crop
 * or cancelCrop must come right after the pick that started the crop.
 */
package com.veltetor.cos.albumn.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.veltetor.adk.mainTab.FeedsSeed;
import com.veltetor.cos.R;
import com.veltetor.cos.usr.listRoles.ListRolesActivity;

import cos.data.pojo.RecommendItem;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Test support for the write forms: plays the host apps (camera, gallery) and the user on the
 * role picker and crop screens the forms open.
 */
public class WriteHosts {

	/**
	 * Creates missing parent directories, overwrites any existing file, and returns the same File
	 * so callers can chain getAbsolutePath.
	 */
	public static File jpeg(File file, int color, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/**
	 * Replaces the field's text instead of appending to it.
	 */
	static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Scans the list view's wrapped adapter, headers included, so the index returned is a list
	 * view position that performItemClick can take. It returns −1 while no RecommendItem row has
	 * that title.
	 */
	static int rowOf(ListRolesActivity roles, String title) {
		ListAdapter adapter = roles.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof RecommendItem && title.equals(((RecommendItem) adapter.getItem(i)).title)) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the role picker from the form, taps the row titled role and hands its answer back. */
	static void pickRole(Activity form, final String role) throws Exception {
		form.findViewById(R.id.action_choose_role).performClick();
		IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		// The form asks for the picker with request code 12007.
		assertEquals(12007, request.requestCode);
		final ListRolesActivity roles = Robolectric.buildActivity(ListRolesActivity.class, request.intent).setup().get();
		// Waits for the row and for loading to stop, because the row may appear before the last
		// page has finished loading.
		FeedsSeed.waitFor(() -> rowOf(roles, role) >= 0 && !roles.listLoader.isLoading());
		int row = rowOf(roles, role);
		roles.listView.performItemClick(null, row, row);
		assertTrue(roles.isFinishing());
		// Passes the picker's own result code and intent back to the form, together with the
		// form's original request intent.
		shadowOf(form).receiveResult(request.intent, shadowOf(roles).getResultCode(), shadowOf(roles).getResultIntent());
	}

	/** Taps the camera button and answers as a camera app: the photo goes into EXTRA_OUTPUT. */
	static void answerCamera(Activity form, int color) throws Exception {
		form.findViewById(R.id.tool_action_take_photo).performClick();
		answerCamera(form, shadowOf(form).getNextStartedActivityForResult(), color);
	}

	/** Answers the camera's request to the form given, e.g. one rebuilt in the meantime. */
	static void answerCamera(Activity form, IntentForResult request, int color) throws Exception {
		// The form must ask for ACTION_IMAGE_CAPTURE and name its EXTRA_OUTPUT Uri. The 300x200
		// photo is written to that Uri's path, and the result carries no data, as a camera writing
		// to EXTRA_OUTPUT would answer.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(new File(output.getPath()), color, 300, 200);
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, null);
	}

	/** Taps the gallery button and answers as a gallery app with a picture file; returns its path. */
	static String answerGallery(Activity form, int color) throws Exception {
		form.findViewById(R.id.tool_action_pickup_albumn).performClick();
		IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		// The file name includes the colour, so picks of different colours never overwrite each
		// other. The picture is 200x300, portrait, unlike the camera's photo.
		File picture = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_" + color + ".jpg"), color, 200, 300);
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return picture.getAbsolutePath();
	}

	/** Leaves the crop screen the form opened without cropping. */
	static void cancelCrop(Activity form) {
		IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		// Expects the crop request, code 12006, and answers canceled without ever building the
		// crop screen.
		assertEquals(12006, request.requestCode);
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
	}

	/** Crops on the screen the form opened and hands the answer back; returns the crop's path. */
	static String crop(Activity form) throws Exception {
		IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(12006, request.requestCode);
		// Runs a real crop screen on the form's request intent. It waits until Done is enabled,
		// meaning the picture has loaded, then hands the crop's result intent back to the form.
		final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
		FeedsSeed.waitFor(() -> crop.doneButton.isEnabled());
		crop.doneButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Intent answer = shadowOf(crop).getResultIntent();
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, answer);
		return answer.getStringExtra("CROP_IMAGE_FILE_PATH");
	}
}
