/*
 * Shows one upanishad verse, chosen by a dotted id from the launching intent, with its texts,
 * glossary, description, audio and share link. getdata reads the upanishad's whole node from
 * Firebase Realtime Database, and BackgroudnThreadVerses parses its JSON off the UI thread into
 * chapters, sections and verses. onPostExecute picks the verse list by the id's segment count.
 * ShowDataAll fills the screen and keeps that list in Allverses, and ShowNextPrev then walks it
 * through the next and Prev links. One MediaPlayer streams the current AudioUrl, with the buffer
 * spinner as its busy flag and a Handler loop moving the seek bar.
 */
package in.valvalor.upanishad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.truizlop.fabreveallayout.FABRevealLayout;
import com.truizlop.fabreveallayout.OnRevealChangeListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import settergetter.UpDetailGtSt;
import settergetter.UpDetailVerses;
import settergetter.Upchapter;
import settergetter.Upsections;

import settergettergita.UpanishdhDetailGlossaryGtSt;

import util.AppController;
import util.ContentItem;
import util.FunctionLoder;
import util.SharedPreferenceConstant;
import util.TypefaceSpan;
import util.Typefaces;
import util.Utilities;
import util.Utils;

/**
 * Activity that also serves as the MediaPlayer completion listener and the seek bar's change
 * listener. onCreate registers it for both, so the end of a stream and a user's seek arrive in the
 * methods below rather than in anonymous classes.
 */
public class UpVerseDetailFromReferance extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Content views come in heading and body pairs: hedverses with txtverse_skt,
     * hedtransliteration with verse_tl, hedanyanya with anvaya_skt, txthhindi with txthtrans,
     * hedanytranslation with anvaya_tl, hedmeaning with txt_meaning_en, and hedglossary with
     * txtglossary. The display code shows or hides each pair together.
     */
    TextView txtverse_skt, verse_tl, txt_meaning_en, hedmeaning, hedglossary, txthhindi, btnnext, btnprevious;
    WebView txtglossary, txtDescription;
    TextView anvaya_tl, anvaya_skt, txthtrans,hedanytranslation;
    ImageButton btnPlay, btnNext, btnPrevious, btnstop;
    TextView hedanyanya, hedtransliteration, hedverses;

    /**
     * Its range is set to 100 whenever a stream starts or stops. mUpdateTimeTask moves it during
     * playback, and onStopTrackingTouch turns a user's drag back into a seek.
     */
    private SeekBar songProgressBar;
    /**
     * The only player for the activity's lifetime. It is created in onCreate, reset by playSong
     * before each new stream, paused, resumed or stopped by the buttons, and released in
     * onDestroy.
     */
    private MediaPlayer mp;
    private Utilities utils;
    /**
     * Dotted verse id from the intent extra "u", such as "up.2.3.7". getdata turns it into the
     * share path, the database key (first segment) and VerseNo (last segment).
     */
    String u;
    UpDetailVerses verses;
    /**
     * Verses of the chapter or section being shown, replaced by ShowDataAll on each load.
     * ShowNextPrev searches only this list, so a neighbour link that points outside it leaves the
     * screen as it is.
     */
    ArrayList<UpDetailVerses> Allverses = new ArrayList<UpDetailVerses>();
    /**
     * Slash-separated path of the following verse, copied from the shown verse's n. While it is
     * empty, the next button changes nothing on screen.
     */
    String next = "";
    /**
     * Slash-separated path of the preceding verse, copied from the shown verse's p. While it is
     * empty, the previous button changes nothing on screen.
     */
    String Prev = "";
    String MusicId = "1.1";
    /**
     * True after a pause or after a stream ends; the play button then resumes with mp.start()
     * instead of streaming again. Next, previous and musicplayer set it back to false, as does
     * stop when audio is playing.
     */
    boolean paused = false;
    boolean playall = false;
    boolean firsttime = false;
    /**
     * Created with the activity on the main thread, so the posted progress task runs on the UI
     * thread and may update the seek bar directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Only ever assigned false in this class, which sends musicplayer to its playSong branch.
     */
    boolean IsBuffer = false;
    /**
     * Stream URL of the shown verse, or "" when it has none; the play button shows a toast instead
     * of playing while it is empty. ShowDataAll and ShowNextPrev set it for each verse they
     * display.
     */
    String AudioUrl = "";
    RelativeLayout secondaryrelative;
    ImageButton closeview;
    ScrollView scrollView;
    RelativeLayout relativeLayout;
    FrameLayout NxtPrv;
    /**
     * Text put in share intents. getdata sets it to the site path of the opened verse, and
     * ShowNextPrev to that of each verse reached by the buttons; Anylasis also puts it in the
     * analytics screen name.
     */
    String shareurl = "http://upanishads.example/";
    FloatingActionButton fab;
    /**
     * Helper built in onCreate. Its ShowTxt receives each verse's markdown together with
     * txtDescription.
     */
    FunctionLoder fx;
    /**
     * Loading indicator. getdata and the parse task show it, and it is hidden once the list is
     * handled or the read is cancelled.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Database handle and the reference to the upanishad's node, both set anew by each getdata
     * call.
     */
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * Dot-separated parts of u. onPostExecute reads its length: 2 means verses directly under the
     * upanishad, 3 a chapter's verses, and 4 a section's verses.
     */
    String[] chapter;
    /**
     * Last part of u. ShowDataAll compares it with each verse's u to pick the verse to show first.
     */
    String VerseNo;

    /**
     * Binds every view, sets up the player, the markdown WebView, fonts and all click listeners,
     * and only then calls getdata(u). That order makes sure every field the load callbacks touch
     * is assigned before any data can arrive.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versesdetailup);
        ActionBar actionBar = getSupportActionBar();
        // The tinted back arrow is cosmetic. If the drawable or the action bar is missing, the
        // exception is only logged and the screen still opens.
        try {
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.iconcolor), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Analytics tracker from the application object, used by Anylasis to report each load.
        mTracker = AppController.getInstance().getDefaultTracker();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        txtglossary = (WebView) findViewById(R.id.txtglossary);
        txtglossary.setBackgroundColor(Color.parseColor("#fafafa"));
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        txtverse_skt = (TextView) findViewById(R.id.txtverse_skt);
        verse_tl = (TextView) findViewById(R.id.verse_tl);
        txt_meaning_en = (TextView) findViewById(R.id.txt_meaning_en);
        // Starts hidden; it is shown only for a verse that has meaning_en and no auro_md.
        txt_meaning_en.setVisibility(View.GONE);
        anvaya_tl = (TextView) findViewById(R.id.txtanvaya_tl);
        anvaya_skt = (TextView) findViewById(R.id.anvaya_skt);
        txthtrans = (TextView) findViewById(R.id.txthtrans);
        NxtPrv = (FrameLayout) findViewById(R.id.NxtPrv);
        // The navigation bar is visible from the start, but taps change nothing until a loaded
        // verse has set next or Prev.
        NxtPrv.setVisibility(View.VISIBLE);
        btnnext = (TextView) findViewById(R.id.btnnext);
        btnprevious = (TextView) findViewById(R.id.btnprev);
        relativeLayout = (RelativeLayout) findViewById(R.id.reboot);
        // The whole content area stays INVISIBLE until ShowDataAll receives a non-empty verse
        // list, so a failed or empty load never shows a half-filled verse.
        relativeLayout.setVisibility(View.INVISIBLE);
        closeview = (ImageButton) findViewById(R.id.search_close_btn);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        btnstop = (ImageButton) findViewById(R.id.btnstop);
        bufferprogress = (ProgressBar) findViewById(R.id.progressBar4);
        secondaryrelative = (RelativeLayout) findViewById(R.id.secondaryid);
        hedverses = (TextView) findViewById(R.id.textView7);
        hedtransliteration = (TextView) findViewById(R.id.txttr);
        hedanyanya = (TextView) findViewById(R.id.txtan);
        txthhindi = (TextView) findViewById(R.id.txthhindi);
        hedanytranslation = (TextView)findViewById(R.id.anytrans);
        hedmeaning = (TextView) findViewById(R.id.men);
        hedglossary = (TextView) findViewById(R.id.glo);
        txtDescription = (WebView) findViewById(R.id.txtdescript);
        try {
            // The listeners are registered on the new player here, before any data source is set,
            // so every later stream reports its completion to this activity.
            songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
            // Mediaplayer
            mp = new MediaPlayer();
            utils = new Utilities();
            songProgressBar.setOnSeekBarChangeListener(this);
            mp.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getExtras() returns null when the intent carries no extras, and the call below then
        // throws. The catch leaves u null, so getdata cannot build a path and no verse is shown.
        Bundle bundle = getIntent().getExtras();
        try {
            if (bundle.getString("u") != null) {
                u = bundle.getString("u");
                // Placeholder title; ShowDataAll replaces it with the verse's own title once the
                // data is parsed.
                setActionBarTitle(UpVerseDetailFromReferance.this, "Detail", getSupportActionBar());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            fx = new FunctionLoder(this);
            // JavaScript, file access and DOM storage are enabled for the bundled markdown page
            // loaded at the end of this block. Where a setting is set more than once, the last
            // call is the one in effect.
            txtDescription.getSettings().setJavaScriptEnabled(true);
            txtDescription.getSettings().setBuiltInZoomControls(false);
            txtDescription.setHorizontalScrollBarEnabled(true);
            txtDescription.setHorizontalFadingEdgeEnabled(false);
            txtDescription.setHorizontalScrollbarOverlay(false);
            txtDescription.setVerticalScrollBarEnabled(true);
            txtDescription.setBackgroundColor(Color.parseColor("#F1F1F1"));

            txtDescription.getSettings().setDefaultFontSize(15);
            txtDescription.getSettings().setJavaScriptEnabled(true);
            txtDescription.getSettings().setAllowFileAccess(true);
            txtDescription.setWebChromeClient(new WebChromeClient());

            txtDescription.getSettings().setAppCacheEnabled(true);
            txtDescription.getSettings().setDomStorageEnabled(true);

            txtDescription.getSettings().setPluginState(WebSettings.PluginState.ON);
            // This later call turns the app cache back off, and LOAD_NO_CACHE makes the view load
            // resources without reading its HTTP cache.
            txtDescription.getSettings().setAppCacheEnabled(false);
            txtDescription.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            txtDescription.getSettings().setJavaScriptEnabled(true);
            txtDescription.loadUrl("file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The first three calls sit in the outer try and the rest in an inner one. A failure
            // among the Sanskrit fonts skips every later font, while a failure in the inner group
            // leaves the Sanskrit fonts applied.
            Utils.SetSanskritFont(UpVerseDetailFromReferance.this, txtverse_skt);
            Utils.SetSanskritFont(UpVerseDetailFromReferance.this, anvaya_skt);
            Utils.SetSanskritFont(UpVerseDetailFromReferance.this, txthtrans);
            try {
                Utils.SettransliterationFont(UpVerseDetailFromReferance.this, anvaya_tl);
                Utils.SettransliterationFont(UpVerseDetailFromReferance.this, verse_tl);
                Utils.SetNormalFont(UpVerseDetailFromReferance.this, txt_meaning_en);
                Utils.SetActionbarFont(UpVerseDetailFromReferance.this, btnnext);
                Utils.SetActionbarFont(UpVerseDetailFromReferance.this, btnprevious);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The reveal layout is switched to its main view once at start. Tapping the secondary
            // layout or the close button returns to the main view as well.
            final FABRevealLayout fabRevealLayout = (FABRevealLayout) findViewById(R.id.fab_reveal_layout);
            configureFABReveal(fabRevealLayout);
            secondaryrelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fabRevealLayout.revealMainView();
                }
            });
            fabRevealLayout.revealMainView();
            closeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fabRevealLayout.revealMainView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Next: ShowNextPrev runs first. Because this click already runs on the UI thread,
        // runOnUiThread inside it executes at once, so the new verse and its AudioUrl are in place
        // before the old audio is stopped below.
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ShowNextPrev(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    playall = false;
                    firsttime = false;
                    paused = false;
                    // The player is left alone while the buffer spinner is VISIBLE. Otherwise a
                    // playing stream is stopped, the icon reset to play and the bar reset to 0 of
                    // 100. The flags are cleared either way, so the next play tap streams the new
                    // verse's AudioUrl from scratch.
                    if (bufferprogress.getVisibility() != View.VISIBLE) {
                        if (mp != null && mp.isPlaying()) {
                            IsBuffer = false;
                            paused = false;
                            mp.stop();
                            btnPlay.setImageResource(R.drawable.btn_play);
                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
        // Previous: same sequence as the next button, with ShowNextPrev(false) following the Prev
        // link before any audio is stopped.
        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ShowNextPrev(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    playall = false;
                    firsttime = false;
                    paused = false;
                    if (bufferprogress.getVisibility() != View.VISIBLE) {
                        if (mp != null && mp.isPlaying()) {
                            IsBuffer = false;
                            paused = false;
                            mp.stop();


                            btnPlay.setImageResource(R.drawable.btn_play);
                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        try {
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // These are MediaPlayer's buffering-start (701) and buffering-end (702) codes.
                    // The buffer spinner's visibility is the only busy flag: play, stop, next and
                    // previous all ignore the player while it is VISIBLE. It is set VISIBLE in
                    // playSong and cleared on 702, in onPrepared or in onError.
                    switch (what) {

                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            bufferprogress.setVisibility(View.VISIBLE);

                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            bufferprogress.setVisibility(View.INVISIBLE);


                            break;
                        default:

                            break;

                    }
                    // Returning false reports the info as not handled; the spinner change above is
                    // the only effect of this listener.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Play works as a toggle with five outcomes. No AudioUrl shows a toast, and a VISIBLE
        // spinner ignores the tap. A playing stream is paused and paused set; a paused or finished
        // one resumes with start(). Otherwise a new stream begins through musicplayer once a
        // network connection is found.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (AudioUrl != null && !AudioUrl.equals("")) {


                        if (bufferprogress.getVisibility() != View.VISIBLE) {
                            if (mp != null && mp.isPlaying()) {

                                mp.pause();
                                paused = true;
                                btnPlay.setImageResource(R.drawable.btn_play);


                            } else {
                                if (mp != null) {
                                    if (paused) {
                                        // After a pause, start() continues from the paused
                                        // position. After onCompletion, it plays the loaded stream
                                        // again from the beginning without preparing it anew.
                                        mp.start();

                                        btnPlay.setImageResource(R.drawable.btn_pause);

                                    } else {
                                        // The network check happens before streaming: without a
                                        // connection nothing is prepared and only a toast appears.
                                        // musicplayer checks the connection again before calling
                                        // playSong.
                                        if (Utils.haveNetworkConnection(UpVerseDetailFromReferance.this)) {
                                            try {
                                                musicplayer(AudioUrl);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(UpVerseDetailFromReferance.this, "Please check internet connection", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        Toast.makeText(UpVerseDetailFromReferance.this, "No audio Available", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Stop keeps the current verse and acts only on a playing stream, and not while the
        // spinner is VISIBLE. A paused stream is therefore left with paused true and resumes on
        // the next play tap.
        btnstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    playall = false;
                    firsttime = false;
                    if (bufferprogress.getVisibility() != View.VISIBLE) {
                        if (mp != null && mp.isPlaying()) {
                            IsBuffer = false;
                            paused = false;
                            mp.stop();
                            btnPlay.setImageResource(R.drawable.btn_play);
                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts the asynchronous load; everything shown later arrives through the Firebase
        // callback and the parse task.
        getdata(u);
    }

    /**
     * Begins playback of audiourl from scratch. It clears paused and stops any playing stream.
     * With IsBuffer false, it then calls playSong when a network connection exists, or shows a
     * toast when not. Every exception is logged and swallowed, so a failed start leaves the play
     * icon as it was.
     */
    public void musicplayer(String audiourl) {

        try {
            paused = false;
            try {
                // A playing stream is stopped here; playSong's reset() then takes the player from
                // stopped back to idle, so a new source can be set.
                if (mp != null && mp.isPlaying()) {
                    IsBuffer = false;
                    mp.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            Boolean play = true;
            if (playall) {
                play = false;
            } else {


            }
            try {

                if (!IsBuffer) {

                    if (Utils.haveNetworkConnection(UpVerseDetailFromReferance.this)) {
                        playSong("" + audiourl);
                    } else {
                        Toast.makeText(UpVerseDetailFromReferance.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    if (mp.isPlaying()) {
                        if (mp != null) {

                            mp.pause();
                            btnPlay.setImageResource(R.drawable.btn_play);

                        }
                    } else {
                        if (mp != null) {

                            mp.start();
                            btnPlay.setImageResource(R.drawable.btn_pause);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams url from scratch. reset() returns the player to its idle state, which setDataSource
     * requires after any earlier stream or stop. prepareAsync keeps the UI thread free, and
     * onPrepared starts playback and the progress loop. The spinner is made VISIBLE first, so the
     * controls are locked until 702, onPrepared or onError hides it. If setDataSource or
     * prepareAsync throws, the catch blocks only print, and the spinner stays VISIBLE.
     */
    public void playSong(String url) {

        // Play song
        try {
            bufferprogress.setVisibility(View.VISIBLE);
            mp.reset();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(url);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {

                    // Playback starts as soon as preparation ends. The UI changes are wrapped in
                    // runOnUiThread, and the bar range is set to 0 to 100, the scale on which
                    // mUpdateTimeTask writes utils.getProgressPercentage of position and duration.
                    mp.start();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                bufferprogress.setVisibility(View.INVISIBLE);
                                btnPlay.setImageResource(R.drawable.btn_pause);
                                songProgressBar.setProgress(0);
                                songProgressBar.setMax(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            updateProgressBar();
                        }
                    });
                }
            });
            // Hides the buffer spinner, so the controls work again, and says the audio failed.
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion for it. The play icon and paused flag are left as they were.
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    bufferprogress.setVisibility(View.INVISIBLE);
                    Toast.makeText(UpVerseDetailFromReferance.this, "Audio could not be played", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Schedules the first tick 100 ms from now. mUpdateTimeTask keeps rescheduling itself, and
        // the seek bar's touch callbacks remove it from mHandler.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Updates the seekbar progress every 100 ms
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Each tick reads the duration and position, in milliseconds from MediaPlayer, converts
        // them with utils.getProgressPercentage and sets the bar, then posts itself again 100 ms
        // later. The repost is inside the try, so the first exception ends the loop until
        // updateProgressBar is called again.
        public void run() {
            try {
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();

                // Updating progress bar
                int progress = utils
                        .getProgressPercentage(currentDuration, totalDuration);
                songProgressBar.setProgress(progress);

                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void configureFABReveal(FABRevealLayout fabRevealLayout) {
        fabRevealLayout.setOnRevealChangeListener(new OnRevealChangeListener() {
            @Override
            public void onMainViewAppeared(FABRevealLayout fabRevealLayout, View mainView) {

            }

            @Override
            public void onSecondaryViewAppeared(FABRevealLayout fabRevealLayout, View
                    secondaryView) {

            }
        });
    }

    /**
     * Called when a stream ends. paused is set, so the next play tap calls start() on the finished
     * stream, and the icon returns to play.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        try {


            paused = true;
            btnPlay.setImageResource(R.drawable.btn_play);

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            if (playall) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Removing the task while the user drags keeps the 100 ms updates from moving the thumb
        // under the finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // On release, utils.progressToTimer turns the bar value back into milliseconds against the
        // track's duration, the player seeks there, and the update loop restarts. Removing the
        // callbacks again first keeps a single copy of the loop queued.
        try {
            mHandler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = mp.getDuration();
            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

            // forward or backward to certain seconds
            mp.seekTo(currentPosition);

            // update timer progress again
            updateProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Buffer spinner bound in onCreate; every player control reads its visibility before acting.
     */
    ProgressBar bufferprogress;

    /**
     * When the Rasa-Regular typeface can be loaded, a black colour span and a typeface span cover
     * the whole title; otherwise the plain string is set. A null title or a missing action bar
     * throws inside the try, and the old title stays.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface myTypeface = Typefaces.get(context, "Rasa-Regular");
            if (myTypeface != null) {
                SpannableString SpanString = new SpannableString(title);
                SpanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpanString.setSpan(new util.TypefaceSpan(context, "Rasa-Regular"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the neighbour verse named by next (nxt true) or Prev. Those fields hold
     * slash-separated paths, and only their last segment is compared with each verse's u. So
     * "x/1/5" selects the verse whose u is "5", and only within Allverses, the list most recently
     * set by ShowDataAll. An empty or null link, or one naming no verse there, returns at once and
     * leaves the screen unchanged.
     */
    public void ShowNextPrev(final boolean nxt) {
        // Calls come from the button click handlers on the UI thread, so this block runs at once
        // and finishes before the caller goes on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UpDetailVerses verse = null;
                    if (nxt) {
                        if (next != null && !next.equals("")) {
                            // split drops trailing empty strings, so a link ending in "/" such as
                            // "a/2/7/" still yields "7" as its last segment.
                            String[] spl = next.split("/");
                            for (int i = 0; i < Allverses.size(); i++) {
                                // A verse whose u is null makes equals throw here; the outer catch
                                // then leaves the screen as it was.
                                if (Allverses.get(i).getU().equals(spl[spl.length - 1])) {
                                    verse = Allverses.get(i);
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                    } else {
                        if (Prev != null && !Prev.equals("")) {
                            String[] spl = Prev.split("/");
                            for (int i = 0; i < Allverses.size(); i++) {
                                if (Allverses.get(i).getU().equals(spl[spl.length - 1])) {
                                    verse = Allverses.get(i);
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                    // A link to a verse outside Allverses leaves the screen and the share link
                    // as they are.
                    if (verse == null) {
                        return;
                    }
                    try {
                        // The stored link is appended as it is, since n and p are already slash
                        // paths; getdata, by contrast, first turns the dots of u into slashes.
                        shareurl = "http://upanishads.example/upanishads/" + (nxt ? next : Prev);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The new verse's own links replace next and Prev, so repeated presses walk
                    // the chain one verse at a time.
                    try {
                        next = verse.getN();
                        Prev = verse.getP();


                        setActionBarTitle(UpVerseDetailFromReferance.this, verse.getTitile(), getSupportActionBar());
                        // Reset to "" when the verse has no audio, so the play button cannot
                        // stream the previous verse's URL for this one.
                        if (verse.getAudiourl() != null && !verse.getAudiourl().equals("")) {
                            AudioUrl = verse.getAudiourl();
                        } else {
                            AudioUrl = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Each part shows its heading and body only when non-empty and hides both
                        // otherwise, so nothing from the previously shown verse stays visible.
                        if (verse.getVerse_skt() != null && !verse.getVerse_skt().equals("")) {
                            hedverses.setVisibility(View.VISIBLE);
                            txtverse_skt.setVisibility(View.VISIBLE);
                            txtverse_skt.setText("" + verse.getVerse_skt());
                        } else {
                            hedverses.setVisibility(View.GONE);
                            txtverse_skt.setVisibility(View.GONE);
                        }
                        if (verse.getVerse_tl() != null && !verse.getVerse_tl().equals("")) {
                            hedtransliteration.setVisibility(View.VISIBLE);
                            verse_tl.setVisibility(View.VISIBLE);
                            verse_tl.setText("" + verse.getVerse_tl());
                        } else {
                            hedtransliteration.setVisibility(View.GONE);
                            verse_tl.setVisibility(View.GONE);
                        }
                        if (verse.getAnvaya_skt() != null && !verse.getAnvaya_skt().equals("")) {
                            hedanyanya.setVisibility(View.VISIBLE);
                            anvaya_skt.setVisibility(View.VISIBLE);
                            anvaya_skt.setText(verse.getAnvaya_skt());
                        } else {
                            hedanyanya.setVisibility(View.GONE);
                            anvaya_skt.setVisibility(View.GONE);
                        }
                        // The Hindi explanation goes into txthtrans, under the txthhindi heading.
                        if (verse.getHindi_explain() != null && !verse.getHindi_explain().equals("")) {
                            txthhindi.setVisibility(View.VISIBLE);
                            txthtrans.setVisibility(View.VISIBLE);
                            txthtrans.setText(verse.getHindi_explain());
                        } else {
                            txthhindi.setVisibility(View.GONE);
                            txthtrans.setVisibility(View.GONE);
                        }
                        if (verse.getAnvaya_tl() != null && !verse.getAnvaya_tl().equals("")) {
                            hedanytranslation.setVisibility(View.VISIBLE);
                            anvaya_tl.setVisibility(View.VISIBLE);
                            anvaya_tl.setText(verse.getAnvaya_tl());
                        } else {
                            hedanytranslation.setVisibility(View.GONE);
                            anvaya_tl.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Glossary entries are joined into one HTML line in list order. Each shows
                        // word_skt, word_tl and meaning_en in three font colours, separated by " -
                        // ", with " |  " before every entry after the first. So entries A and B
                        // give "A-part |  B-part" inside font tags. A missing field prints as
                        // "null" through string concatenation.
                        StringBuffer stringBuffer = new StringBuffer();
                        if (verse.getGlossary() != null && !verse.getGlossary().isEmpty()) {
                            int i=0;
                            for (i=0; i < verse.getGlossary().size(); i++) {
                                UpanishdhDetailGlossaryGtSt upanishdhDetailGlossaryGtSt = verse.getGlossary().get(i);
                                if (i == 0) {
                                    stringBuffer.append(" <font color=#00BFA5>" + upanishdhDetailGlossaryGtSt.getWord_skt() + "</font> <font color=#777777> - " + upanishdhDetailGlossaryGtSt.getWord_tl() + "</font> <font color=#000000> - " + upanishdhDetailGlossaryGtSt.getMeaning_en() + "</font>");
                                } else {
                                    stringBuffer.append(" |  <font color=#00BFA5>" + upanishdhDetailGlossaryGtSt.getWord_skt() + "</font> <font color=#777777> - " + upanishdhDetailGlossaryGtSt.getWord_tl() + "</font> <font color=#000000> - " + upanishdhDetailGlossaryGtSt.getMeaning_en() + "</font>");
                                }

                            }
                            if (stringBuffer.toString() != null && !stringBuffer.toString().equals("")) {
                                hedglossary.setVisibility(View.VISIBLE);
                                txtglossary.setVisibility(View.VISIBLE);

                                try {
                                    // The entries are wrapped in a page whose body uses an asset
                                    // font declared with @font-face, medium size and justified
                                    // text.
                                    String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/QuattrocentoSans-Regular.ttf');}" +
                                            "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                                            "</style></head><body>";
                                    String pas = "</body></html>";
                                    String myHtmlString = pish + stringBuffer.toString() + pas;
                                    txtglossary.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                hedglossary.setVisibility(View.GONE);
                                txtglossary.setVisibility(View.GONE);
                            }
                        } else {
                            hedglossary.setVisibility(View.GONE);
                            txtglossary.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // On any error while building the glossary, both views are hidden, so no
                        // half-built list appears.
                        hedglossary.setVisibility(View.GONE);
                        txtglossary.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    try {
                        // The long description (auro_md) takes precedence and hides the meaning.
                        // The English meaning is only considered when auro_md is empty. The
                        // markdown is handed to fx.ShowTxt along with the WebView that loaded the
                        // markdown page in onCreate.
                        if (verse.getAuro_md() != null && !verse.getAuro_md().equals("")) {

                            try {
                                txtDescription.setVisibility(View.VISIBLE);
                                hedmeaning.setVisibility(View.GONE);
                                txt_meaning_en.setVisibility(View.GONE);
                                String heading = "";
                                String FinalString = heading + verse.getAuro_md();
                                fx.ShowTxt(FinalString, txtDescription, 0, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            txtDescription.setVisibility(View.GONE);
                            try {
                                if (verse.getMeaning_en() != null && !verse.getMeaning_en().equals("")) {
                                    hedmeaning.setVisibility(View.VISIBLE);
                                    txt_meaning_en.setVisibility(View.VISIBLE);
                                    txt_meaning_en.setText(verse.getMeaning_en());
                                } else {
                                    hedmeaning.setVisibility(View.GONE);
                                    txt_meaning_en.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    } catch (Exception e) {
                        // If the description step itself throws, the description view is hidden.
                        txtDescription.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a screen view named after the current shareurl and a Share action event to the
     * analytics tracker. getdata calls it right after setting shareurl, so each load is reported
     * under the opened verse's path.
     */
    public void Anylasis() {
        try {
            mTracker.setScreenName("Upanishads Verses List Screen Web Url==" + shareurl);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading the verse named by u. For u "up.2.3.7", it gives a share path ending in
     * up/2/3/7, chapter ["up","2","3","7"], Upanishad "up" as the database key, and VerseNo "7".
     * Each step has its own try, so a bad u only skips the steps that need it.
     */
    public void getdata(String u) {
        try {
            // replaceAll takes a regex, so the dot is escaped; a bare "." would match every
            // character and turn the whole id into slashes.
            shareurl = "http://upanishads.example/upanishads/" + u.replaceAll("\\.", "/");
            avLoadingIndicatorView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Anylasis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String Upanishad = null;
        try {
            chapter = u.split("\\.");
            // An empty first segment leaves Upanishad null.
            if (chapter[0] != null && !chapter[0].equals("")) {
                Upanishad = chapter[0];
            }
            try {
                // split always returns at least one element, so this index is in range; for "up"
                // alone, VerseNo is "up" itself.
                VerseNo = chapter[chapter.length-1];
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            mFirebaseInstance = FirebaseDatabase.getInstance();
            // The reference points at the upanishad's top node, so the read below fetches its
            // whole tree, not just the requested verse.
            mFirebaseDatabase = mFirebaseInstance.getReference(Upanishad);
            mFirebaseDatabase.keepSynced(true);
            // Reads the upanishad's whole node once. keepSynced(true) keeps that node cached on
            // the device so later loads can be served locally. The map is converted to JSON text
            // and parsed off the UI thread by BackgroudnThreadVerses. A failed read ends loading
            // with the content hidden.
            mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // getValue() returns a Map only when the node is an object, and null when the
                    // upanishad does not exist; then loading ends with the content hidden.
                    try {
                        JSONObject json = new JSONObject((Map) dataSnapshot.getValue());
                        // The JSON text, not the map, is handed to the task, which parses it again
                        // with org.json inside doInBackground.
                        BackgroudnThreadVerses backgroudnThread = new BackgroudnThreadVerses(json.toString());
                        backgroudnThread.execute("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        avLoadingIndicatorView.hide();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // A cancelled read only hides the indicator; the content area stays hidden.
                    avLoadingIndicatorView.hide();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Share provider of the menu item, set in onCreateOptionsMenu; setShareIntent does nothing
     * while it is null.
     */
    private ShareActionProvider mShareActionProvider;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The shared menu_main resource is inflated, and every item except share is hidden here.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);

        MenuItem addlocation = menu.findItem(R.id.action_add_location);
        addlocation.setVisible(false);

        MenuItem drawer = menu.findItem(R.id.actiondrawer);
        drawer.setVisible(false);

        MenuItem setting = menu.findItem(R.id.action_add_setting);
        setting.setVisible(false);

        MenuItem filter = menu.findItem(R.id.action_filter);
        filter.setVisible(false);

        MenuItem refresh = menu.findItem(R.id.action_add_refresh);
        refresh.setVisible(false);

        // Locate MenuItem with ShareActionProvider
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareItem.setVisible(true);
        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        // Installs the share intent built from shareurl as it stands when the menu is created.
        setShareIntent(0, "http://upanishads.example/");
        return true;
    }

    private void setShareIntent(int position, String url) {
        try {
            if (mShareActionProvider != null) {
                // Starts from the ContentItem's intent, then sets the type, the subject and the
                // text, the text being shareurl.
                Intent shareIntent = mItems.get(position).getShareIntent(UpVerseDetailFromReferance.this, "");
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Upanishads");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareurl);
                mShareActionProvider.setShareIntent(shareIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three equal items; the only call to setShareIntent reads index 0.
     */
    static ArrayList<ContentItem> getSampleContent() {
        ArrayList<ContentItem> items = new ArrayList<>();
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        items.add(new ContentItem(1, SharedPreferenceConstant.DOMAIN));
        return items;
    }

    /**
     * Built during construction through the static factory, so it exists before
     * onCreateOptionsMenu runs.
     */
    private final ArrayList<ContentItem> mItems = getSampleContent();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow acts like the back key.
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // This case has no return of its own: after share() it falls through to the next case
            // and returns true.
            case R.id.menu_share:
                try {
                    share();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case R.id.action_add_setting:

                return true;
            case R.id.action_add_refresh:
                return true;

            default:
                return false;
        }
    }


    /**
     * Opens the system chooser each time, with shareurl as plain text and "Upanishads" as the
     * subject, separately from the action provider's intent.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Upanishads");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareurl);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources when the activity is destroyed.
        try {
            if (mp != null) {
                mp.release();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Tracker mTracker;

    /**
     * Raw AsyncTask, declared as an inner class so it can reach the activity's views and fields.
     * doInBackground parses the JSON off the UI thread, and onPostExecute, on the UI thread, picks
     * and shows the verse list.
     */
    class BackgroudnThreadVerses extends AsyncTask {
        /**
         * JSON text of the upanishad node, passed in by getdata.
         */
        String json;

        public BackgroudnThreadVerses(String json) {
            this.json = json;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Keeps the indicator up during parsing; getdata has already shown it.
                avLoadingIndicatorView.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs them in that order
         * and makes the result visible on the UI thread. It is null when ParseJsonAll failed, and
         * the lookups in onPostExecute then throw into its catch.
         */
        UpDetailGtSt upDetailGtSt;

        @Override
        protected Object doInBackground(Object[] objects) {

            try {
                upDetailGtSt = ParseJsonAll(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                ArrayList<UpDetailVerses> versarray = new ArrayList<>();
                // Four parts mean upanishad.chapter.section.verse. The chapter whose u equals
                // chapter[1] is found, then its section whose u equals chapter[2], and that
                // section's verses are used. For "up.2.3.7", that is section "3" of chapter "2".
                if (chapter.length == 4) {
                    for (int i = 0; i < upDetailGtSt.getUpchapterArrayList().size(); i++) {
                        if (upDetailGtSt.getUpchapterArrayList().get(i).getU().equals(chapter[1])){
                            Upchapter  upchapter = upDetailGtSt.getUpchapterArrayList().get(i);
                            for (int j = 0; j < upchapter.getUpsectionsArrayList().size(); j++) {
                                Upsections upsections = upchapter.getUpsectionsArrayList().get(j);
                                if (upsections.getU().equals(chapter[2])) {
                                    versarray = upsections.getSectionverses();
                                    break;
                                }
                            }

                        }
                    }
                    // versarray starts as an empty list, so nothing is shown when no chapter or
                    // section matches; the null check covers a section that holds no verse list.
                    if (versarray != null && !versarray.isEmpty()){
                        ShowDataAll(versarray);
                    }
                    avLoadingIndicatorView.hide();
                }
                // Three parts mean upanishad.chapter.verse: the verses stored directly on the
                // chapter whose u equals chapter[1]. The loop stops at the first match.
                if (chapter.length == 3) {
                    Upchapter upchapter = null;
                    for (int i = 0; i < upDetailGtSt.getUpchapterArrayList().size(); i++) {
                        if (upDetailGtSt.getUpchapterArrayList().get(i).getU().equals(chapter[1])) {
                            upchapter = upDetailGtSt.getUpchapterArrayList().get(i);
                            versarray = upchapter.getVersesArrayList();
                            break;
                        }
                    }
                    if (versarray != null && !versarray.isEmpty()){
                        ShowDataAll(versarray);
                    }
                    avLoadingIndicatorView.hide();
                }
                // Two parts mean upanishad.verse: the top-level list, which ParseJsonAll fills
                // only when the node has no "chapters" array. Any other part count matches none of
                // these three branches.
                if (chapter.length == 2) {
                    versarray = upDetailGtSt.getUpDetailVerses();
                    if (versarray != null && !versarray.isEmpty()){
                        ShowDataAll(versarray);
                    }
                    avLoadingIndicatorView.hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called from onPostExecute, so runOnUiThread runs the block at once. A null or empty list
         * is ignored. Otherwise the content area is revealed, the list becomes Allverses for
         * ShowNextPrev, and the verse whose u equals VerseNo is drawn with the same per-field
         * rules as ShowNextPrev. shareurl keeps the value getdata set.
         */
        public void ShowDataAll(final ArrayList<UpDetailVerses> arrayList) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (arrayList != null && !arrayList.isEmpty()) {
                        relativeLayout.setVisibility(View.VISIBLE);
                        Allverses = arrayList;


                        UpDetailVerses verse = null;
                        try {
                            // VerseNo is the last segment of the dotted id and is matched against
                            // each verse's u. The first match wins. With no match verse stays
                            // null, and the blocks below throw inside their own try blocks, so
                            // nothing is filled in.
                            int i=0;
                            for (i = 0; i < arrayList.size(); i++) {
                                UpDetailVerses versesDetailUp = arrayList.get(i);
                                if (versesDetailUp.getU().equals(VerseNo)) {
                                    verse = arrayList.get(i);
                                    break;
                                }
                            }
                            // Neighbour links, title and audio of the opened verse, set as in
                            // ShowNextPrev.
                            try {
                                next = verse.getN();
                                Prev = verse.getP();

                                setActionBarTitle(UpVerseDetailFromReferance.this, verse.getTitile(), getSupportActionBar());
                                if (verse.getAudiourl() != null && !verse.getAudiourl().equals("")) {
                                    AudioUrl = verse.getAudiourl();
                                } else {
                                    AudioUrl = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This and the following text parts sit in the outer try only, so an
                            // exception in one skips every text part after it.
                            if (verse.getVerse_skt() != null && !verse.getVerse_skt().equals("")) {
                                hedverses.setVisibility(View.VISIBLE);
                                txtverse_skt.setVisibility(View.VISIBLE);
                                txtverse_skt.setText("" + verse.getVerse_skt());
                            } else {
                                hedverses.setVisibility(View.GONE);
                                txtverse_skt.setVisibility(View.GONE);
                            }
                            if (verse.getVerse_tl() != null && !verse.getVerse_tl().equals("")) {
                                hedtransliteration.setVisibility(View.VISIBLE);
                                verse_tl.setVisibility(View.VISIBLE);
                                verse_tl.setText("" + verse.getVerse_tl());
                            } else {
                                hedtransliteration.setVisibility(View.GONE);
                                verse_tl.setVisibility(View.GONE);
                            }
                            if (verse.getAnvaya_skt() != null && !verse.getAnvaya_skt().equals("")) {
                                hedanyanya.setVisibility(View.VISIBLE);
                                anvaya_skt.setVisibility(View.VISIBLE);
                                anvaya_skt.setText(verse.getAnvaya_skt());
                            } else {
                                hedanyanya.setVisibility(View.GONE);
                                anvaya_skt.setVisibility(View.GONE);
                            }
                            if (verse.getHindi_explain() != null && !verse.getHindi_explain().equals("")) {
                                txthhindi.setVisibility(View.VISIBLE);
                                txthtrans.setVisibility(View.VISIBLE);
                                txthtrans.setText(verse.getHindi_explain());
                            } else {
                                txthhindi.setVisibility(View.GONE);
                                txthtrans.setVisibility(View.GONE);
                            }
                            if (verse.getAnvaya_tl() != null && !verse.getAnvaya_tl().equals("")) {
                                hedanytranslation.setVisibility(View.VISIBLE);
                                anvaya_tl.setVisibility(View.VISIBLE);
                                anvaya_tl.setText(verse.getAnvaya_tl());
                            } else {
                                hedanytranslation.setVisibility(View.GONE);
                                anvaya_tl.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Builds the same glossary HTML as ShowNextPrev, with the same colours and
                        // separators.
                        try {
                            StringBuffer stringBuffer = new StringBuffer();
                            if (verse.getGlossary() != null && !verse.getGlossary().isEmpty()) {
                                int i=0;
                                for (i=0; i < verse.getGlossary().size(); i++) {
                                    UpanishdhDetailGlossaryGtSt upanishdhDetailGlossaryGtSt = verse.getGlossary().get(i);
                                    if (i == 0) {
                                        stringBuffer.append(" <font color=#00BFA5>" + upanishdhDetailGlossaryGtSt.getWord_skt() + "</font> <font color=#777777> - " + upanishdhDetailGlossaryGtSt.getWord_tl() + "</font> <font color=#000000> - " + upanishdhDetailGlossaryGtSt.getMeaning_en() + "</font>");
                                    } else {
                                        stringBuffer.append(" |  <font color=#00BFA5>" + upanishdhDetailGlossaryGtSt.getWord_skt() + "</font> <font color=#777777> - " + upanishdhDetailGlossaryGtSt.getWord_tl() + "</font> <font color=#000000> - " + upanishdhDetailGlossaryGtSt.getMeaning_en() + "</font>");
                                    }

                                }
                                if (stringBuffer.toString() != null && !stringBuffer.toString().equals("")) {
                                    hedglossary.setVisibility(View.VISIBLE);
                                    txtglossary.setVisibility(View.VISIBLE);

                                    try {
                                        String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/QuattrocentoSans-Regular.ttf');}" +
                                                "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                                                "</style></head><body>";
                                        String pas = "</body></html>";
                                        String myHtmlString = pish + stringBuffer.toString() + pas;
                                        txtglossary.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    hedglossary.setVisibility(View.GONE);
                                    txtglossary.setVisibility(View.GONE);
                                }
                            } else {
                                hedglossary.setVisibility(View.GONE);
                                txtglossary.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            hedglossary.setVisibility(View.GONE);
                            txtglossary.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                        try {
                            // Same precedence as in ShowNextPrev: auro_md is shown when present
                            // (with the meaning hidden), and meaning_en is checked only otherwise.
                            if (verse.getAuro_md() != null && !verse.getAuro_md().equals("")) {

                                try {
                                    txtDescription.setVisibility(View.VISIBLE);
                                    hedmeaning.setVisibility(View.GONE);
                                    txt_meaning_en.setVisibility(View.GONE);
                                    String heading = "";
                                    String FinalString = heading + verse.getAuro_md();
                                    fx.ShowTxt(FinalString, txtDescription, 0, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                txtDescription.setVisibility(View.GONE);
                                try {
                                    if (verse.getMeaning_en() != null && !verse.getMeaning_en().equals("")) {
                                        hedmeaning.setVisibility(View.VISIBLE);
                                        txt_meaning_en.setVisibility(View.VISIBLE);
                                        txt_meaning_en.setText(verse.getMeaning_en());
                                    } else {
                                        hedmeaning.setVisibility(View.GONE);
                                        txt_meaning_en.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            txtDescription.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        public void justify(final TextView textView) {

            final AtomicBoolean isJustify = new AtomicBoolean(false);

            final String textString = textView.getText().toString();

            final TextPaint textPaint = textView.getPaint();

            final SpannableStringBuilder builder = new SpannableStringBuilder();

            textView.post(new Runnable() {
                @Override
                public void run() {

                    if (!isJustify.get()) {

                        final int lineCount = textView.getLineCount();
                        final int textViewWidth = textView.getWidth();

                        for (int i = 0; i < lineCount; i++) {

                            final int lineStart = textView.getLayout().getLineStart(i);
                            final int lineEnd = textView.getLayout().getLineEnd(i);

                            String lineString = textString.substring(lineStart, lineEnd);

                            if (i == lineCount - 1) {
                                builder.append(new SpannableString(lineString));
                                break;
                            }

                            String trimSpaceText = lineString.trim();
                            String removeSpaceText = lineString.replaceAll(" ", "");

                            float removeSpaceWidth = textPaint.measureText(removeSpaceText);
                            float spaceCount = trimSpaceText.length() - removeSpaceText.length();

                            float eachSpaceWidth = (textViewWidth - removeSpaceWidth) / spaceCount;

                            SpannableString spannableString = new SpannableString(lineString);
                            for (int j = 0; j < trimSpaceText.length(); j++) {
                                char c = trimSpaceText.charAt(j);
                                if (c == ' ') {
                                    Drawable drawable = new ColorDrawable(0x00ffffff);
                                    drawable.setBounds(0, 0, (int) eachSpaceWidth, 0);
                                    ImageSpan span = new ImageSpan(drawable);
                                    spannableString.setSpan(span, j, j + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            builder.append(spannableString);
                        }

                        textView.setText(builder);
                        isJustify.set(true);
                    }
                }
            });
        }

        /**
         * Builds an UpDetailGtSt from the upanishad's JSON. Two shapes are read: a "chapters"
         * array whose chapters carry either a "verses" array or "sections" with their own
         * "verses", or else a top-level "verses" array. Any exception returns null instead of a
         * partial result.
         */
        public UpDetailGtSt ParseJsonAll(String json) {
            UpDetailGtSt upDetailGtSt = null;
            try {
                upDetailGtSt = new UpDetailGtSt();
                JSONObject jsonObject = new JSONObject(json);
                // Each optional key is copied only when present and not JSON null; otherwise the
                // setter is skipped and the object keeps its default.
                if (jsonObject.has("n") && !jsonObject.isNull("n")) {
                    upDetailGtSt.setN(jsonObject.getString("n"));
                }
                if (jsonObject.has("p") && !jsonObject.isNull("p")) {
                    upDetailGtSt.setP(jsonObject.getString("p"));
                }
                if (jsonObject.has("title_skt") && !jsonObject.isNull("title_skt")) {
                    upDetailGtSt.setTitle_skt(jsonObject.getString("title_skt"));
                }
                if (jsonObject.has("title_tl") && !jsonObject.isNull("title_tl")) {
                    upDetailGtSt.setTitle_tl(jsonObject.getString("title_tl"));
                }
                if (jsonObject.has("u") && !jsonObject.isNull("u")) {
                    upDetailGtSt.setU(jsonObject.getString("u"));
                }

                // When "chapters" is present, any top-level "verses" array is not read.
                if (jsonObject.has("chapters") && !jsonObject.isNull("chapters")) {

                    JSONArray jsonArrayChapter = jsonObject.getJSONArray("chapters");
                    ArrayList<Upchapter> upchapterArrayList = new ArrayList<Upchapter>();
                    for (int j = 0; j < jsonArrayChapter.length(); j++) {
                        JSONObject jsonObjectchapter = jsonArrayChapter.getJSONObject(j);
                        Upchapter upchapter = new Upchapter();
                        if (jsonObjectchapter.has("n") && !jsonObjectchapter.isNull("n")) {
                            upchapter.setN(jsonObjectchapter.getString("n"));
                        }
                        if (jsonObjectchapter.has("name_skt") && !jsonObjectchapter.isNull("name_skt")) {
                            upchapter.setName_skt(jsonObjectchapter.getString("name_skt"));
                        }
                        if (jsonObjectchapter.has("name_tl") && !jsonObjectchapter.isNull("name_tl")) {
                            upchapter.setName_tl(jsonObjectchapter.getString("name_tl"));
                        }
                        if (jsonObjectchapter.has("p") && !jsonObjectchapter.isNull("p")) {
                            upchapter.setP(jsonObjectchapter.getString("p"));
                        }
                        if (jsonObjectchapter.has("u") && !jsonObjectchapter.isNull("u")) {
                            upchapter.setU(jsonObjectchapter.getString("u"));
                        }
                        // A chapter with "verses" gets a direct list and is not searched for
                        // "sections"; only a chapter without "verses" is read for sections.
                        if (jsonObjectchapter.has("verses") && !jsonObjectchapter.isNull("verses")) {

                            JSONArray jsonArray = jsonObjectchapter.getJSONArray("verses");
                            ArrayList<UpDetailVerses> upanishdhDetailGtStArrayList = new ArrayList<UpDetailVerses>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectv = jsonArray.getJSONObject(i);
                                UpDetailVerses upanishdhDetailGtSt = new UpDetailVerses();
                                // The title is read without a guard: getString throws when
                                // title_tl or name_tl is missing, which aborts the whole parse.
                                // For example, title_tl "X" and name_tl "Y" give "X / Y".
                                upanishdhDetailGtSt.setTitile(jsonObject.getString("title_tl") + " / " + jsonObjectchapter.getString("name_tl"));
                                if (jsonObjectv.has("anvaya_skt") && !jsonObjectv.isNull("anvaya_skt")) {
                                    upanishdhDetailGtSt.setAnvaya_skt(jsonObjectv.getString("anvaya_skt"));
                                }
                                if (jsonObjectv.has("anvaya_tl") && !jsonObjectv.isNull("anvaya_tl")) {
                                    upanishdhDetailGtSt.setAnvaya_tl(jsonObjectv.getString("anvaya_tl"));
                                }
                                if (jsonObjectv.has("hindi_explain") && !jsonObjectv.isNull("hindi_explain")) {
                                    upanishdhDetailGtSt.setHindi_explain(jsonObjectv.getString("hindi_explain"));
                                }
                                if (jsonObjectv.has("meaning_en") && !jsonObjectv.isNull("meaning_en")) {
                                    upanishdhDetailGtSt.setMeaning_en(jsonObjectv.getString("meaning_en"));
                                }
                                if (jsonObjectv.has("auro_md") && !jsonObjectv.isNull("auro_md")) {
                                    upanishdhDetailGtSt.setAuro_md(jsonObjectv.getString("auro_md"));
                                }
                                if (jsonObjectv.has("audiourl") && !jsonObjectv.isNull("audiourl")) {
                                    upanishdhDetailGtSt.setAudiourl(jsonObjectv.getString("audiourl"));
                                }
                                if (jsonObjectv.has("n") && !jsonObjectv.isNull("n")) {
                                    upanishdhDetailGtSt.setN(jsonObjectv.getString("n"));
                                }
                                if (jsonObjectv.has("p") && !jsonObjectv.isNull("p")) {
                                    upanishdhDetailGtSt.setP(jsonObjectv.getString("p"));
                                }
                                if (jsonObjectv.has("u") && !jsonObjectv.isNull("u")) {
                                    upanishdhDetailGtSt.setU(jsonObjectv.getString("u"));
                                }
                                if (jsonObjectv.has("uname_skt") && !jsonObjectv.isNull("uname_skt")) {
                                    upanishdhDetailGtSt.setUname_skt(jsonObjectv.getString("uname_skt"));
                                }
                                if (jsonObjectv.has("uname_tl") && !jsonObjectv.isNull("uname_tl")) {
                                    upanishdhDetailGtSt.setUname_tl(jsonObjectv.getString("uname_tl"));
                                }
                                if (jsonObjectv.has("verse_skt") && !jsonObjectv.isNull("verse_skt")) {
                                    upanishdhDetailGtSt.setVerse_skt(jsonObjectv.getString("verse_skt"));
                                }
                                if (jsonObjectv.has("verse_tl") && !jsonObjectv.isNull("verse_tl")) {
                                    upanishdhDetailGtSt.setVerse_tl(jsonObjectv.getString("verse_tl"));
                                }
                                // Glossary entries keep their JSON order, and each missing field
                                // stays unset.
                                if (jsonObjectv.has("glossary") && !jsonObjectv.isNull("glossary")) {
                                    JSONArray glossaryarray = jsonObjectv.getJSONArray("glossary");
                                    ArrayList<UpanishdhDetailGlossaryGtSt> glossaryGtStArrayList = new ArrayList<UpanishdhDetailGlossaryGtSt>();
                                    for (int k = 0; k < glossaryarray.length(); k++) {
                                        UpanishdhDetailGlossaryGtSt upanishdhDetailGlossaryGtSt = new UpanishdhDetailGlossaryGtSt();
                                        JSONObject glossayobject = glossaryarray.getJSONObject(k);
                                        if (glossayobject.has("meaning_en") && !glossayobject.isNull("meaning_en")) {
                                            upanishdhDetailGlossaryGtSt.setMeaning_en(glossayobject.getString("meaning_en"));
                                        }
                                        if (glossayobject.has("word_skt") && !glossayobject.isNull("word_skt")) {
                                            upanishdhDetailGlossaryGtSt.setWord_skt(glossayobject.getString("word_skt"));
                                        }
                                        if (glossayobject.has("word_tl") && !glossayobject.isNull("word_tl")) {
                                            upanishdhDetailGlossaryGtSt.setWord_tl(glossayobject.getString("word_tl"));
                                        }
                                        glossaryGtStArrayList.add(upanishdhDetailGlossaryGtSt);
                                    }
                                    upanishdhDetailGtSt.setGlossary(glossaryGtStArrayList);
                                }
                                upanishdhDetailGtStArrayList.add(upanishdhDetailGtSt);
                            }
                            upchapter.setVersesArrayList(upanishdhDetailGtStArrayList);
                        } else if (jsonObjectchapter.has("sections") && !jsonObjectchapter.isNull("sections")) {
                            JSONArray sectionarray = jsonObjectchapter.getJSONArray("sections");
                            ArrayList<Upsections> upsectionsArrayList = new ArrayList<Upsections>();
                            for (int k = 0; k < sectionarray.length(); k++) {
                                JSONObject sectionobject = sectionarray.getJSONObject(k);
                                Upsections upsections = new Upsections();
                                if (sectionobject.has("n") && !sectionobject.isNull("n")) {
                                    upsections.setN(sectionobject.getString("n"));
                                }
                                if (sectionobject.has("name_skt") && !sectionobject.isNull("name_skt")) {
                                    upsections.setName_skt(sectionobject.getString("name_skt"));
                                }
                                if (sectionobject.has("name_tl") && !sectionobject.isNull("name_tl")) {
                                    upsections.setName_tl(sectionobject.getString("name_tl"));
                                }
                                if (sectionobject.has("p") && !sectionobject.isNull("p")) {
                                    upsections.setP(sectionobject.getString("p"));
                                }
                                if (sectionobject.has("u") && !sectionobject.isNull("u")) {
                                    upsections.setU(sectionobject.getString("u"));
                                }
                                // Unlike the optional keys, a section's "verses" is read without a
                                // check, so a section without it ends the whole parse with null.
                                JSONArray jsonArraysectionverses = sectionobject.getJSONArray("verses");
                                ArrayList<UpDetailVerses> upanishdhDetailGtStArrayList = new ArrayList<UpDetailVerses>();
                                for (int l = 0; l < jsonArraysectionverses.length(); l++) {
                                    JSONObject sectionversesobject = jsonArraysectionverses.getJSONObject(l);
                                    UpDetailVerses upanishdhDetailGtSt = new UpDetailVerses();
                                    // Section verses get a three-part title: "X / Y / Z" for
                                    // upanishad title_tl "X", chapter name_tl "Y" and section
                                    // name_tl "Z".
                                    upanishdhDetailGtSt.setTitile(jsonObject.getString("title_tl") + " / " + jsonObjectchapter.getString("name_tl") + " / " + sectionobject.getString("name_tl"));
                                    if (sectionversesobject.has("anvaya_skt") && !sectionversesobject.isNull("anvaya_skt")) {
                                        upanishdhDetailGtSt.setAnvaya_skt(sectionversesobject.getString("anvaya_skt"));
                                    }
                                    if (sectionversesobject.has("anvaya_tl") && !sectionversesobject.isNull("anvaya_tl")) {
                                        upanishdhDetailGtSt.setAnvaya_tl(sectionversesobject.getString("anvaya_tl"));
                                    }
                                    if (sectionversesobject.has("meaning_en") && !sectionversesobject.isNull("meaning_en")) {
                                        upanishdhDetailGtSt.setMeaning_en(sectionversesobject.getString("meaning_en"));
                                    }
                                    if (sectionversesobject.has("hindi_explain") && !sectionversesobject.isNull("hindi_explain")) {
                                        upanishdhDetailGtSt.setHindi_explain(sectionversesobject.getString("hindi_explain"));
                                    }
                                    if (sectionversesobject.has("auro_md") && !sectionversesobject.isNull("auro_md")) {
                                        upanishdhDetailGtSt.setAuro_md(sectionversesobject.getString("auro_md"));
                                    }
                                    if (sectionversesobject.has("audiourl") && !sectionversesobject.isNull("audiourl")) {
                                        upanishdhDetailGtSt.setAudiourl(sectionversesobject.getString("audiourl"));
                                    }
                                    if (sectionversesobject.has("n") && !sectionversesobject.isNull("n")) {
                                        upanishdhDetailGtSt.setN(sectionversesobject.getString("n"));
                                    }
                                    if (sectionversesobject.has("p") && !sectionversesobject.isNull("p")) {
                                        upanishdhDetailGtSt.setP(sectionversesobject.getString("p"));
                                    }
                                    if (sectionversesobject.has("u") && !sectionversesobject.isNull("u")) {
                                        upanishdhDetailGtSt.setU(sectionversesobject.getString("u"));
                                    }
                                    if (sectionversesobject.has("uname_skt") && !sectionversesobject.isNull("uname_skt")) {
                                        upanishdhDetailGtSt.setUname_skt(sectionversesobject.getString("uname_skt"));
                                    }
                                    if (sectionversesobject.has("uname_tl") && !sectionversesobject.isNull("uname_tl")) {
                                        upanishdhDetailGtSt.setUname_tl(sectionversesobject.getString("uname_tl"));
                                    }
                                    if (sectionversesobject.has("verse_skt") && !sectionversesobject.isNull("verse_skt")) {
                                        upanishdhDetailGtSt.setVerse_skt(sectionversesobject.getString("verse_skt"));
                                    }
                                    if (sectionversesobject.has("verse_tl") && !sectionversesobject.isNull("verse_tl")) {
                                        upanishdhDetailGtSt.setVerse_tl(sectionversesobject.getString("verse_tl"));
                                    }
                                    if (sectionversesobject.has("glossary") && !sectionversesobject.isNull("glossary")) {
                                        JSONArray glossaryarray = sectionversesobject.getJSONArray("glossary");
                                        ArrayList<UpanishdhDetailGlossaryGtSt> glossaryGtStArrayList = new ArrayList<UpanishdhDetailGlossaryGtSt>();
                                        for (int n = 0; n < glossaryarray.length(); n++) {
                                            UpanishdhDetailGlossaryGtSt upanishdhDetailGlossaryGtSt = new UpanishdhDetailGlossaryGtSt();
                                            JSONObject glossayobject = glossaryarray.getJSONObject(n);
                                            if (glossayobject.has("meaning_en") && !glossayobject.isNull("meaning_en")) {
                                                upanishdhDetailGlossaryGtSt.setMeaning_en(glossayobject.getString("meaning_en"));
                                            }
                                            if (glossayobject.has("word_skt") && !glossayobject.isNull("word_skt")) {
                                                upanishdhDetailGlossaryGtSt.setWord_skt(glossayobject.getString("word_skt"));
                                            }
                                            if (glossayobject.has("word_tl") && !glossayobject.isNull("word_tl")) {
                                                upanishdhDetailGlossaryGtSt.setWord_tl(glossayobject.getString("word_tl"));
                                            }
                                            glossaryGtStArrayList.add(upanishdhDetailGlossaryGtSt);
                                        }
                                        upanishdhDetailGtSt.setGlossary(glossaryGtStArrayList);
                                    }
                                    upanishdhDetailGtStArrayList.add(upanishdhDetailGtSt);
                                }
                                upsections.setSectionverses(upanishdhDetailGtStArrayList);
                                upsectionsArrayList.add(upsections);
                            }
                            upchapter.setUpsectionsArrayList(upsectionsArrayList);
                        }
                        // A chapter is added even when it has neither verses nor sections.
                        upchapterArrayList.add(upchapter);
                    }
                    upDetailGtSt.setUpchapterArrayList(upchapterArrayList);
                } else {
                    // Without "chapters", the top-level "verses" array is required; if it is
                    // absent, getJSONArray throws and the result is null.
                    JSONArray jsonArray = jsonObject.getJSONArray("verses");
                    ArrayList<UpDetailVerses> upanishdhDetailGtStArrayList = new ArrayList<UpDetailVerses>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectv = jsonArray.getJSONObject(i);
                        UpDetailVerses upanishdhDetailGtSt = new UpDetailVerses();
                        // Top-level verses are titled with the upanishad's title_tl alone.
                        upanishdhDetailGtSt.setTitile(jsonObject.getString("title_tl"));
                        if (jsonObjectv.has("anvaya_skt") && !jsonObjectv.isNull("anvaya_skt")) {
                            upanishdhDetailGtSt.setAnvaya_skt(jsonObjectv.getString("anvaya_skt"));
                        }
                        if (jsonObjectv.has("anvaya_tl") && !jsonObjectv.isNull("anvaya_tl")) {
                            upanishdhDetailGtSt.setAnvaya_tl(jsonObjectv.getString("anvaya_tl"));
                        }
                        if (jsonObjectv.has("hindi_explain") && !jsonObjectv.isNull("hindi_explain")) {
                            upanishdhDetailGtSt.setHindi_explain(jsonObjectv.getString("hindi_explain"));
                        }
                        if (jsonObjectv.has("meaning_en") && !jsonObjectv.isNull("meaning_en")) {
                            upanishdhDetailGtSt.setMeaning_en(jsonObjectv.getString("meaning_en"));
                        }
                        if (jsonObjectv.has("auro_md") && !jsonObjectv.isNull("auro_md")) {
                            upanishdhDetailGtSt.setAuro_md(jsonObjectv.getString("auro_md"));
                        }
                        if (jsonObjectv.has("audiourl") && !jsonObjectv.isNull("audiourl")) {
                            upanishdhDetailGtSt.setAudiourl(jsonObjectv.getString("audiourl"));
                        }
                        if (jsonObjectv.has("n") && !jsonObjectv.isNull("n")) {
                            upanishdhDetailGtSt.setN(jsonObjectv.getString("n"));
                        }
                        if (jsonObjectv.has("p") && !jsonObjectv.isNull("p")) {
                            upanishdhDetailGtSt.setP(jsonObjectv.getString("p"));
                        }
                        if (jsonObjectv.has("u") && !jsonObjectv.isNull("u")) {
                            upanishdhDetailGtSt.setU(jsonObjectv.getString("u"));
                        }
                        if (jsonObjectv.has("uname_skt") && !jsonObjectv.isNull("uname_skt")) {
                            upanishdhDetailGtSt.setUname_skt(jsonObjectv.getString("uname_skt"));
                        }
                        if (jsonObjectv.has("uname_tl") && !jsonObjectv.isNull("uname_tl")) {
                            upanishdhDetailGtSt.setUname_tl(jsonObjectv.getString("uname_tl"));
                        }
                        if (jsonObjectv.has("verse_skt") && !jsonObjectv.isNull("verse_skt")) {
                            upanishdhDetailGtSt.setVerse_skt(jsonObjectv.getString("verse_skt"));
                        }
                        if (jsonObjectv.has("verse_tl") && !jsonObjectv.isNull("verse_tl")) {
                            upanishdhDetailGtSt.setVerse_tl(jsonObjectv.getString("verse_tl"));
                        }
                        if (jsonObjectv.has("glossary") && !jsonObjectv.isNull("glossary")) {
                            JSONArray glossaryarray = jsonObjectv.getJSONArray("glossary");
                            ArrayList<UpanishdhDetailGlossaryGtSt> glossaryGtStArrayList = new ArrayList<UpanishdhDetailGlossaryGtSt>();
                            for (int k = 0; k < glossaryarray.length(); k++) {
                                UpanishdhDetailGlossaryGtSt upanishdhDetailGlossaryGtSt = new UpanishdhDetailGlossaryGtSt();
                                JSONObject glossayobject = glossaryarray.getJSONObject(k);
                                if (glossayobject.has("meaning_en") && !glossayobject.isNull("meaning_en")) {
                                    upanishdhDetailGlossaryGtSt.setMeaning_en(glossayobject.getString("meaning_en"));
                                }
                                if (glossayobject.has("word_skt") && !glossayobject.isNull("word_skt")) {
                                    upanishdhDetailGlossaryGtSt.setWord_skt(glossayobject.getString("word_skt"));
                                }
                                if (glossayobject.has("word_tl") && !glossayobject.isNull("word_tl")) {
                                    upanishdhDetailGlossaryGtSt.setWord_tl(glossayobject.getString("word_tl"));
                                }
                                glossaryGtStArrayList.add(upanishdhDetailGlossaryGtSt);
                            }
                            upanishdhDetailGtSt.setGlossary(glossaryGtStArrayList);
                        }
                        upanishdhDetailGtStArrayList.add(upanishdhDetailGtSt);
                    }
                    upDetailGtSt.setUpDetailVerses(upanishdhDetailGtStArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Partial objects are dropped, so the caller receives either a complete tree or
                // null.
                upDetailGtSt = null;
            }
            return upDetailGtSt;
        }

        public UpDetailGtSt ParseJson(String json, String Section, String Subsection) {
            UpDetailGtSt upDetailGtSt = null;
            try {
                upDetailGtSt = new UpDetailGtSt();
                JSONObject jsonObject = new JSONObject(json);
                 if (jsonObject.has("chapters") && !jsonObject.isNull("chapters")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("verses");
                }
                if (jsonObject.has("n") && !jsonObject.isNull("n")) {
                    upDetailGtSt.setN(jsonObject.getString("n"));
                }
                if (jsonObject.has("p") && !jsonObject.isNull("p")) {
                    upDetailGtSt.setP(jsonObject.getString("p"));
                }
                if (jsonObject.has("title_skt") && !jsonObject.isNull("title_skt")) {
                    upDetailGtSt.setTitle_skt(jsonObject.getString("title_skt"));
                }
                if (jsonObject.has("title_tl") && !jsonObject.isNull("title_tl")) {
                    upDetailGtSt.setTitle_tl(jsonObject.getString("title_tl"));
                }
                if (jsonObject.has("u") && !jsonObject.isNull("u")) {
                    upDetailGtSt.setU(jsonObject.getString("u"));
                }
                if (jsonObject.has("n") && !jsonObject.isNull("n")) {
                    upDetailGtSt.setN(jsonObject.getString("n"));
                }
                JSONArray jsonArray = jsonObject.getJSONArray("verses");
                ArrayList<UpDetailVerses> upanishdhDetailGtStArrayList = new ArrayList<UpDetailVerses>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectv = jsonArray.getJSONObject(i);
                    UpDetailVerses upanishdhDetailGtSt = new UpDetailVerses();
                    if (jsonObjectv.has("anvaya_skt") && !jsonObjectv.isNull("anvaya_skt")) {
                        upanishdhDetailGtSt.setAnvaya_skt(jsonObjectv.getString("anvaya_skt"));
                    }
                    if (jsonObjectv.has("anvaya_tl") && !jsonObjectv.isNull("anvaya_tl")) {
                        upanishdhDetailGtSt.setAnvaya_tl(jsonObjectv.getString("anvaya_tl"));
                    }
                    if (jsonObjectv.has("hindi_explain") && !jsonObjectv.isNull("hindi_explain")) {
                        upanishdhDetailGtSt.setHindi_explain(jsonObjectv.getString("hindi_explain"));
                    }
                    if (jsonObjectv.has("meaning_en") && !jsonObjectv.isNull("meaning_en")) {
                        upanishdhDetailGtSt.setMeaning_en(jsonObjectv.getString("meaning_en"));
                    }
                    if (jsonObjectv.has("n") && !jsonObjectv.isNull("n")) {
                        upanishdhDetailGtSt.setN(jsonObjectv.getString("n"));
                    }
                    if (jsonObjectv.has("p") && !jsonObjectv.isNull("p")) {
                        upanishdhDetailGtSt.setP(jsonObjectv.getString("p"));
                    }
                    if (jsonObjectv.has("u") && !jsonObjectv.isNull("u")) {
                        upanishdhDetailGtSt.setU(jsonObjectv.getString("u"));
                    }
                    if (jsonObjectv.has("uname_skt") && !jsonObjectv.isNull("uname_skt")) {
                        upanishdhDetailGtSt.setUname_skt(jsonObjectv.getString("uname_skt"));
                    }
                    if (jsonObjectv.has("uname_tl") && !jsonObjectv.isNull("uname_tl")) {
                        upanishdhDetailGtSt.setUname_tl(jsonObjectv.getString("uname_tl"));
                    }
                    if (jsonObjectv.has("verse_skt") && !jsonObjectv.isNull("verse_skt")) {
                        upanishdhDetailGtSt.setVerse_skt(jsonObjectv.getString("verse_skt"));
                    }
                    if (jsonObjectv.has("verse_tl") && !jsonObjectv.isNull("verse_tl")) {
                        upanishdhDetailGtSt.setVerse_tl(jsonObjectv.getString("verse_tl"));
                    }
                    if (jsonObjectv.has("glossary") && !jsonObjectv.isNull("glossary")) {
                        JSONArray glossaryarray = jsonObjectv.getJSONArray("glossary");
                        ArrayList<UpanishdhDetailGlossaryGtSt> glossaryGtStArrayList = new ArrayList<UpanishdhDetailGlossaryGtSt>();
                        for (int k = 0; k < glossaryarray.length(); k++) {
                            UpanishdhDetailGlossaryGtSt upanishdhDetailGlossaryGtSt = new UpanishdhDetailGlossaryGtSt();
                            JSONObject glossayobject = glossaryarray.getJSONObject(k);
                            if (glossayobject.has("meaning_en") && !glossayobject.isNull("meaning_en")) {
                                upanishdhDetailGlossaryGtSt.setMeaning_en(glossayobject.getString("meaning_en"));
                            }
                            if (glossayobject.has("word_skt") && !glossayobject.isNull("word_skt")) {
                                upanishdhDetailGlossaryGtSt.setWord_skt(glossayobject.getString("word_skt"));
                            }
                            if (glossayobject.has("word_tl") && !glossayobject.isNull("word_tl")) {
                                upanishdhDetailGlossaryGtSt.setWord_tl(glossayobject.getString("word_tl"));
                            }
                            glossaryGtStArrayList.add(upanishdhDetailGlossaryGtSt);
                        }
                        upanishdhDetailGtSt.setGlossary(glossaryGtStArrayList);
                    }
                    upanishdhDetailGtStArrayList.add(upanishdhDetailGtSt);
                }
                upDetailGtSt.setUpDetailVerses(upanishdhDetailGtStArrayList);
            } catch (Exception e) {
                e.printStackTrace();
                upDetailGtSt = null;
            }
            return upDetailGtSt;
        }

        /**
         * Copy of the activity's setActionBarTitle. Calls made inside this task, such as those in
         * ShowDataAll, resolve to this copy, because Java picks the innermost enclosing class that
         * declares the method.
         */
        public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
            try {
                Typeface myTypeface = Typefaces.get(context, "Rasa-Regular");
                if (myTypeface != null) {
                    SpannableString SpanString = new SpannableString(title);
                    SpanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpanString.setSpan(new util.TypefaceSpan(context, "Rasa-Regular"), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    actionBar.setTitle(SpanString);
                } else {
                    actionBar.setTitle(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void ShowData() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        verse_tl.setText("" + verses.getVerse_tl());
                        anvaya_tl.setText(verses.getAnvaya_tl());
                        anvaya_skt.setText(verses.getAnvaya_skt());
                        txtverse_skt.setText("" + verses.getVerse_skt());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < verses.getGlossary().size(); i++) {
                            UpanishdhDetailGlossaryGtSt upanishdhDetailGlossaryGtSt = verses.getGlossary().get(i);
                            if (i == 0) {
                                stringBuffer.append(" <font color=#00BFA5>" + upanishdhDetailGlossaryGtSt.getWord_skt() + "</font> <font color=#777777> - " + upanishdhDetailGlossaryGtSt.getWord_tl() + "</font> <font color=#000000> - " + upanishdhDetailGlossaryGtSt.getMeaning_en() + "</font>");
                            } else {
                                stringBuffer.append(" |  <font color=#00BFA5>" + upanishdhDetailGlossaryGtSt.getWord_skt() + "</font> <font color=#777777> - " + upanishdhDetailGlossaryGtSt.getWord_tl() + "</font> <font color=#000000> - " + upanishdhDetailGlossaryGtSt.getMeaning_en() + "</font>");
                            }

                        }
                        try {
                            String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/QuattrocentoSans-Regular.ttf');}" +
                                    "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                                    "</style></head><body>";
                            String pas = "</body></html>";
                            String myHtmlString = pish + stringBuffer.toString() + pas;
                            txtglossary.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Show the fab only when the content is taller than the scroll view
                        if (canScroll(scrollView)) {
                            fab.setVisibility(View.VISIBLE);
                        } else {
                            fab.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        private boolean canScroll(ScrollView scrollView) {
            boolean canScroll = false;
            View child = scrollView.getChildAt(0);
            if (child != null) {
                int childHeight = child.getHeight();
                canScroll = scrollView.getHeight() < childHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
            }
            return canScroll;
        }

        class BackgroudnThread extends AsyncTask {
            String json, chapter, Section, SubSection;

            public BackgroudnThread(String json, String chapter, String Section, String SubSection) {
                this.json = json;
                this.chapter = chapter;
                this.Section = Section;

                this.SubSection = SubSection;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    avLoadingIndicatorView.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            UpDetailGtSt upDetailGtSt;

            @Override
            protected Object doInBackground(Object[] objects) {
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                try {
                    avLoadingIndicatorView.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
