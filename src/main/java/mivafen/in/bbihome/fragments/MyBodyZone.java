/*
 * Shows the user's profile (name, age, height, weight and goal, kept in the "name" shared
 * preferences), a profile photo and two progress photos for the current uid, and lets the user
 * edit the fields and pick new pictures. A pick starts in onPickImage and returns through
 * onActivityResult to gallery(), which writes the bitmap to a file under BBI on external storage
 * and leaves the stream open in out. add() or insert() then closes the stream and, for progress
 * photos, adds a row to the image table of profile.db, after which show() fills the two photo
 * slots. The static flags pro, pro2, pickStep, id and shownCount carry state across the picker
 * round trip and across the fresh instances that replace this fragment whenever Api.FragmentShow
 * or Api.FragmentShowResume is set.
 */
package mivafen.in.bbihome.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mivafen.in.bbihome.ApiUrl.Api;
import mivafen.in.bbihome.FontHelper;
import mivafen.in.bbihome.HomeFragment;
import mivafen.in.bbihome.MyPictures;
import mivafen.in.bbihome.R;
import mivafen.in.bbihome.fragments.fragments.FirstFragment;

public class MyBodyZone extends Fragment {

    final int REQUEST_CAMERA = 0;

    final int SELECT_FILE = 1;
    ImageView ivPreview,imageView,myplan,image2,image3,image1;
    Button button,add,add2,cancel2,add_cancel,viewall;
    /**
     * myBitmap holds profile.jpg as decoded when the view is built or after add(); the change
     * dialog's cancel puts it back into the main image.
     */
    Bitmap myBitmap,bm;
    int height,width;
    /**
     * Static, so it survives the fresh MyBodyZone instances this class keeps swapping in. It first
     * holds the highest image id for the current uid, which decides whether show() runs, then the
     * highest image id of all users, which names the next numbered file.
     */
    static int id;
    /**
     * The file most recently chosen by gallery() or capture(); each of them reassigns it before
     * writing.
     */
    File file;
    /**
     * timestamp is taken once per view creation, so every photo saved during one view's lifetime
     * gets the same date string.
     */
    String selectedImagePath,timestamp,selectedImagePath2;
    EditText editText,my_name,my_age,my_height,my_weight,my_goal;
    SharedPreferences name;
    Dialog crop;
    /**
     * Counts presses of the change-picture button: at 0 the next press opens the picker, at 1 it
     * commits the picked image.
     */
    static int pickStep=0;
    /**
     * pro and pro2 choose where a picked bitmap is written: 0 targets profile.jpg (by way of
     * profile.new until the change is confirmed), 1 targets a new numbered progress photo. They
     * are static so the choice outlives the activity round trip.
     */
    static int pro=0;
    /**
     * Edit/save state of the profile fields: 0 means locked, 1 means unlocked and waiting for a
     * save.
     */
    static int toggle=0;
    View view;
    /**
     * Number of "shown" rows counted by show(); being static, it is reset only when show() takes
     * its two-slot branch.
     */
    static int shownCount=0;
    TextView comment1,comment2,date1,date2;
    /**
     * Parallel lists filled by show(), one entry per shown row; entries 0 and 1 feed the two photo
     * slots.
     */
    List path,comments,date,ids;
    /**
     * Handle on profile.db, opened anew in each onCreateView.
     */
    SQLiteDatabase db;
    static int pro2=0;
    /**
     * Chooses how the crop dialog's add button commits: 0 calls insert(), 1 calls add().
     */
    static int gal=0;


    /**
     * Stream left open by gallery() or capture(); add(), insert() and the two cancel buttons close
     * it.
     */
    FileOutputStream out=null;

    public MyBodyZone() {
        // Required empty public constructor
    }


    static int profile=0;


    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResume"+Api.FragmentShowResume);
        // The flag is cleared before the replace so that the new instance's own onResume does not
        // replace itself again in a loop.
        if (Api.FragmentShowResume) {
            Api.FragmentShowResume = false;
            getFragmentManager().beginTransaction().replace(R.id.container, new MyBodyZone()).commit();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_my_body_zone, container, false);




        viewFlipper = (ViewFlipper)view.findViewById(R.id.Advertise);

        Log.e("onCreateView", "onCreateView");
        Log.e("onCreateView", "onCreateView" + Api.FragmentShow);


        my_name=(EditText)view.findViewById(R.id.my_name);
        my_age=(EditText)view.findViewById(R.id.my_age);
        my_height=(EditText)view.findViewById(R.id.my_height);
        my_weight=(EditText)view.findViewById(R.id.my_weight);

        myplan = (ImageView) view.findViewById(R.id.myplan);

        my_goal=(EditText)view.findViewById(R.id.my_goal);
        final Button edit=(Button)view.findViewById(R.id.edit);
        // The goal field stays read-only here: the edit button unlocks only the other four fields.
        my_goal.setEnabled(false);

        myplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added to the back stack under "buy", so Back returns to this screen.
                getFragmentManager().beginTransaction().replace(R.id.container, new FirstFragment())
                        .addToBackStack("buy").commit();
            }
        });

        try {
            // Besides the profile values, these preferences hold the uid that keys this user's
            // rows in the image table; a missing key gives "", leaving its field empty.
            name =getActivity().getSharedPreferences("name", Context.MODE_PRIVATE);

            Log.e("Exceptionvar", "" + name.getString("uid", ""));
            my_name.setText(""+name.getString("name",""));
            my_name.setTextColor(Color.parseColor("#12587D"));


            my_age.setText(name.getString("age",""));
            my_age.setTextColor(Color.parseColor("#12587D"));
            my_height.setText(""+name.getString("height",""));
            my_height.setTextColor(Color.parseColor("#12587D"));
            my_weight.setText(""+name.getString("weight",""));
            my_weight.setTextColor(Color.parseColor("#12587D"));
            my_goal.setText(""+name.getString("mygoal",""));

            if (name.contains("name")) {
                my_name.setText("" + name.getString("name", ""));
                my_name.setTextColor(Color.parseColor("#12587D"));
            }
            if(name.contains("age")){
                my_age.setText(name.getString("age", ""));
                my_age.setTextColor(Color.parseColor("#12587D"));
            }
            if(name.contains("height"))
            {
                my_height.setText(""+name.getString("height", ""));
                my_height.setTextColor(Color.parseColor("#12587D"));
            }
            if(name.contains("weight"))
            {
                my_weight.setText(""+name.getString("weight", ""));
                my_weight.setTextColor(Color.parseColor("#12587D"));
            }
            if(name.contains("mygoal")) {
                my_goal.setText("" + name.getString("mygoal", ""));
            }
            my_goal.setTextColor(Color.parseColor("#12587D"));
        } catch (Exception e) {

        }
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap unlocks the fields and the second validates and saves. toggle
                // returns to 0 only when the checks pass, so after a failed check the next tap
                // checks and saves again.
                if (toggle==0) {
                    edit.setText("Save");
                    my_name.setEnabled(true);
                    my_age.setEnabled(true);
                    my_height.setEnabled(true);
                    my_weight.setEnabled(true);
                    toggle++;
                }
                else
                {
                    // The checks run in order and stop at the first empty field, so at most one
                    // toast is shown per tap.
                    if(my_name.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"Please Fill Name",Toast.LENGTH_LONG).show();
                    }else if(my_age.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"Please Fill age",Toast.LENGTH_LONG).show();
                    }else if (my_height.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"Please Fill Height",Toast.LENGTH_LONG).show();
                    }else if (my_weight.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"Please Fill Weight",Toast.LENGTH_LONG).show();
                    }else {
                        toggle=0;
                        try {
                            // Only the four editable fields are written; the goal is left as
                            // stored.
                            SharedPreferences.Editor editor = name.edit();
                            editor.putString("name", "" + my_name.getText().toString());
                            editor.putString("age", "" + my_age.getText().toString());
                            editor.putString("height", "" + my_height.getText().toString());
                            editor.putString("weight", "" + my_weight.getText().toString());
                            // apply() updates the in-memory preferences at once, so update() below
                            // already reads the new values.
                            editor.apply();
                            my_name.setEnabled(false);
                            my_age.setEnabled(false);
                            my_height.setEnabled(false);
                            my_weight.setEnabled(false);
                            my_goal.setEnabled(false);
                            edit.setText("Edit");
                            update();
                        } catch (Exception e) {

                        }

                    }
                }

            }
        });

        viewFlipper.startFlipping();
        FontHelper.applyFont(getActivity(), view.findViewById(R.id.mybodyzone), "fonts/Calibri.ttf");
        viewall=(Button)view.findViewById(R.id.viewall_pics);
        viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MyPictures.class));
            }
        });

        path=new ArrayList();
        HomeFragment.reload=1;
        date=new ArrayList();
        ids=new ArrayList();
        comments=new ArrayList();
        // Full-screen dialog for changing the profile picture, built once per view; its preview
        // starts with the current profile.jpg.
        final Dialog nagDialog = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setContentView(R.layout.change_pic);
        ivPreview = (ImageView) nagDialog.findViewById(R.id.image_view2);
        final String imageDir = Environment.getExternalStorageDirectory() + "/BBI/profile.jpg";
        // decodeFile returns null when profile.jpg does not exist yet, so the preview and main
        // image keep their layout defaults.
        myBitmap = BitmapFactory.decodeFile(imageDir);
        nagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (myBitmap != null) {
            ivPreview.setImageBitmap(myBitmap);
        }

        add_cancel=(Button)nagDialog.findViewById(R.id.cancel_add);

        add_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editText is the comment field of the crop dialog, cleared here together with the
                // picture.
                editText.setText("");
                if (myBitmap != null) {
                    ivPreview.setImageBitmap(myBitmap);
                }
                // Drops the picked picture; profile.jpg was never touched.
                imageView.setImageBitmap(myBitmap);
                try {
                    // out is null when nothing was picked; the NullPointerException is swallowed.
                    out.close();
                } catch (Exception e) {

                }
                new File(Environment.getExternalStorageDirectory() + "/BBI/profile.new").delete();
                // Reset so that the next press of the change button opens the picker again.
                pickStep=0;
                nagDialog.dismiss();
            }
        });
        button = (Button) nagDialog.findViewById(R.id.change_pic);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go to 0 so the picked image is meant for profile.jpg and no database
                // row is written.
                pro=0;
                pro2=0;
                // Two-step button: the first press opens the picker, the second commits through
                // add(), which with pro2 at 0 closes the file, puts it in place as profile.jpg and
                // reloads it.
                if(pickStep==0){
                    onPickImage(v);
                    pickStep++;
                }
                else{
                    add();
                    profile=1;
                    button.setText("Change");
                    nagDialog.dismiss();
                    pickStep = 0;
                }
            }
        });

        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setText("Change");
            }
        });



        imageView = (ImageView) view.findViewById(R.id.main_image);
        if (myBitmap != null) {
            imageView.setImageBitmap(myBitmap);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nagDialog.show();
                // pro 0 marks the next pick as a profile picture; the dialog's change button also
                // sets pro2 before picking.
                pro=0;
            }
        });


        add=(Button) view.findViewById(R.id.newimage);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both flags at 1, gallery() writes the next numbered file and opens the crop
                // dialog for a comment.
                pro=1;
                pro2=1;
                onPickImage(v);
            }
        });
        // If opening fails, db stays null and every later query throws into its own catch,
        // leaving the photo slots empty.
        try {
            db = getActivity().openOrCreateDatabase("profile.db", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
        } catch (Exception e) {

        }
        try {
            // The create fails once the table exists and the error is swallowed, so this runs on
            // every view creation. status holds "shown" for visible rows and userid holds the uid.
            db.execSQL("create table image(id integer PRIMARY KEY AUTOINCREMENT,path text,date text,comments text,status text, userid text)");
        } catch (Exception e) {

        }
        // Format is year-month-day then hours:minutes:seconds, stored as text in the date column.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        System.out.println(dateFormat.format(date));
        timestamp = dateFormat.format(date);

        // Full-screen dialog showing the picked progress photo with a comment field; add2 commits
        // it and cancel2 drops it.
        crop=new Dialog(getActivity(),android.R.style.Theme_DeviceDefault);
        crop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        crop.setContentView(R.layout.image_full_screen);
        image3=(ImageView)crop.findViewById(R.id.image_view3);
        editText=(EditText)crop.findViewById(R.id.comments_image);
        crop.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        try {
            // max(id) always returns one row; for a user with no rows it is NULL, which getInt
            // reads as 0, so show() is skipped below.
            Cursor cr = db.rawQuery("select max(id) from image where userid = ?", new String[]{name.getString("uid", "")});
            cr.moveToFirst();
            do {
                id = cr.getInt(0);
            } while (cr.moveToNext());
            cr.close();
        }
        catch (Exception ex){
            Log.e("Exception",""+ex.toString());
            id=0;
        }
        image1=(ImageView)view.findViewById(R.id.image2);
        image2=(ImageView)view.findViewById(R.id.image3);
        comment1=(TextView)view.findViewById(R.id.comment1);
        comment2=(TextView)view.findViewById(R.id.comment2);
        date1=(TextView)view.findViewById(R.id.date1);
        date2=(TextView)view.findViewById(R.id.date2);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The display width is later passed to ImagePicker.getImageFromResult with each pick.
        width = display.getWidth();
        height = display.getHeight();
        // show() runs only when this user has at least one row.
        if(id>0){
            Log.e("notshowvar","notshowvar");
            show();
        }
        // Files are numbered past every user's rows, so a new one never takes another user's name.
        try {
            // Example: if this user's highest id is 3 but another user's row has id 9, id becomes
            // 9 and the next file is profile10.jpg. On an empty table the result is 0, so the
            // first file is profile1.jpg.
            id = (int) DatabaseUtils.longForQuery(db, "select max(id) from image", null);
        }
        catch (Exception ex){
            Log.e("Exception",""+ex.toString());
        }

        add2=(Button)crop.findViewById(R.id.change_pic2);
        cancel2=(Button)crop.findViewById(R.id.cancel_add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // insert() or add() consumes this flag and replaces the fragment, so the show()
                // call after them finds it cleared.
                Api.FragmentShow=true;
                pro=1;
                profile=2;
                if(gal==0) {
                    insert();
                }
                if(gal==1) {
                    add();
                }
                crop.dismiss();
                show();
            }
        });
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No row is added; the file gallery() already wrote is closed and left as written.
                crop.dismiss();
                editText.setText("");
                image3.setImageResource(R.drawable.user_default);
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
        });
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a photo slot picks a new progress photo; the flag makes the commit
                // rebuild the fragment from the database.
                Api.FragmentShow=true;
                pro=1;
                pro2=1;
                onPickImage(v);

            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.FragmentShow=true;
                pro=1;
                pro2=1;
                onPickImage(v);


            }
        });

        return view;
    }
    public void onPickImage(View view) {
        // Click on image button
        Intent chooseImageIntent = ImagePicker.getPickImageIntent(getActivity());
        // Request code 234 must match the case handled in onActivityResult.
        startActivityForResult(chooseImageIntent, 234);
    }
    /**
     * Reloads the fields from the preferences, touching only keys that exist so absent values
     * leave their field as it is.
     */
    public void update(){
        try {
            if (name.contains("name")) {
                my_name.setText("" + name.getString("name", ""));

            }
            if (name.contains("age")) {
                my_age.setText(name.getString("age", ""));

            }
            if (name.contains("height")) {
                my_height.setText("" + name.getString("height", ""));

            }
            if (name.contains("weight")) {
                my_weight.setText("" + name.getString("weight", ""));

            }
            if (name.contains("mygoal")) {
                my_goal.setText("" + name.getString("mygoal", ""));

            }
        } catch (Exception e) {

        }
    }
    public void show(){
        try {
            // Rows come in whatever order SQLite returns them, as there is no ORDER BY. With no
            // rows moveToFirst fails, getString throws into the catch, and the lists stay empty.
            Cursor cr = db.rawQuery("select * from image where userid = ?", new String[]{name.getString("uid","")});
            cr.moveToFirst();
            do {
                if((""+cr.getString(4)).equals("shown")) {
                    path.add("" + cr.getString(1));
                    date.add("" + cr.getString(2));
                    comments.add("" + cr.getString(3));
                    ids.add("" + cr.getString(4));
                    // shownCount is static, so it adds to whatever count an earlier call left
                    // behind.
                    shownCount++;
                }
            }while (cr.moveToNext());
            cr.close();
        }
        catch(Exception ex){
            Log.e("Exceptionvar",""+ex.toString());
        }
        // Exactly one shown row fills only the first slot. Otherwise both slots are tried: with
        // three rows the first two are shown; with none, path.get(0) throws and nothing changes.
        if(shownCount==1){
            String imageDir1 = Environment.getExternalStorageDirectory() + "/BBI/" + path.get(0);
            Bitmap myBitmap = BitmapFactory.decodeFile(imageDir1);
            image1.setImageBitmap(myBitmap);
            comment1.setText("Comments: " + comments.get(0));
            date1.setText("Date: "+date.get(0));
        }
        else{
            try {
                String imageDir1 = Environment.getExternalStorageDirectory() + "/BBI/" + path.get(0);
                Bitmap myBitmap = BitmapFactory.decodeFile(imageDir1);
                image1.setImageBitmap(myBitmap);
                comment1.setText("Comments: " + comments.get(0));
                date1.setText("Date: "+date.get(0));
                String imageDir2 = Environment.getExternalStorageDirectory() + "/BBI/" + path.get(1);
                Bitmap myBitmap1 = BitmapFactory.decodeFile(imageDir2);
                image2.setImageBitmap(myBitmap1);
                comment2.setText("Comments: " + comments.get(1));
                date2.setText("Date: "+date.get(1));
            }
            catch(Exception ex){

            }
            shownCount=0;
        }
        // Rebuilds the fragment with a fresh instance when a pick from a photo slot set the flag.
        if (Api.FragmentShow) {
            Api.FragmentShow = false;
            getFragmentManager().beginTransaction().replace(R.id.container, new MyBodyZone()).commit();
        }

    }
    ViewFlipper viewFlipper;
    // Each view creation opens its own handle on profile.db; it is closed with the view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // db is null when opening failed; the resulting exception is swallowed.
            db.close();
        } catch (Exception e) {

        }
    }
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        Log.d("Intent log",""+data);


        switch (requestCode) {

            case 234:
                // The display width read in onCreateView is passed along with the picker's result.
                Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), resultCode, data,width);

                // A cancelled pick gives null; nothing is written then.
                if (bitmap != null)
                    gallery(bitmap);


                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Works like gallery() except that pro 0 writes profile.jpg directly, with no staged
     * profile.new, and only pro decides the target; for any other value of pro, file keeps its
     * earlier target.
     */
    private void capture(Bitmap bitmap){
        try{
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/BBI");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            if(pro==0){
                file = new File(myDir, "profile.jpg");

            }
            if(pro==1){
                id++;
                file = new File(myDir, "profile"+ id+".jpg");
                crop.show();
            }

            if (file.exists())
                file.delete();

            // The stream is left open in out for add() or insert() to flush and close.
            out = new FileOutputStream(file);
            // Quality 100 keeps the maximum JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            image3.setImageBitmap(bitmap);
            if(pro==0){
                imageView.setImageBitmap(bitmap);
                ivPreview.setImageBitmap(bitmap);
            }
        }
        catch(Exception ex){

        }
    }

    /**
     * Commits a progress photo: it closes the stream and, only when pro is 1, inserts a row whose
     * path uses the same id gallery() used for the file name, so row and file match. The date is
     * the view's timestamp.
     */
    public  void insert(){
        try {
            // If nothing was picked out is null; the exception is printed and no row is added.
            out.flush();
            out.close();
            if(pro==1) {
                ContentValues cv = new ContentValues();
                cv.put("path", "profile" + id + ".jpg");
                cv.put("date", "" + timestamp);
                cv.put("comments", "" + editText.getText().toString());
                cv.put("status", "shown");
                cv.put("userid", name.getString("uid", ""));
                db.insert("image", null, cv);
            }
            Toast.makeText(getActivity(),"Added",Toast.LENGTH_LONG).show();
            if(Api.FragmentShow){
                Api.FragmentShow=false;
                // Rebuilds the fragment so the new row shows up in the photo slots.
                getFragmentManager().beginTransaction().replace(R.id.container, new MyBodyZone()).commit();
            }
            editText.setText("");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes a picked bitmap to the file chosen by pro and pro2, shows it in the crop dialog and,
     * for profile targets, in the main image and preview.
     */
    public void gallery(Bitmap bitmap){
        try{
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/BBI");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // If either flag is 1 the second block also runs and the numbered file wins;
            // profile.new, which add() puts in place as profile.jpg, is the target only when both
            // are 0.
            if(pro2==0||pro==0){
                file = new File(myDir, "profile.new");

            }
            if(pro2==1||pro==1){
                // Example: with id 9 the file becomes profile10.jpg, and id stays 10 for the row
                // that add() or insert() writes.
                id++;
                file = new File(myDir, "profile"+ id+".jpg");
                crop.show();
            }

            if (file.exists())
                file.delete();

            // Left open until add(), insert() or a cancel button closes it.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            image3.setImageBitmap(bitmap);
            // Runs when either flag is 0, so the profile views also receive the bitmap whenever
            // the flags differ. The dialog's cancel puts the main image back.
            if(pro2==0||pro==0){
                imageView.setImageBitmap(bitmap);
                ivPreview.setImageBitmap(bitmap);
            }

        }
        catch(Exception ex){

        }

    }
    /**
     * Closes the pending stream and adds a database row only when pro2 is 1; when pro2 is 0 it
     * puts the picked profile.new in place as profile.jpg. It then always reloads profile.jpg into
     * the main image.
     */
    public  void add(){
        try {
            // Flushed before closing so that the whole JPEG is on disk before it is renamed or
            // recorded.
            out.flush();
            out.close();
            if(pro2==1) {

                ContentValues cv = new ContentValues();
                // Uses the id that gallery() advanced, so the path names the file just written.
                cv.put("path", "profile" + id + ".jpg");
                cv.put("date", "" + timestamp);
                cv.put("comments", "" + editText.getText().toString());
                cv.put("status", "shown");
                cv.put("userid", name.getString("uid", ""));
                db.insert("image", null, cv);
                editText.setText("");
            }
            String imageDir1 = Environment.getExternalStorageDirectory() + "/BBI/profile.jpg";
            if(pro2==0) {
                // renameTo returns false rather than throwing, for example when no profile.new was
                // written; profile.jpg is then reloaded unchanged.
                new File(Environment.getExternalStorageDirectory() + "/BBI/profile.new").renameTo(new File(imageDir1));
            }
            // decodeFile returns null if profile.jpg is missing, leaving the main image empty.
            myBitmap = BitmapFactory.decodeFile(imageDir1);

            imageView.setImageBitmap(myBitmap);
            if(Api.FragmentShow){
                Api.FragmentShow=false;
                getFragmentManager().beginTransaction().replace(R.id.container, new MyBodyZone()).commit();
            }
            Toast.makeText(getActivity(),"Added",Toast.LENGTH_LONG).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
