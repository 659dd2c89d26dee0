/*
 * Seeds the app's private profile.db with three photo rows, each backed by a small JPEG under BBI/
 * on external storage, then drives MyPictures and checks what it shows and does. Only rows whose
 * status is "shown" reach the screen: the gallery counts 2 of the 3 rows, and swipes step between
 * them in insertion order without wrapping past the last. Sharing is read from the chooser's inner
 * intent. Deleting is checked twice: in the database row, and in the fresh MyPictures that
 * follows.
 */
package mivafen.in.bbihome;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// My pictures — shown photos with comment and date, gallery strip, swipes, share, delete.
public class MyPicturesTest extends AppTestCase {

    /**
     * Opens profile.db by the same name and mode the app uses, so rows written through this handle
     * are the ones the screen under test reads.
     */
    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("profile.db", Context.MODE_PRIVATE, null);
    }

    // A photo as My Body Zone keeps it: a file under BBI/ and a row in the image table.
    static void photo(SQLiteDatabase db, String path, String comment, String date, String status) throws Exception {
        // The file sits in a BBI folder on external storage and path holds only its name; the
        // share assertion later expects the stream URI to end in /BBI/ plus that name.
        File dir = new File(Environment.getExternalStorageDirectory(), "BBI");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, path));
        // A 20x20 bitmap compressed as JPEG at quality 100 gives a real, decodable image file; its
        // pixels play no part in any assertion.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        ContentValues cv = new ContentValues();
        cv.put("path", path);
        cv.put("date", date);
        cv.put("comments", comment);
        cv.put("status", status);
        // Every seeded row has userid 7, so status alone separates the rows, which is why the
        // gallery shows two items rather than three.
        cv.put("userid", "7");
        db.insert("image", null, cv);
    }

    @Test
    public void shownPhotosSwipeShareAndDelete() throws Exception {
        SQLiteDatabase db = db();
        // The table is created before the activity starts, with exactly the columns photo() fills;
        // AUTOINCREMENT ids keep insertion order profile1, profile2, profile3.
        db.execSQL("create table image(id integer PRIMARY KEY AUTOINCREMENT,path text,date text,comments text,status text, userid text)");
        photo(db, "profile1.jpg", "week one", "2024-01-01 08:00:00", "shown");
        photo(db, "profile2.jpg", "old one", "2024-01-05 08:00:00", "hide");
        photo(db, "profile3.jpg", "week two", "2024-01-08 08:00:00", "shown");

        MyPictures pictures = Robolectric.buildActivity(MyPictures.class).setup().get();
        View root = pictures.getWindow().getDecorView();
        assertEquals("week one", text(root, R.id.comment));
        assertEquals("2024-01-01 08:00:00", text(root, R.id.date));
        Gallery gallery = (Gallery) root.findViewById(R.id.gallery1);
        assertEquals(2, gallery.getAdapter().getCount());

        View image = root.findViewById(R.id.image1);
        // A drag from x=300 to x=50 swipes left and moves forward, from week one to week two,
        // skipping the hidden profile2; repeating it still shows week two, so the last photo does
        // not wrap around.
        drag(image, 300, 50);
        assertEquals("week two", text(root, R.id.comment));
        drag(image, 300, 50);
        assertEquals("week two", text(root, R.id.comment));
        click(root, R.id.shareid);
        // Share starts a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT rather than from the started intent itself.
        Intent chooser = shadowOf(pictures).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/BBI/profile3.jpg"));
        drag(image, 50, 300);
        assertEquals("week one", text(root, R.id.comment));
        // Clicking gallery position 1 selects the second shown photo, profile3, and its date
        // replaces the first photo's.
        gallery.performItemClick(null, 1, 1);
        assertEquals("2024-01-08 08:00:00", text(root, R.id.date));

        // Delete asks for confirmation first; only after the positive button and idle() does the
        // activity finish, and profile3's row is then set to hide rather than removed from the
        // table.
        click(root, R.id.id);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pictures.isFinishing());
        Cursor row = db.rawQuery("select status from image where path = 'profile3.jpg'", null);
        row.moveToFirst();
        assertEquals("hide", row.getString(0));
        row.close();
        // The MyPictures started after the delete now sees a single shown row, so its gallery
        // holds one item and it opens on week one.
        MyPictures again = next(pictures, MyPictures.class);
        assertEquals(1, ((Gallery) again.findViewById(R.id.gallery1)).getAdapter().getCount());
        assertEquals("week one", text(again.getWindow().getDecorView(), R.id.comment));
    }
}
