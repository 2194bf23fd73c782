/*
 * Runs the photo editing screen. It decodes the image at the path in mmo_MainActivity.imageUri,
 * turns it upright using its EXIF orientation, and shows it under a frame that collects overlays.
 * Toolbar buttons in onClick open six horizontal picker lists: five clip-art sets and one effect
 * set. A tap on a list item, caught by RecyclerItemClickListener, either adds a mmo_ClipArts view
 * to sticker_framelayout or sets the effect overlay. One shared seek bar drives either the
 * overlay's alpha or the clip-art opacity, chosen by the static IsEffect flag. Text stickers come
 * back from mmo_TextDemosActivity through onActivityResult, and saving snapshots mainFrame, passes
 * it to mmo_Util.saveImage and opens mmo_ShareAct.
 */
package com.cydevia.makemeold;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevia.makemeold.adapter.mmo_ARecyclerViewAdp;
import com.cydevia.makemeold.extra.mmo_ClipArts;
import com.cydevia.makemeold.stickerView.mmo_AStickerView;
import com.cydevia.makemeold.utils.mmo_Util;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.util.ArrayList;

public class mmo_EditingActivity extends AppCompatActivity implements View.OnClickListener {
    // A constant int value use as request code for text on image dilog
    private static final int REQ_TEXT = 10001;
    /**
     * Image-loader settings handed to every mmo_ClipArts created by the picker listeners. Each
     * loaded drawable is cached in memory and on disk and decoded as 32-bit ARGB, and the launcher
     * icon shows while loading.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnLoading(R.mipmap.ic_launcher).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    /**
     * Static mode switch for the shared seek bar, read in its onProgressChanged. When true, slider
     * moves change the effect overlay's alpha; when false, they change clip-art opacity. Each
     * toolbar case in onClick sets it before the slider can be used.
     */
    public static boolean IsEffect = false;
    /**
     * Last slider value used for the effect overlay, in the seek bar's 0 to 255 range. The effect
     * handlers restore the slider to this value when the overlay mode is shown again; 255 means
     * fully opaque.
     */
    public static int EffectProgress = 255;
    /**
     * Last slider value used for clip-art opacity, 0 to 255. Every clip-art picker listener puts
     * the slider back to this value before adding a new piece, so the clip-art setting survives a
     * switch to effect mode and back.
     */
    public static int SeekProgress = 255;
    /**
     * One picker list per category; onClick keeps at most one of them visible at a time. A tap on
     * an item reaches the listener that onCreate attached to that list.
     */
    RecyclerView sticker_recycler_view, hand_recycler_view, head_recycler_view, vampire_recycler_view, zombie_recycler_view, effect_recycler_view;
    LinearLayout tattoo_layout, hand_layout, head_layout, vampire_layout, zombie_layout, text_layout, effect_layout;
    ImageView picEditImageView, imgSave;
    RelativeLayout sticker_framelayout, layoutBack, mainFrame;
    /**
     * Drawable resource ids shown by the picker lists. A tapped list position indexes straight
     * into the matching list, so each list's order must match the order its adapter displays.
     */
    ArrayList<Integer> stickerImageList, headImageList, handImageList, vampireImageList, zombieImageList,
            effectImageList;
    ImageView effectImage;
    mmo_ARecyclerViewAdp recyclerViewAdp;
    private Handler handler = new Handler();
    /**
     * Running counter used as the view id of each added clip art, so the first one gets id 1.
     * DisableAll and ChangeOp find each clip art again through findViewById with that id.
     */
    private int scounter;
    private int imgProgress;
    public static SeekBar seekBarOp;
    /**
     * Text sticker currently in edit mode. setCurrentEdit swaps it, and removeStickerBorder clears
     * its edit state before a save or a tap on the empty frame.
     */
    private mmo_AStickerView mCurrentView;
    // here is list for all views
    private ArrayList<View> mViews = new ArrayList<>();
    AlertDialog alertDialog;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes full screen before the layout is inflated, then stops at once if the previous
        // screen left no image, so no view lookups or decoding happen without a picture.
        mmo_Util.activityFullScreen(this);
        setContentView(R.layout.activity_editing);
        if (mmo_MainActivity.imageUri == null) {
            finish();
            return;
        }

        // View lookups must run first, because the bitmap steps below write into picEditImageView
        // and the listeners below attach to the picker lists.
        initialize();
        // Starts the ad SDK before the interstitial request in loadInterstitialAd, so an ad can be
        // ready by the time the user saves.
        AudienceNetworkAds.initialize(mmo_EditingActivity.this);
        loadInterstitialAd();
        String pth = mmo_MainActivity.imageUri.getPath();
        // A bounds-only decode reads the stored pixel size without allocating pixels; outWidth and
        // outHeight are used below as the crop size for the rotation copy.
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pth, boundsOptions);
        // Full decode with default options. A null result means the path could not be decoded, so
        // the screen shows an error toast and closes instead of rotating a missing bitmap.
        Bitmap bt = BitmapFactory.decodeFile(pth, new BitmapFactory.Options());
        if (bt == null) {
            Toast.makeText(this, R.string.photo_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // EXIF data is optional: if the file cannot be read, exif stays null and the orientation
        // falls back to normal, so the photo is shown without rotation.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(pth);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String orientString = exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null;
        int orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;
        // Only the three pure-rotation EXIF values map to an angle; mirrored and all other
        // orientations leave it at 0. For example, a tag of ROTATE_90 gives 90 degrees.
        int rotationangle = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            rotationangle = 90;
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            rotationangle = 180;
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            rotationangle = 270;

        Matrix matrix = new Matrix();
        // Rotates about the bitmap centre. With filtering on, createBitmap sizes the output to the
        // rotated bounds, so a 4000x3000 photo tagged ROTATE_90 comes out 3000x4000.
        matrix.setRotate(rotationangle, (float) bt.getWidth() / 2, (float) bt.getHeight() / 2);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bt, 0, 0, boundsOptions.outWidth, boundsOptions.outHeight, matrix, true);
        picEditImageView.setImageBitmap(rotatedBitmap);


        // Fills the six resource-id lists. The adapters are created later, on each toolbar tap, so
        // the lists only have to exist before the first tap.
        createStickerList();
        createVampireList();
        createHandList();
        createHeadList();
        createZombieList();
        createEffect();
        // Each list gets its own tap-detecting listener wrapped around a category-specific
        // handler; item taps are routed by position, not through the adapter.
        sticker_recycler_view
                .addOnItemTouchListener(new RecyclerItemClickListener(this, new stickerListener()));
        hand_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new handListener()));
        head_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new headListener()));
        vampire_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new vampireListener()));
        zombie_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new zombieListener()));
        effect_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new effectListener()));
    }

    /**
     * Requests one full-screen ad as soon as the screen opens. Every callback of the listener is
     * empty, so the only effect of loading is the isAdLoaded check made when the user saves.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fbfull));
        InterstitialAdExtendedListener interstitialAdListener = new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialActivityDestroyed() {

            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Binds every view and routes the toolbar, back, save and frame clicks to this activity's
     * onClick switch. It also assigns the static seekBarOp, which the picker listeners later show,
     * hide and reset.
     */
    public void initialize() {
        layoutBack = findViewById(R.id.layoutBack);
        mainFrame = findViewById(R.id.mainFrame);
        sticker_framelayout = findViewById(R.id.sticker_framelayout);
        sticker_recycler_view = findViewById(R.id.sticker_recycler_view);
        hand_recycler_view = findViewById(R.id.hand_recycler_view);
        head_recycler_view = findViewById(R.id.head_recycler_view);
        vampire_recycler_view = findViewById(R.id.vampire_recycler_view);
        zombie_recycler_view = findViewById(R.id.zombie_recycler_view);
        effect_recycler_view = findViewById(R.id.effect_recycler_view);

        tattoo_layout = findViewById(R.id.tattoo_layout);
        hand_layout = findViewById(R.id.hand_layout);
        head_layout = findViewById(R.id.head_layout);
        vampire_layout = findViewById(R.id.vampire_layout);
        zombie_layout = findViewById(R.id.zombie_layout);
        effect_layout = findViewById(R.id.effect_layout);
        text_layout = findViewById(R.id.text_layout);
        picEditImageView = findViewById(R.id.pic_edit_image_view);
        effectImage = findViewById(R.id.img_effect);

        imgSave = findViewById(R.id.imgSave);
        layoutBack.setOnClickListener(this);
        mainFrame.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        sticker_framelayout.setOnClickListener(this);
        tattoo_layout.setOnClickListener(this);
        hand_layout.setOnClickListener(this);
        head_layout.setOnClickListener(this);
        vampire_layout.setOnClickListener(this);
        zombie_layout.setOnClickListener(this);
        effect_layout.setOnClickListener(this);
        text_layout.setOnClickListener(this);


        seekBarOp = findViewById(R.id.seekop);
        // The slider's meaning depends on IsEffect at the moment of the change. Example: in effect
        // mode, a value of 128 sets the overlay alpha to 128/255, about 0.50. In clip-art mode,
        // the value is stored in SeekProgress and ChangeOp then walks every clip art. A
        // setProgress call that changes the value triggers this too.
        seekBarOp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                Log.d("MyLog", "Vlaue " + arg1);
                if (IsEffect) {
                    EffectProgress = arg1;
                    effectImage.setAlpha(EffectProgress / 255f);
                } else {
                    SeekProgress = arg1;
                    ChangeOp();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

    }

    /**
     * Sixty-three sticker drawables in display order; the picker position maps one to one onto
     * this list.
     */
    private void createStickerList() {
        stickerImageList = new ArrayList<>();
        stickerImageList.add(R.drawable.f1);
        stickerImageList.add(R.drawable.f2);
        stickerImageList.add(R.drawable.f3);
        stickerImageList.add(R.drawable.f4);
        stickerImageList.add(R.drawable.f5);
        stickerImageList.add(R.drawable.f6);
        stickerImageList.add(R.drawable.f7);
        stickerImageList.add(R.drawable.f8);
        stickerImageList.add(R.drawable.f9);
        stickerImageList.add(R.drawable.f10);
        stickerImageList.add(R.drawable.f11);
        stickerImageList.add(R.drawable.f12);
        stickerImageList.add(R.drawable.f13);
        stickerImageList.add(R.drawable.f14);
        stickerImageList.add(R.drawable.f15);
        stickerImageList.add(R.drawable.f16);
        stickerImageList.add(R.drawable.f17);
        stickerImageList.add(R.drawable.f18);
        stickerImageList.add(R.drawable.f19);
        stickerImageList.add(R.drawable.f20);
        stickerImageList.add(R.drawable.f21);
        stickerImageList.add(R.drawable.f22);
        stickerImageList.add(R.drawable.f23);
        stickerImageList.add(R.drawable.f24);
        stickerImageList.add(R.drawable.f25);
        stickerImageList.add(R.drawable.f26);
        stickerImageList.add(R.drawable.f27);
        stickerImageList.add(R.drawable.f28);
        stickerImageList.add(R.drawable.f29);
        stickerImageList.add(R.drawable.f30);
        stickerImageList.add(R.drawable.f31);
        stickerImageList.add(R.drawable.f32);
        stickerImageList.add(R.drawable.f33);
        stickerImageList.add(R.drawable.f34);
        stickerImageList.add(R.drawable.f35);
        stickerImageList.add(R.drawable.f36);
        stickerImageList.add(R.drawable.f37);
        stickerImageList.add(R.drawable.f38);
        stickerImageList.add(R.drawable.f39);
        stickerImageList.add(R.drawable.f40);
        stickerImageList.add(R.drawable.f41);
        stickerImageList.add(R.drawable.f42);
        stickerImageList.add(R.drawable.f43);
        stickerImageList.add(R.drawable.f44);
        stickerImageList.add(R.drawable.f45);
        stickerImageList.add(R.drawable.f46);
        stickerImageList.add(R.drawable.f47);
        stickerImageList.add(R.drawable.f48);
        stickerImageList.add(R.drawable.f49);
        stickerImageList.add(R.drawable.f50);
        stickerImageList.add(R.drawable.f51);
        stickerImageList.add(R.drawable.f52);
        stickerImageList.add(R.drawable.f53);
        stickerImageList.add(R.drawable.f54);
        stickerImageList.add(R.drawable.f55);
        stickerImageList.add(R.drawable.f56);
        stickerImageList.add(R.drawable.f57);
        stickerImageList.add(R.drawable.f58);
        stickerImageList.add(R.drawable.f59);
        stickerImageList.add(R.drawable.f60);
        stickerImageList.add(R.drawable.f61);
        stickerImageList.add(R.drawable.f62);
        stickerImageList.add(R.drawable.f63);
    }

    /**
     * Forty hand drawables in display order, indexed by the tapped position in handListener.
     */
    private void createHandList() {
        handImageList = new ArrayList<>();
        handImageList.add(R.drawable.ha1);
        handImageList.add(R.drawable.ha2);
        handImageList.add(R.drawable.ha3);
        handImageList.add(R.drawable.ha4);
        handImageList.add(R.drawable.ha5);
        handImageList.add(R.drawable.ha6);
        handImageList.add(R.drawable.ha7);
        handImageList.add(R.drawable.ha8);
        handImageList.add(R.drawable.ha9);
        handImageList.add(R.drawable.ha10);
        handImageList.add(R.drawable.ha11);
        handImageList.add(R.drawable.ha12);
        handImageList.add(R.drawable.ha13);
        handImageList.add(R.drawable.ha14);
        handImageList.add(R.drawable.ha15);
        handImageList.add(R.drawable.ha16);
        handImageList.add(R.drawable.ha17);
        handImageList.add(R.drawable.ha18);
        handImageList.add(R.drawable.ha19);
        handImageList.add(R.drawable.ha20);
        handImageList.add(R.drawable.ha21);
        handImageList.add(R.drawable.ha22);
        handImageList.add(R.drawable.ha23);
        handImageList.add(R.drawable.ha24);
        handImageList.add(R.drawable.ha25);
        handImageList.add(R.drawable.ha26);
        handImageList.add(R.drawable.ha27);
        handImageList.add(R.drawable.ha28);
        handImageList.add(R.drawable.ha29);
        handImageList.add(R.drawable.ha30);
        handImageList.add(R.drawable.ha31);
        handImageList.add(R.drawable.ha32);
        handImageList.add(R.drawable.ha33);
        handImageList.add(R.drawable.ha34);
        handImageList.add(R.drawable.ha35);
        handImageList.add(R.drawable.ha36);
        handImageList.add(R.drawable.ha37);
        handImageList.add(R.drawable.ha38);
        handImageList.add(R.drawable.ha39);
        handImageList.add(R.drawable.ha40);
    }

    /**
     * Nineteen head drawables in display order, indexed by headListener.
     */
    private void createHeadList() {
        headImageList = new ArrayList<>();
        headImageList.add(R.drawable.h1);
        headImageList.add(R.drawable.h2);
        headImageList.add(R.drawable.h3);
        headImageList.add(R.drawable.h4);
        headImageList.add(R.drawable.h5);
        headImageList.add(R.drawable.h6);
        headImageList.add(R.drawable.h7);
        headImageList.add(R.drawable.h8);
        headImageList.add(R.drawable.h9);
        headImageList.add(R.drawable.h10);
        headImageList.add(R.drawable.h11);
        headImageList.add(R.drawable.h12);
        headImageList.add(R.drawable.h13);
        headImageList.add(R.drawable.h14);
        headImageList.add(R.drawable.h15);
        headImageList.add(R.drawable.h16);
        headImageList.add(R.drawable.h17);
        headImageList.add(R.drawable.h18);
        headImageList.add(R.drawable.h19);
    }

    /**
     * Sixty-three vampire drawables in display order, indexed by vampireListener.
     */
    private void createVampireList() {
        vampireImageList = new ArrayList<>();
        vampireImageList.add(R.drawable.v1);
        vampireImageList.add(R.drawable.v2);
        vampireImageList.add(R.drawable.v3);
        vampireImageList.add(R.drawable.v4);
        vampireImageList.add(R.drawable.v5);
        vampireImageList.add(R.drawable.v6);
        vampireImageList.add(R.drawable.v7);
        vampireImageList.add(R.drawable.v8);
        vampireImageList.add(R.drawable.v9);
        vampireImageList.add(R.drawable.v10);
        vampireImageList.add(R.drawable.v11);
        vampireImageList.add(R.drawable.v12);
        vampireImageList.add(R.drawable.v13);
        vampireImageList.add(R.drawable.v14);
        vampireImageList.add(R.drawable.v15);
        vampireImageList.add(R.drawable.v16);
        vampireImageList.add(R.drawable.v17);
        vampireImageList.add(R.drawable.v18);
        vampireImageList.add(R.drawable.v19);
        vampireImageList.add(R.drawable.v20);
        vampireImageList.add(R.drawable.v21);
        vampireImageList.add(R.drawable.v22);
        vampireImageList.add(R.drawable.v23);
        vampireImageList.add(R.drawable.v24);
        vampireImageList.add(R.drawable.v25);
        vampireImageList.add(R.drawable.v26);
        vampireImageList.add(R.drawable.v27);
        vampireImageList.add(R.drawable.v28);
        vampireImageList.add(R.drawable.v29);
        vampireImageList.add(R.drawable.v30);
        vampireImageList.add(R.drawable.v31);
        vampireImageList.add(R.drawable.v32);
        vampireImageList.add(R.drawable.v33);
        vampireImageList.add(R.drawable.v34);
        vampireImageList.add(R.drawable.v35);
        vampireImageList.add(R.drawable.v36);
        vampireImageList.add(R.drawable.v37);
        vampireImageList.add(R.drawable.v38);
        vampireImageList.add(R.drawable.v39);
        vampireImageList.add(R.drawable.v40);
        vampireImageList.add(R.drawable.v41);
        vampireImageList.add(R.drawable.v42);
        vampireImageList.add(R.drawable.v43);
        vampireImageList.add(R.drawable.v44);
        vampireImageList.add(R.drawable.v45);
        vampireImageList.add(R.drawable.v46);
        vampireImageList.add(R.drawable.v47);
        vampireImageList.add(R.drawable.v48);
        vampireImageList.add(R.drawable.v49);
        vampireImageList.add(R.drawable.v50);
        vampireImageList.add(R.drawable.v51);
        vampireImageList.add(R.drawable.v52);
        vampireImageList.add(R.drawable.v53);
        vampireImageList.add(R.drawable.v54);
        vampireImageList.add(R.drawable.v55);
        vampireImageList.add(R.drawable.v56);
        vampireImageList.add(R.drawable.v57);
        vampireImageList.add(R.drawable.v58);
        vampireImageList.add(R.drawable.v59);
        vampireImageList.add(R.drawable.v60);
        vampireImageList.add(R.drawable.v61);
        vampireImageList.add(R.drawable.v62);
        vampireImageList.add(R.drawable.v63);
    }

    /**
     * Forty-five zombie drawables in display order, indexed by zombieListener.
     */
    private void createZombieList() {
        zombieImageList = new ArrayList<>();
        zombieImageList.add(R.drawable.zom1);
        zombieImageList.add(R.drawable.zom2);
        zombieImageList.add(R.drawable.zom3);
        zombieImageList.add(R.drawable.zom4);
        zombieImageList.add(R.drawable.zom5);
        zombieImageList.add(R.drawable.zom6);
        zombieImageList.add(R.drawable.zom7);
        zombieImageList.add(R.drawable.zom8);
        zombieImageList.add(R.drawable.zom9);
        zombieImageList.add(R.drawable.zom10);
        zombieImageList.add(R.drawable.zom11);
        zombieImageList.add(R.drawable.zom12);
        zombieImageList.add(R.drawable.zom13);
        zombieImageList.add(R.drawable.zom14);
        zombieImageList.add(R.drawable.zom15);
        zombieImageList.add(R.drawable.zom16);
        zombieImageList.add(R.drawable.zom17);
        zombieImageList.add(R.drawable.zom18);
        zombieImageList.add(R.drawable.zom19);
        zombieImageList.add(R.drawable.zom20);
        zombieImageList.add(R.drawable.zom21);
        zombieImageList.add(R.drawable.zom22);
        zombieImageList.add(R.drawable.zom23);
        zombieImageList.add(R.drawable.zom24);
        zombieImageList.add(R.drawable.zom25);
        zombieImageList.add(R.drawable.zom26);
        zombieImageList.add(R.drawable.zom27);
        zombieImageList.add(R.drawable.zom28);
        zombieImageList.add(R.drawable.zom29);
        zombieImageList.add(R.drawable.zom30);
        zombieImageList.add(R.drawable.zom31);
        zombieImageList.add(R.drawable.zom32);
        zombieImageList.add(R.drawable.zom33);
        zombieImageList.add(R.drawable.zom34);
        zombieImageList.add(R.drawable.zom35);
        zombieImageList.add(R.drawable.zom36);
        zombieImageList.add(R.drawable.zom37);
        zombieImageList.add(R.drawable.zom38);
        zombieImageList.add(R.drawable.zom39);
        zombieImageList.add(R.drawable.zom40);
        zombieImageList.add(R.drawable.zom41);
        zombieImageList.add(R.drawable.zom42);
        zombieImageList.add(R.drawable.zom43);
        zombieImageList.add(R.drawable.zom44);
        zombieImageList.add(R.drawable.zom45);
    }
    /**
     * The entry at index 0 is the "none" choice: effectListener clears the overlay for position 0
     * instead of loading a drawable. The sixteen real effects therefore sit at positions 1 to 16.
     */
    private void createEffect() {
        effectImageList = new ArrayList<>();
        effectImageList.add(R.drawable._none);
        effectImageList.add(R.drawable.ef1);
        effectImageList.add(R.drawable.ef2);
        effectImageList.add(R.drawable.ef3);
        effectImageList.add(R.drawable.ef4);
        effectImageList.add(R.drawable.ef5);
        effectImageList.add(R.drawable.ef6);
        effectImageList.add(R.drawable.ef7);
        effectImageList.add(R.drawable.ef8);
        effectImageList.add(R.drawable.ef9);
        effectImageList.add(R.drawable.ef10);
        effectImageList.add(R.drawable.ef11);
        effectImageList.add(R.drawable.ef12);
        effectImageList.add(R.drawable.ef13);
        effectImageList.add(R.drawable.ef14);
        effectImageList.add(R.drawable.ef15);
        effectImageList.add(R.drawable.ef16);
    }
    /**
     * Adds the tapped sticker as a new clip-art view on top of the frame. The sticker, hand, head,
     * vampire and zombie listeners below differ only in which resource list they read.
     */
    private class stickerListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            seekBarOp.setVisibility(View.VISIBLE);
            // Showing the slider and restoring SeekProgress first means the new piece starts under
            // the current clip-art opacity. If the value differs, the change listener also runs
            // ChangeOp on the existing pieces.
            seekBarOp.setProgress(SeekProgress);
            scounter++;
            final mmo_ClipArts ca = new mmo_ClipArts(mmo_EditingActivity.this, options,
                    "drawable://" + String.valueOf(stickerImageList.get(position)));
            // The id is set before the view is added, so DisableAll and ChangeOp can find this
            // piece again by scounter's value.
            ca.setId(scounter);
            sticker_framelayout.addView(ca);
            // A tap on a placed piece raises it above its siblings in sticker_framelayout, which
            // also changes the order those views are drawn in.
            ca.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ca.bringToFront();
                }
            });
        }
    }

    private class handListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            seekBarOp.setVisibility(View.VISIBLE);
            seekBarOp.setProgress(SeekProgress);
            scounter++;
            final mmo_ClipArts ca = new mmo_ClipArts(mmo_EditingActivity.this, options,
                    "drawable://" + String.valueOf(handImageList.get(position)));
            ca.setId(scounter);
            sticker_framelayout.addView(ca);



            ca.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ca.bringToFront();
                }
            });
        }
    }

    private class headListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            seekBarOp.setVisibility(View.VISIBLE);
            seekBarOp.setProgress(SeekProgress);
            scounter++;
            final mmo_ClipArts ca = new mmo_ClipArts(mmo_EditingActivity.this, options,
                    "drawable://" + String.valueOf(headImageList.get(position)));
            ca.setId(scounter);
            sticker_framelayout.addView(ca);
            ca.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ca.bringToFront();
                }
            });
        }
    }

    private class vampireListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            seekBarOp.setVisibility(View.VISIBLE);
            seekBarOp.setProgress(SeekProgress);
            scounter++;
            final mmo_ClipArts ca = new mmo_ClipArts(mmo_EditingActivity.this, options,
                    "drawable://" + String.valueOf(vampireImageList.get(position)));
            ca.setId(scounter);
            sticker_framelayout.addView(ca);
            ca.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ca.bringToFront();
                }
            });
        }
    }

    private class zombieListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            seekBarOp.setVisibility(View.VISIBLE);
            seekBarOp.setProgress(SeekProgress);
            scounter++;
            final mmo_ClipArts ca = new mmo_ClipArts(mmo_EditingActivity.this, options,
                    "drawable://" + String.valueOf(zombieImageList.get(position)));
            ca.setId(scounter);
            sticker_framelayout.addView(ca);
            ca.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ca.bringToFront();
                }
            });
        }
    }

    /**
     * Sets or clears the full-frame effect overlay. The slider is hidden and set to EffectProgress
     * first, and it is shown again only when a real effect, not the "none" entry, is chosen.
     */
    private class effectListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            seekBarOp.setVisibility(View.GONE);
            seekBarOp.setProgress(EffectProgress);
            if(position==0){
                effectImage.setBackgroundDrawable(null);
            }
            else {
                seekBarOp.setVisibility(View.VISIBLE);
                // The effect is applied as the overlay's background; onClick later treats a
                // non-null background as "an effect is active".
                effectImage.setBackgroundResource(effectImageList.get(position));
            }
        }
    }

    /**
     * Turns raw touches on a RecyclerView into single-tap item clicks without consuming them, so
     * the list still scrolls normally.
     */
    private static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        GestureDetector mGestureDetector;
        private final OnItemClickListener mListener;

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureListener());
        }

        /**
         * The gesture detector sees every intercepted event but reports true only on a single
         * tap-up, so a swipe never counts as a click. The method always returns false, so the
         * RecyclerView keeps handling the touch itself. The position passed on is the adapter
         * position of the child under the finger.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Only onSingleTapUp is overridden, and it always returns true; that return value is what
         * the detector passes back to onInterceptTouchEvent as a completed tap.
         */
        class GestureListener extends GestureDetector.SimpleOnGestureListener {


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        }


    }

    /**
     * One click handler for the back button, the save button, the empty frame, the text tool and
     * the six category buttons. Most cases first call DisableAll so clip arts leave their edit
     * state, then set IsEffect to match the slider's new purpose.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layoutBack:
                IsEffect = false;
                seekBarOp.setVisibility(View.GONE);

                finish();
                break;
            // A tap on the empty frame deselects everything and closes all lists. The slider falls
            // back to effect mode and stays visible only if an effect overlay is present;
            // otherwise it is left as it was.
            case R.id.sticker_framelayout:

                DisableAll();
                removeStickerBorder();
                IsEffect=false;
                if(effectImage.getBackground()!= null){
                    IsEffect=true;
                    seekBarOp.setVisibility(View.VISIBLE);
                }
                sticker_recycler_view.setVisibility(View.GONE);
                hand_recycler_view.setVisibility(View.GONE);
                head_recycler_view.setVisibility(View.GONE);
                vampire_recycler_view.setVisibility(View.GONE);
                zombie_recycler_view.setVisibility(View.GONE);
                effect_recycler_view.setVisibility(View.GONE);
                break;
            // Edit handles are turned off before the capture so they do not appear in the saved
            // image. The cached frame is copied with createBitmap before the cache is turned off,
            // because turning it off releases the cached bitmap.
            case R.id.imgSave:
                DisableAll();
                IsEffect = false;
                seekBarOp.setVisibility(View.GONE);
                removeStickerBorder();
                mainFrame.setDrawingCacheEnabled(true);

                Bitmap bitmapSticker = Bitmap.createBitmap(mainFrame.getDrawingCache());
                mainFrame.setDrawingCacheEnabled(false);
                mmo_Util.saveImage(mmo_EditingActivity.this, bitmapSticker,
                        "InjuryPhoto");
                startActivity(new Intent(getApplicationContext(),mmo_ShareAct.class));
                // The ad is shown only if it finished loading in time; otherwise saving moves on
                // to the share screen with no ad.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                break;
            case R.id.text_layout:
                DisableAll();
                IsEffect = false;
                seekBarOp.setVisibility(View.GONE);
                sticker_recycler_view.setVisibility(View.GONE);
                head_recycler_view.setVisibility(View.GONE);
                vampire_recycler_view.setVisibility(View.GONE);
                hand_recycler_view.setVisibility(View.GONE);
                zombie_recycler_view.setVisibility(View.GONE);
                effect_recycler_view.setVisibility(View.GONE);
                // The text editor is started for a result; on RESULT_OK, onActivityResult reads
                // the rendered text bitmap that it leaves in a static field.
                Intent addTxtIntent = new Intent(getApplicationContext(), mmo_TextDemosActivity.class);
                startActivityForResult(addTxtIntent, REQ_TEXT);
                break;
            // Each category button builds a fresh adapter for its list and flips that list's
            // visibility, so a second tap on the same button closes it. It then hides the other
            // five lists. Leaving effect mode also hides the slider, which a later item tap shows
            // again for clip-art opacity.
            case R.id.tattoo_layout:
                DisableAll();
                if (IsEffect) {
                    seekBarOp.setVisibility(View.GONE);
                }
                IsEffect = false;
                recyclerViewAdp=new mmo_ARecyclerViewAdp(this,stickerImageList);
                sticker_recycler_view.setLayoutManager(new LinearLayoutManager(mmo_EditingActivity.this,LinearLayoutManager.HORIZONTAL,false));
                sticker_recycler_view.setAdapter(recyclerViewAdp);
                if(sticker_recycler_view.getVisibility()==View.VISIBLE)
                    sticker_recycler_view.setVisibility(View.GONE);
                else
                    sticker_recycler_view.setVisibility(View.VISIBLE);
                hand_recycler_view.setVisibility(View.GONE);
                head_recycler_view.setVisibility(View.GONE);
                vampire_recycler_view.setVisibility(View.GONE);
                zombie_recycler_view.setVisibility(View.GONE);
                effect_recycler_view.setVisibility(View.GONE);

                break;
            case R.id.hand_layout:
                DisableAll();
                if (IsEffect) {
                    seekBarOp.setVisibility(View.GONE);
                }
                IsEffect = false;
                recyclerViewAdp=new mmo_ARecyclerViewAdp(this,handImageList);
                hand_recycler_view.setLayoutManager(new LinearLayoutManager(mmo_EditingActivity.this,LinearLayoutManager.HORIZONTAL,false));
                hand_recycler_view.setAdapter(recyclerViewAdp);
                if(hand_recycler_view.getVisibility()==View.VISIBLE)
                    hand_recycler_view.setVisibility(View.GONE);
                else
                    hand_recycler_view.setVisibility(View.VISIBLE);

                sticker_recycler_view.setVisibility(View.GONE);
                head_recycler_view.setVisibility(View.GONE);
                vampire_recycler_view.setVisibility(View.GONE);
                zombie_recycler_view.setVisibility(View.GONE);
                effect_recycler_view.setVisibility(View.GONE);

                break;
            case R.id.head_layout:
                DisableAll();
                if (IsEffect) {
                    seekBarOp.setVisibility(View.GONE);
                }
                IsEffect = false;
                recyclerViewAdp=new mmo_ARecyclerViewAdp(this,headImageList);
                head_recycler_view.setLayoutManager(new LinearLayoutManager(mmo_EditingActivity.this,LinearLayoutManager.HORIZONTAL,false));
                head_recycler_view.setAdapter(recyclerViewAdp);
                if(head_recycler_view.getVisibility()==View.VISIBLE)
                    head_recycler_view.setVisibility(View.GONE);
                else
                    head_recycler_view.setVisibility(View.VISIBLE);
                sticker_recycler_view.setVisibility(View.GONE);
                hand_recycler_view.setVisibility(View.GONE);
                vampire_recycler_view.setVisibility(View.GONE);
                zombie_recycler_view.setVisibility(View.GONE);
                effect_recycler_view.setVisibility(View.GONE);
                break;
            case R.id.vampire_layout:
                DisableAll();
                if (IsEffect) {
                    seekBarOp.setVisibility(View.GONE);
                }
                IsEffect = false;
                recyclerViewAdp=new mmo_ARecyclerViewAdp(this,vampireImageList);
                vampire_recycler_view.setLayoutManager(new LinearLayoutManager(mmo_EditingActivity.this,LinearLayoutManager.HORIZONTAL,false));
                vampire_recycler_view.setAdapter(recyclerViewAdp);
                if(vampire_recycler_view.getVisibility()==View.VISIBLE)
                    vampire_recycler_view.setVisibility(View.GONE);
                else
                    vampire_recycler_view.setVisibility(View.VISIBLE);
                sticker_recycler_view.setVisibility(View.GONE);
                head_recycler_view.setVisibility(View.GONE);
                hand_recycler_view.setVisibility(View.GONE);
                zombie_recycler_view.setVisibility(View.GONE);
                effect_recycler_view.setVisibility(View.GONE);
                break;
            case R.id.zombie_layout:
                DisableAll();
                if (IsEffect) {
                    seekBarOp.setVisibility(View.GONE);
                }
                IsEffect = false;
                recyclerViewAdp=new mmo_ARecyclerViewAdp(this,zombieImageList);
                zombie_recycler_view.setLayoutManager(new LinearLayoutManager(mmo_EditingActivity.this,LinearLayoutManager.HORIZONTAL,false));
                zombie_recycler_view.setAdapter(recyclerViewAdp);
                if(zombie_recycler_view.getVisibility()==View.VISIBLE)
                    zombie_recycler_view.setVisibility(View.GONE);
                else
                    zombie_recycler_view.setVisibility(View.VISIBLE);
                sticker_recycler_view.setVisibility(View.GONE);
                head_recycler_view.setVisibility(View.GONE);
                vampire_recycler_view.setVisibility(View.GONE);
                hand_recycler_view.setVisibility(View.GONE);
                effect_recycler_view.setVisibility(View.GONE);

                break;
            // Opening the effect list switches the slider to overlay mode. The slider appears
            // straight away only if an overlay is already set, at the stored EffectProgress.
            // Closing the list hides the slider as well.
            case R.id.effect_layout:
                DisableAll();
                IsEffect = true;
                recyclerViewAdp=new mmo_ARecyclerViewAdp(this,effectImageList);
                effect_recycler_view.setAdapter(recyclerViewAdp);
                effect_recycler_view.setLayoutManager(new LinearLayoutManager(mmo_EditingActivity.this,LinearLayoutManager.HORIZONTAL,false));

                if(effect_recycler_view.getVisibility()==View.VISIBLE) {

                    effect_recycler_view.setVisibility(View.GONE);
                    seekBarOp.setVisibility(View.GONE);
                }
                else {
                    effect_recycler_view.setVisibility(View.VISIBLE);
                    Log.d("MyLog", "Drw " +  effectImage.getBackground());
                    if (effectImage.getBackground() != null) {
                        seekBarOp.setVisibility(View.VISIBLE);
                        seekBarOp.setProgress(EffectProgress);
                    }
                }
                sticker_recycler_view.setVisibility(View.GONE);
                head_recycler_view.setVisibility(View.GONE);
                vampire_recycler_view.setVisibility(View.GONE);
                hand_recycler_view.setVisibility(View.GONE);
                zombie_recycler_view.setVisibility(View.GONE);

                break;

        }
    }


    /**
     * Reports whether the device has an active network that is connected or connecting; a missing
     * active network counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Takes every clip art in the frame out of its edit state. Only children that are mmo_ClipArts
     * are touched, and each is found again through findViewById using the id given from scounter.
     */
    private void DisableAll() {

        for (int count = 0; count < sticker_framelayout.getChildCount(); count++) {
            if (sticker_framelayout.getChildAt(count) instanceof mmo_ClipArts) {
                mmo_ClipArts layout = findViewById(sticker_framelayout.getChildAt(count).getId());
                layout.disableAll();
            }

        }
    }

    /**
     * Runs after a slider change in clip-art mode and calls setop on every mmo_ClipArts child of
     * the frame, found the same way as in DisableAll.
     */
    public void ChangeOp() {

        for (int count = 0; count < sticker_framelayout.getChildCount(); count++) {
            if (sticker_framelayout.getChildAt(count) instanceof mmo_ClipArts) {
                mmo_ClipArts layout = findViewById(sticker_framelayout.getChildAt(count).getId());
                layout.setop();
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the text editor adds a sticker, so a cancelled editor adds
        // nothing.
        if (resultCode == RESULT_OK && requestCode == REQ_TEXT) {
            addTextSticker();
        }
    }

    /**
     * Wraps the bitmap left by mmo_TextDemosActivity in a new sticker view, adds it to the frame
     * at full size, records it in mViews and makes it the one in edit mode.
     */
    private void addTextSticker() {

        final mmo_AStickerView textSticker = new mmo_AStickerView(this);
        textSticker.setBitmap(mmo_TextDemosActivity.finalBitmapText);

        textSticker.setOperationListener(new mmo_AStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(textSticker);
                sticker_framelayout.removeView(textSticker);
            }

            @Override
            public void onEdit(mmo_AStickerView mStickerView) {
                // mCurrentView is non-null here, because setCurrentEdit runs for every text
                // sticker as it is added, before any of its callbacks can fire.
                mCurrentView.setInEdit(false);
                mCurrentView = mStickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(mmo_AStickerView mStickerView) {
                // Moves the sticker to the end of mViews, and does nothing if it is already last.
                // Example: with [A, B, C], onTop(A) removes index 0 to leave [B, C], then appends
                // A to give [B, C, A].
                int position = mViews.indexOf(mStickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mmo_AStickerView stickerTemp = (mmo_AStickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        sticker_framelayout.addView(textSticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(textSticker);
        setCurrentEdit(textSticker);
    }

    /**
     * Keeps at most one text sticker in edit mode: the previous one is switched off before the new
     * one is switched on.
     */
    private void setCurrentEdit(mmo_AStickerView mStickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = mStickerView;
        mStickerView.setInEdit(true);
    }

    /**
     * Clears the edit state of the current text sticker, if any, so its frame and handles are
     * hidden, for example before the save capture.
     */
    protected void removeStickerBorder() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }
}
