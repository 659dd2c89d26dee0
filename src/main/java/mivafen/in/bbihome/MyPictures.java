/*
 * Shows the pictures recorded in the "profile.db" image table whose status is "shown", loading
 * each bitmap by file name from the BBI folder on external storage. onCreate reads the rows in
 * query order into four parallel lists: file names, comments, dates and row ids. A Gallery strip,
 * taps on it and horizontal swipes on the large view all move the static currentImage index and
 * redraw the large image with its comment and date. The uri field is reset each time the large
 * image changes, so the share button sends the picture on display. Deleting marks the row 'hide'
 * and restarts the activity so the lists are rebuilt without it.
 */
package mivafen.in.bbihome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mivafen.in.bbihome.ApiUrl.Api;

public class MyPictures extends AppCompatActivity{
    ImageView image1,sure;
    ImageButton shareid;
    /**
     * File names relative to the BBI folder; entry i matches entry i of comment, date and status.
     */
    List images_list;
    SQLiteDatabase db;
    ImageView imageView;
    Integer[] imageIDs = {R.drawable.slider2, R.drawable.slider3, R.drawable.slider4, R.drawable.slider5,
            R.drawable.view1, R.drawable.view2, R.drawable.view3};
    /**
     * Counts the rows loaded as shown and doubles as the gallery's item count through getCount.
     */
    int id = 0;
    int x1,x2,x3,x4;
    /**
     * Static, so these are shared by every instance. imageCount is the number of shown images and
     * currentImage is the index of the image on display.
     */
    static int currentImage,imageCount;
    // status holds the row id of each shown image
    List comment,date,status;;
    TextView comment1,date1;
    Uri uri;
    String imageDir;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pictures);
        shareid=(ImageButton)findViewById(R.id.shareid);
        images_list=new ArrayList();
        image1 = (ImageView) findViewById(R.id.image1);
        try {
            // On failure db stays null, the query below throws into its empty catch, and the
            // screen opens with no images.
            db = getApplicationContext().openOrCreateDatabase("profile.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }catch (Exception e){}
        sure=(ImageView)findViewById(R.id.id);
        comment1=(TextView)findViewById(R.id.comment);
        date1=(TextView)findViewById(R.id.date);
        comment=new ArrayList();
        date=new ArrayList();
        status=new ArrayList();
        try{
            // Columns are read by position: 0 row id, 1 file name, 2 date, 3 comment, 4 status.
            // Because of the "" + prefix a null status becomes the text "null" and is never
            // matched.
            Cursor cr=db.rawQuery("select * from image",null);
            // On an empty table moveToFirst returns false and the first getString throws; the
            // catch leaves all lists empty and id at 0.
            cr.moveToFirst();
            do{
                if((""+cr.getString(4)).equals("shown")){
                    images_list.add(""+cr.getString(1));
                    comment.add(""+cr.getString(3));
                    date.add(""+cr.getString(2));
                    status.add(""+cr.getInt(0));
                    id++;
                }
            }while (cr.moveToNext());
            cr.close();
        }catch (Exception e){}

        try {
            // With no shown rows, get(0) throws before uri is set, so uri stays null and nothing
            // is drawn.
            String imageDir =Environment.getExternalStorageDirectory()+"/BBI/"+images_list.get(0);
            uri=Uri.parse("file:///"+imageDir);
            if (id>0){
                Bitmap myBitmap = BitmapFactory.decodeFile(imageDir);
                comment1.setText(""+comment.get(0));
                date1.setText(""+date.get(0));
                image1.setImageBitmap(myBitmap);
            }
        }catch (Exception e){}
        // Copied into the static count so the touch handler can bound the index.
        imageCount=id;
        currentImage=0;
        final Gallery gallery = (Gallery) findViewById(R.id.gallery1);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position indexes all four lists directly, and storing it in
                // currentImage makes later swipes continue from the tapped item.
                imageView= (ImageView)findViewById(R.id.image1);
                currentImage=position;
                imageDir = Environment.getExternalStorageDirectory().toString()+"/BBI/"+images_list.get(position);
                Log.e("","");
                uri=Uri.parse("file:///"+imageDir);
                Bitmap myBitmap = BitmapFactory.decodeFile(imageDir);
                comment1.setText(""+comment.get(position));
                date1.setText(""+date.get(position));
                imageView.setImageBitmap(myBitmap);}

        });
        shareid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever uri was set last; with no image shown the stream extra is null.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                startActivity(Intent.createChooser(shareIntent,"via My Body Zone - Bodybuilding India"));
            }
        });
        image1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The touch-down X is kept so the release position can be compared with it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = (int) event.getX();
                    x2 = (int) event.getY();

                }
                // no images to swipe through
                if (imageCount <= 0) {
                    return true;
                }
                // Only the two X values decide the direction; a release at exactly the down X
                // matches neither branch and changes nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    x3 = (int) event.getX();
                    x3 = (int) event.getX();
                    x4 = (int) event.getY();
                    // A leftward swipe goes to the next image, clamped at imageCount-1. For
                    // example, with imageCount=3 and currentImage=2 the same image is reloaded.
                    if (x1 > x3) {
                        if(currentImage<imageCount-1) {
                            currentImage = currentImage + 1;
                        }
                        String imageDir = Environment.getExternalStorageDirectory()+"/BBI/"+images_list.get(currentImage);
                        uri=Uri.parse("file:///"+imageDir);
                        Bitmap myBitmap = BitmapFactory.decodeFile(imageDir);
                        comment1.setText(""+comment.get(currentImage));
                        date1.setText(""+date.get(currentImage));
                        image1.setImageBitmap(myBitmap);
                        gallery.setSelection(currentImage);
                    }

                    // A rightward swipe goes back one image, clamped at index 0, so a swipe at the
                    // first image reloads it.
                    if (x1 < x3) {
                        if(currentImage>0) {
                            currentImage = currentImage - 1;
                        }
                        String imageDir = Environment.getExternalStorageDirectory()+"/BBI/"+images_list.get(currentImage);
                        uri=Uri.parse("file:///"+imageDir);
                        Bitmap myBitmap = BitmapFactory.decodeFile(imageDir);
                        comment1.setText(""+comment.get(currentImage));
                       date1.setText(""+date.get(currentImage));
                        image1.setImageBitmap(myBitmap);;
                        gallery.setSelection(currentImage);
                    }
                }
                return true;
            }
        });
        // Deletion asks for confirmation first; "No" closes the dialog with no change.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder ad= new AlertDialog.Builder(MyPictures.this);
                ad.setTitle("Delete");
                ad.setMessage("Are You Sure you want to delete this Image");
                ad.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try{
                            // The status list stores the row id as text, so it is parsed back for
                            // the update. Only the status column changes, so the row and the file
                            // on storage both remain.
                            db.execSQL("update image set status='hide' where id="+Integer.parseInt(status.get(currentImage).toString()));
                            Api.FragmentShowResume=true;
                            // The in-memory lists still hold the hidden image, so the activity
                            // starts itself again and finishes this instance to reload them from
                            // the table.
                            startActivity(new Intent(MyPictures.this,MyPictures.class));
                            finish();
                        }catch (Exception e){ }
                    }
                });
                ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                AlertDialog a1=ad.create();
                a1.show();

            }
        });
        try{
            getSupportActionBar().hide();
        }catch(Exception e){}

    }


    // The handle opened in onCreate is used until the activity goes.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            db.close();
        }catch (Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_pictures, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ImageAdapter extends BaseAdapter {
        private int itemBackground;
        private Context context;

        public ImageAdapter(Context c) {
            context = c;
            // Reads the first attribute of the MyGallery styleable as the item background, 0 when
            // unset; recycle releases the TypedArray.
            TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
            itemBackground = a.getResourceId(0, 0);
            a.recycle();
        }

        public int getCount() {
            // Matches the number of loaded rows, so getView is only asked for valid list indexes.
            return id;
        }

        public Object getItem(int position) {
            // The position serves as both item and item id.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built and the full file decoded on every call, without reusing
            // convertView; each item is 200 px wide and fills the gallery's height.
            ImageView imageView = new ImageView(context);
            String imageDir = Environment.getExternalStorageDirectory()+"/BBI/"+images_list.get(position);
            Bitmap myBitmap = BitmapFactory.decodeFile(imageDir);
            imageView.setImageBitmap(myBitmap);
            imageView.setLayoutParams(new Gallery.LayoutParams(200, Gallery.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(itemBackground);
            return imageView;

        }
    }
}
