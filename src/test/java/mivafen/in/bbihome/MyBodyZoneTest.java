/*
 * Tests the MyBodyZone fragment inside MainActivity. open() swaps the fragment into the container
 * and keeps the activity in the main field, which pick() and addPhoto() then use. pick() checks
 * that a chooser wrapping ACTION_GET_CONTENT was started, writes a solid-colour PNG with picked(),
 * and returns it through onActivityResult with request code 234. Results are checked in the
 * default preferences, in files under the BBI folder on external storage, and in the image table
 * of profile.db.
 */
package mivafen.in.bbihome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import mivafen.in.bbihome.fragments.MyBodyZone;
import mivafen.in.bbihome.fragments.fragments.FirstFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// My body zone — profile fields, edit and save, profile and progress photos, links.
public class MyBodyZoneTest extends AppTestCase {

    /**
     * Set by open(). The helpers read the shown fragment and the started activities from it, so
     * open() must run first.
     */
    MainActivity main;

    MyBodyZone open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFragmentManager().beginTransaction().replace(R.id.container, new MyBodyZone()).commit();
        return (MyBodyZone) shown(main);
    }

    // A small picture the picker hands back, as a file Uri.
    static Intent picked(int color) throws Exception {
        // The file is named after its colour, so picking the same colour again overwrites the
        // earlier file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + color + ".png");
        // A 40 by 30 pixel bitmap filled with one colour and saved as a lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new Intent().setData(Uri.fromFile(png));
    }

    // Delivers the picker's answer to the fragment that asked for it.
    void pick(int color) throws Exception {
        // The started intent is a chooser whose EXTRA_INTENT holds the GET_CONTENT request.
        // Reading it also removes it from Robolectric's queue of started activities.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The result is sent straight to the fragment with request code 234.
        shown(main).onActivityResult(234, Activity.RESULT_OK, picked(color));
        idle();
    }

    // Adds a progress photo with its comment through the crop dialog.
    void addPhoto(int color, String comment) throws Exception {
        click(shown(main).getView(), R.id.newimage);
        pick(color);
        // The crop dialog appears after the pick. Its comment box and its change_pic2 button save
        // the photo.
        Dialog crop = ShadowDialog.getLatestDialog();
        assertTrue(crop.isShowing());
        ((EditText) crop.findViewById(R.id.comments_image)).setText(comment);
        crop.findViewById(R.id.change_pic2).performClick();
        idle();
    }

    /**
     * Resolves a file in the BBI folder on external storage, where the fragment's pictures are
     * checked.
     */
    static File bbi(String name) {
        return new File(Environment.getExternalStorageDirectory(), "BBI/" + name);
    }

    @Test
    public void profileFieldsEditAndSave() {
        // The profile fields are read from the default preferences, and the goal field is shown
        // but disabled.
        prefs().edit().putString("name", "Asha").putString("age", "25")
                .putString("height", "5 feet 4 in").putString("weight", "60")
                .putString("mygoal", "Weight Loss").commit();
        View view = open().getView();
        assertEquals("Asha", ((EditText) view.findViewById(R.id.my_name)).getText().toString());
        assertEquals("5 feet 4 in", ((EditText) view.findViewById(R.id.my_height)).getText().toString());
        assertEquals("Weight Loss", ((EditText) view.findViewById(R.id.my_goal)).getText().toString());
        assertFalse(view.findViewById(R.id.my_goal).isEnabled());

        // The edit button switches to Save. Pressing it again saves only when the fields are
        // filled.
        click(view, R.id.edit);
        Button edit = (Button) view.findViewById(R.id.edit);
        assertEquals("Save", edit.getText().toString());
        // An empty age is refused: the toast names the age, and the stored age stays 25.
        type(view, R.id.my_age, "");
        click(view, R.id.edit);
        assertEquals("Please Fill age", toast());
        assertEquals("25", prefs().getString("age", null));

        click(view, R.id.edit);
        type(view, R.id.my_age, "26");
        type(view, R.id.my_weight, "58");
        click(view, R.id.edit);
        // After a successful save the button reads Edit again, the fields are disabled, and the
        // new values are in the preferences.
        assertEquals("Edit", edit.getText().toString());
        assertFalse(view.findViewById(R.id.my_age).isEnabled());
        assertEquals("26", prefs().getString("age", null));
        assertEquals("58", prefs().getString("weight", null));
    }

    @Test
    public void profilePictureAndProgressPhotos() throws Exception {
        // uid 7 is stored as the userid of each image row added below.
        prefs().edit().putString("uid", "7").commit();
        View view = open().getView();

        click(view, R.id.main_image);
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(change.isShowing());
        // change_pic is pressed twice: first to open the picker, then, once a picture is chosen,
        // to save it to profile.jpg and close the dialog.
        change.findViewById(R.id.change_pic).performClick();
        pick(Color.RED);
        change.findViewById(R.id.change_pic).performClick();
        idle();
        assertFalse(change.isShowing());
        assertTrue(bbi("profile.jpg").length() > 0);
        ImageView mainImage = (ImageView) shown(main).getView().findViewById(R.id.main_image);
        assertNotNull(((BitmapDrawable) mainImage.getDrawable()).getBitmap());

        // A cancelled picker, then a picture dropped with the dialog's cancel, leave the old one.
        byte[] red = Files.readAllBytes(bbi("profile.jpg").toPath());
        click(shown(main).getView(), R.id.main_image);
        change.findViewById(R.id.change_pic).performClick();
        // Takes the picker request off the queue before answering it with RESULT_CANCELED and no
        // data.
        shadowOf(main).getNextStartedActivityForResult();
        shown(main).onActivityResult(234, Activity.RESULT_CANCELED, null);
        change.findViewById(R.id.change_pic).performClick();
        assertArrayEquals(red, Files.readAllBytes(bbi("profile.jpg").toPath()));
        Bitmap shownPicture = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
        click(shown(main).getView(), R.id.main_image);
        change.findViewById(R.id.change_pic).performClick();
        pick(Color.GREEN);
        // cancel_add drops the green picture that was picked but not saved, so both the file and
        // the shown bitmap stay red.
        change.findViewById(R.id.cancel_add).performClick();
        assertArrayEquals(red, Files.readAllBytes(bbi("profile.jpg").toPath()));
        assertEquals(shownPicture, ((BitmapDrawable) mainImage.getDrawable()).getBitmap());

        // Progress photos are numbered in order: the first goes to profile1.jpg and the second to
        // profile2.jpg.
        addPhoto(Color.BLUE, "leg day");
        assertEquals("Added", toast());
        assertTrue(bbi("profile1.jpg").length() > 0);
        addPhoto(Color.GREEN, "arm day");
        assertTrue(bbi("profile2.jpg").length() > 0);

        SQLiteDatabase db = main.openOrCreateDatabase("profile.db", Context.MODE_PRIVATE, null);
        // Rows are ordered by id, so the first row is the first photo added.
        Cursor row = db.rawQuery("select path, comments, status, userid, date from image order by id", null);
        assertEquals(2, row.getCount());
        row.moveToFirst();
        assertEquals("profile1.jpg", row.getString(0));
        assertEquals("leg day", row.getString(1));
        assertEquals("shown", row.getString(2));
        assertEquals("7", row.getString(3));
        View fresh = shown(main).getView();
        assertEquals("Comments: leg day", ((TextView) fresh.findViewById(R.id.comment1)).getText().toString());
        // The date label shows the stored date string exactly, after "Date: ".
        assertEquals("Date: " + row.getString(4), ((TextView) fresh.findViewById(R.id.date1)).getText().toString());
        assertEquals("Comments: arm day", ((TextView) fresh.findViewById(R.id.comment2)).getText().toString());
        row.close();

        // Another user's first photo takes a new name and leaves user 7's files alone.
        prefs().edit().putString("uid", "8").commit();
        open();
        addPhoto(Color.YELLOW, "first");
        // Numbering continues across users: user 8's first photo is profile3.jpg, after user 7's
        // two.
        row = db.rawQuery("select path from image where userid = '8'", null);
        row.moveToFirst();
        assertEquals("profile3.jpg", row.getString(0));
        row.close();
    }

    @Test
    public void myPlanAndViewAllOpenTheirScreens() {
        View view = open().getView();
        // View all starts the MyPictures activity, whereas my plan swaps FirstFragment into the
        // container.
        click(view, R.id.viewall_pics);
        assertEquals(MyPictures.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(view, R.id.myplan);
        assertEquals(FirstFragment.class, shown(main).getClass());
    }
}
