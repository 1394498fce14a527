/*
 * Runs the document screen: onCreate fills the shared AppUtils and Dimens globals (pixel sizes,
 * typefaces, colors, layout params), copies the bundled fonts into private storage on first start,
 * and chooses paid or ad-supported mode from a stored preference. It then starts a billing
 * connection if needed, requests consent and starts ads. The options menu drives the rest: opening
 * the interview, re-rendering the letter in FragmentLeft's WebView, turning a plain copy into a
 * PDF for an email chooser, and launching the purchase flow. AppUtils.rateLimitMode is the shared
 * switch: 0 means ads and a buy item, 1 means neither, and both onCreate and handlePurchaseHistory
 * write it.
 */
package com.drarerio.powerofattorney;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.attorney.AdsInitListener;
import app.attorney.AttorneyDocument;
import app.attorney.ConsentFailureListener;
import app.attorney.ConsentSuccessListener;
import app.attorney.CounterTimer;
import app.attorney.LetterRenderer;
import app.attorney.PurchaseListener;
import app.pdf.PageWebViewClient;
import app.pdf.PdfConverter;
import app.platform.AdManager;
import app.platform.PlatformCompat;
import app.util.AppUtils;
import app.util.Dimens;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.drarerio.powerofattorney.makers.MakerListActivity;

import ui.BaseActivity;
import ui.AppActionBar;

import e3.a1_2;
import e3.o_2;
import e3.w2_2;
import e3.z2_2;

import h3.d_2;
import h3.v0_2;
import config.ConfigReader;

import j2.n_2;

import j3.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import k1.f_2;

import l1.t_2;

import o2.i1_2;
import o2.j1_2;
import o2.k1_2;
import o2.t1_2;

import org.json.JSONArray;
import org.json.JSONObject;

import p1.j_2;
import p1.k_2;

import receiver.ActionReceiver;

public class DocViewActivity extends BaseActivity implements PurchasesUpdatedListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set to true by the first initAds call; getAndSet makes every later call on the same instance
     * return at once. onCreate can reach initAds twice, after the consent check and again in free
     * mode. A new activity instance starts with false again, so the SDK's own lock must stop a
     * repeated start-up.
     */
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    /**
     * Taken from the left fragment only when the interview is opened, and hidden again in
     * onActivityResult; it stays null until then, which is why both places check it.
     */
    public ProgressBar progressBar;
    /**
     * Placed as the sole entry of the billing flow's SKU list by the buy item; nothing in this
     * class assigns it.
     */
    public SkuDetails selectedSku;
    /**
     * Created in onCreate with this activity as both context and PurchasesUpdatedListener, so
     * purchase results come back to onPurchasesUpdated.
     */
    public BillingClient billingClient;
    public AppActionBar actionBar;
    public AttorneyDocument document;
    private List<Purchase> myPurchases = new ArrayList();
    /**
     * The "mysettings" file. Its "powerofattorney_maker" key holds "OK" after
     * handlePurchaseHistory finds that product, and onCreate then skips billing altogether.
     */
    public SharedPreferences prefs;
    /**
     * Filled from d_2.a(this).h.e() in onCreate; the consent request runs through it, and initAds
     * is called at once when its isReady() already returns true.
     */
    public v0_2 adsInitializer;

    public DocViewActivity(){
    }

    /**
     * Copies the asset of the same name byte for byte into the app's private files directory,
     * truncating any earlier copy because of MODE_PRIVATE. It reads 1 KB at a time until read
     * returns 0 or -1, and try-with-resources closes both streams. Any exception, such as a
     * missing asset, only shows a toast and the caller carries on.
     */
    public static void copyAsset(Context context, String name) {
        try (FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
             InputStream is = context.getAssets().open(name)) {
            byte[] buffer = new byte[1024];
            int byteread = is.read(buffer);
            while (byteread > 0) {
                fos.write(buffer, 0, byteread);
                byteread = is.read(buffer);
            }
        } catch (Exception e) { AppUtils.showToast("Exception in copyFile:: " + e.getMessage()); }
    }

    /**
     * Runs when the interview pager or settings screen returns; both are started with request code
     * 0, and the code and data are ignored. It hides the spinner shown by open_interview,
     * re-renders the letter with the edited values, and clears AppUtils.enabled so the interview
     * can be opened again. In free mode it then loads any banner or interstitial slot that is
     * still null.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        refreshDocument();
        AppUtils.enabled = false;
        if (AppUtils.rateLimitMode == 0) {
            // A true "banner" or "interstitial" config flag suppresses that kind of ad; only empty
            // slots are loaded.
            if (AdManager.bannerView == null && ! ConfigReader.getBoolean("banner")) AdManager.loadBanner(this);
            if (AdManager.interstitialAd == null && ! ConfigReader.getBoolean("interstitial")) AdManager.loadInterstitial(this);
        }
    }
    /**
     * Order matters here. The globals are written before super.onCreate, the billing decision
     * comes before the consent request, and the action bar is set up before setContentView
     * installs the layout that the menu handlers search for fragment_left and fragment_container.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        Typeface typeface;

        Context context = getApplicationContext();
        // appContext is set only when empty, so a value stored earlier elsewhere is kept.
        if (AppUtils.appContext==null) AppUtils.appContext = context;
        Resources resources = null;
        // If resources can't be read, density falls back to 1 and dp sizes equal pixels; if
        // reading the metrics throws, Dimens.density keeps its previous value.
        try {resources = AppUtils.appContext.getResources(); } catch(Exception e) {
            AppUtils.showToast(e.getMessage());}
        if (resources != null) {
            try {
                Dimens.density = resources.getDisplayMetrics().density;
            } catch (Exception e) {
                AppUtils.showToast(e.getMessage());
            }
        } else Dimens.density = 1f;
        // Sizes are truncated, not rounded. At density 2.625, 50 dp gives 131.25, stored as 131,
        // and 7 dp gives 18.375, stored as 18.
        Dimens.dp50 = (int) (Dimens.density * 50f);
        Dimens.dp40 = (int) (Dimens.density * 40f);
        Dimens.dp20 = (int) (Dimens.density * 20f);
        Dimens.dp14 = (int) (Dimens.density * 14f);
        Dimens.dp10 = (int) (Dimens.density * 10f);
        Dimens.dp7 = (int) (Dimens.density * 7f);
        Dimens.dp4 = (int) (Dimens.density * 4f);
        Dimens.dp2 = (int) (Dimens.density * 2f);
        // These asset names must match bundled files exactly; createFromAsset throws on a missing
        // one and none of these calls is inside a try. The global slots do not match their fonts'
        // style: monospaceTypeface gets Roboto Condensed Bold, italicTypeface gets PT Sans Narrow
        // SemiBold, condensedTypeface gets Play Bold and serifTypeface gets Play.
        AppUtils.regularTypeface = Typeface.createFromAsset(AppUtils.appContext.getAssets(), "Roboto Condensed.ttf");
        AppUtils.boldTypeface = Typeface.createFromAsset(AppUtils.appContext.getAssets(), "Roboto Condensed-SemiBold.ttf");
        typeface = Typeface.createFromAsset(AppUtils.appContext.getAssets(), "Roboto Condensed-Bold.ttf");
        AppUtils.monospaceTypeface = typeface;
        AppUtils.italicTypeface = Typeface.createFromAsset(AppUtils.appContext.getAssets(), "PT Sans Narrow-SemiBold.ttf");
        typeface = Typeface.createFromAsset(AppUtils.appContext.getAssets(), "Play-Bold.ttf");
        AppUtils.condensedTypeface = typeface;
        typeface = Typeface.createFromAsset(AppUtils.appContext.getAssets(), "Play.ttf");
        AppUtils.serifTypeface = typeface;

        if (AppUtils.appContext==null) AppUtils.appContext = context;
        AppUtils.appContext.getResources().getColor(R.color.colorPrimary);
        // Only the accent color is kept, as AppUtils.recordColor.
        int color = AppUtils.appContext.getResources().getColor(R.color.colorAccent);
        AppUtils.appContext.getResources().getColor(R.color.colorPrimary);
        AppUtils.recordColor = color;
        // Shared LayoutParams objects: full width with wrapped height, and wrapped in both
        // directions.
        AppUtils.matchWrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.defaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fresh CounterTimer on every create; open_interview compares its seconds with its
        // interval to space out banner reloads.
        AppUtils.rateLimiter = new CounterTimer();
        // The presence of one copied font is taken to mean the whole batch was copied on an
        // earlier launch. The copy therefore runs on first start only, or again after app data is
        // cleared.
        if (!new File(AppUtils.getFilesDirPath() + "/Open Sans Condensed Light-SemiBold.ttf").exists()) {
            copyAsset(getApplicationContext(),"Bitter.ttf");
            copyAsset(getApplicationContext(),"Bitter-Bold.ttf");
            copyAsset(getApplicationContext(),"Bitter-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Fira Sans.ttf");
            copyAsset(getApplicationContext(),"Fira Sans-Bold.ttf");
            copyAsset(getApplicationContext(),"Fira Sans-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Fira Sans Condensed.ttf");
            copyAsset(getApplicationContext(),"Fira Sans Condensed-Bold.ttf");
            copyAsset(getApplicationContext(),"Fira Sans Condensed-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Manrope.ttf");
            copyAsset(getApplicationContext(),"Manrope-Bold.ttf");
            copyAsset(getApplicationContext(),"Manrope-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Noto Sans.ttf");
            copyAsset(getApplicationContext(),"Noto Sans-Bold.ttf");
            copyAsset(getApplicationContext(),"Noto Sans-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Noto Serif.ttf");
            copyAsset(getApplicationContext(),"Noto Serif-Bold.ttf");
            copyAsset(getApplicationContext(),"Noto Serif-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Nunito.ttf");
            copyAsset(getApplicationContext(),"Nunito-Bold.ttf");
            copyAsset(getApplicationContext(),"Nunito-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Open Sans Condensed Light.ttf");
            copyAsset(getApplicationContext(),"Open Sans Condensed Light-Bold.ttf");
            copyAsset(getApplicationContext(),"Open Sans Condensed Light-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Play.ttf");
            copyAsset(getApplicationContext(),"Play-Bold.ttf");
            copyAsset(getApplicationContext(),"Play-SemiBold.ttf");
            copyAsset(getApplicationContext(),"PT Sans Narrow.ttf");
            copyAsset(getApplicationContext(),"PT Sans Narrow-Bold.ttf");
            copyAsset(getApplicationContext(),"PT Sans Narrow-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Roboto.ttf");
            copyAsset(getApplicationContext(),"Roboto-Bold.ttf");
            copyAsset(getApplicationContext(),"Roboto-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Roboto Condensed.ttf");
            copyAsset(getApplicationContext(),"Roboto Condensed-Bold.ttf");
            copyAsset(getApplicationContext(),"Roboto Condensed-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Roboto Slab.ttf");
            copyAsset(getApplicationContext(),"Roboto Slab-Bold.ttf");
            copyAsset(getApplicationContext(),"Roboto Slab-SemiBold.ttf");
            copyAsset(getApplicationContext(),"Source Serif.ttf");
            copyAsset(getApplicationContext(),"Source Serif-Bold.ttf");
            copyAsset(getApplicationContext(),"Source Serif-SemiBold.ttf");
        }
        // Keeps the current settings object, which the send item re-reads before choosing a
        // recipient.
        document = AppUtils.getSettings();
        billingClient = new BillingClient(this, this);
        prefs = getSharedPreferences("mysettings", MODE_PRIVATE);
        // A stored "OK" selects paid mode 1 and opens no billing connection. Any other stored
        // value sets free mode 0 and connects. A missing key leaves rateLimitMode as it was and
        // also connects.
        if (prefs.contains("powerofattorney_maker")) {
            if ( prefs.getString("powerofattorney_maker","").equals("OK") ) {
                AppUtils.rateLimitMode = 1;
            } else {
                AppUtils.rateLimitMode = 0;
                startBillingConnection();
            }
        } else {
            startBillingConnection();
        }
        super.onCreate(savedInstanceState);

        // Request a consent information update
        adsInitializer = (v0_2) d_2.a(this).h.e();
        c_2 builder = new c_2();
        builder.a = false;
        c_2 requestParams = new c_2(builder);
        v0_2 consentInfo = adsInitializer;
        ConsentSuccessListener successListener = new ConsentSuccessListener(1, this);
        ConsentFailureListener failureListener = new ConsentFailureListener(1);
        synchronized (consentInfo.c) {
            consentInfo.d = true;
        }
        e2.l_2 requester = consentInfo.b;
        requester.d.execute(new t_2(requester, this, requestParams, successListener, failureListener));
        // initAds may run here and again at the end of onCreate; the second call returns at once
        // through adsInitStarted.
        if (adsInitializer.isReady()) initAds();
        actionBar = getAppActionBar();
        // The app logo in the custom view becomes the tap target, labelled "About App" for
        // accessibility services, while the normal title is hidden.
        if (actionBar!=null) {
        	actionBar.showCustomView();
            actionBar.hideTitle();
            View v = actionBar.getCustomView();
            ImageView imgView = v.findViewById(R.id.appLogo);
            imgView.setContentDescription("About App");
            imgView.setOnClickListener(new ui.ActionClickListener(3, this));
        }
        setContentView(R.layout.activity_main);
        // Free mode always starts ads here, whatever the consent state.
        if (AppUtils.rateLimitMode == 0) initAds();
    }

    /**
     * Returns true for every id, unknown ones included, so each selection counts as handled.
     */
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {

            case R.id.open_interview:
                // In free mode, with no banner shown or loading, the banner is reloaded at most
                // once per timer interval. When seconds exceeds interval, seconds is reset to 0
                // and a load starts. With interval 60, seconds 75 loads and resets, but seconds 60
                // does not, because the test is strict.
                if (AppUtils.rateLimitMode == 0 && ! AdManager.bannerLoading && AdManager.bannerView == null) {
                    CounterTimer rl = AppUtils.rateLimiter;
                    // A missing timer, or one whose ticker is gone, is replaced with a new
                    // CounterTimer before it is read.
                    if ((rl == null) || (rl.ticker == null)) AppUtils.rateLimiter = new CounterTimer();
                    rl = AppUtils.rateLimiter;
                    boolean isitTime = false;
                    if (AppUtils.rateLimitMode == 0) {
                        if (rl.seconds > rl.interval) {
                            isitTime = true;
                            rl.seconds = 0;
                        }
                    }
                    if (isitTime) AdManager.loadBanner(this);
                }
                // AppUtils.enabled blocks a second interview launch while one is pending;
                // onActivityResult clears it.
                if (!AppUtils.enabled) {
                    AppUtils.enabled = true;
                    AppUtils.noIndex = AppUtils.getSettings().pageCount;
                    RelativeLayout v = findViewById(R.id.fragment_left);
                    if (v!=null) {
                        progressBar = v.findViewById(R.id.progressBar);
                        // Bringing the spinner to the front keeps it drawn above the letter's
                        // WebView while the interview starts.
                        if (progressBar!=null) v.bringChildToFront(progressBar);
                        if (progressBar!=null) progressBar.setVisibility(View.VISIBLE);
                    }
                    openInterview();
                } break;

            case R.id.apply_changes:
              	// The toast appears first, then the letter is rendered again and the settings are
              	// saved.
              	Toast.makeText(DocViewActivity.this.getBaseContext(), "syncing...", Toast.LENGTH_SHORT).show();
            	refreshDocument(); break;

            case R.id.share_document:
                // In free mode an empty interstitial slot is only loaded and not shown this time;
                // a loaded one is shown when AppUtils.checkRateLimit allows it.
                if (AppUtils.rateLimitMode == 0 && ! ConfigReader.getBoolean("interstitial")) {
                    if (AdManager.interstitialAd == null) {
                        AdManager.loadInterstitial(this);
                    } else {
                        if (AppUtils.checkRateLimit()) AdManager.interstitialAd.show(DocViewActivity.this);
                    }
                }
                FragmentLeft fragment = (FragmentLeft) getSupportFragmentManager().findFragmentById(R.id.fragment_left);
                if (fragment!=null) {
                    // An off-screen WebView loads the plain rendering. The fragment's htmlBuilder
                    // is replaced by this renderer, and PageWebViewClient, built with 2 and the
                    // fragment, receives the page events. File access is opened and JavaScript
                    // turned off for this page, and software layering keeps it off
                    // hardware-accelerated drawing.
                    WebView printWebView = new WebView(AppUtils.appContext);
                    printWebView.setWebViewClient(new PageWebViewClient(2, fragment));
                    WebSettings webSettings = printWebView.getSettings();
                    webSettings.setAllowFileAccess(true);
                    webSettings.setAllowFileAccessFromFileURLs(true);
                    webSettings.setAllowUniversalAccessFromFileURLs(true);
                    webSettings.setAllowContentAccess(true);
                    webSettings.setJavaScriptEnabled(false);
                    WebView.setWebContentsDebuggingEnabled(false);
                    printWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    LetterRenderer htmlBuilder = new LetterRenderer();
                    fragment.htmlBuilder = htmlBuilder;
                    printWebView.loadDataWithBaseURL(null, htmlBuilder.renderPlainDocument(), "text/HTML", "UTF-8", null);
                } break;

            case R.id.send:
                // The same interstitial rule as for sharing applies before the PDF is built.
                if (AppUtils.rateLimitMode == 0 && ! ConfigReader.getBoolean("interstitial")) {
                    if (AdManager.interstitialAd == null) {
                        AdManager.loadInterstitial(this);
                    } else {
                        if (AppUtils.checkRateLimit()) AdManager.interstitialAd.show(DocViewActivity.this);
                    }
                }
                FragmentLeft frag = (FragmentLeft) getSupportFragmentManager().findFragmentById(R.id.fragment_left);
                if (frag!=null) {
                    // Writes the plain letter to files/pdf/<docName>.pdf, with spaces in the name
                    // turned into hyphens, and offers it through a chooser. For docName
                    // "Smith-Jones POA" the file is "Smith-Jones-POA.pdf" and the subject is
                    // "Smith Jones POA": ".pdf" is dropped and every hyphen, including the
                    // original one, becomes a space.
                    File pdfDir = new File(AppUtils.getFilesDirPath()+"/pdf");
                    // File.delete removes the directory only when it is empty, and both calls
                    // report failure through return values rather than exceptions, so an existing
                    // directory is reused as it is.
                    try { pdfDir.delete(); pdfDir.mkdir(); } catch (Exception e) { AppUtils.showToast(e.getMessage());}
                    int pageIndex = FragmentLeft.DEFAULT_PAGE;
                    String pdfFileName = AppUtils.getSettings().docName.replace(' ', '-') + ".pdf";
                    File file = new File(pdfDir, pdfFileName);
                    // createNewFile returns false for an existing file without throwing, so an
                    // earlier PDF of the same name is overwritten by the converter.
                    try { file.createNewFile(); } catch (Exception e) { AppUtils.showToast(e.getMessage()); }
                    String html = "";
                    LetterRenderer builder = new LetterRenderer();
                    frag.htmlBuilder = builder;
                    // The numeric no-break space becomes &nbsp;, and then every remaining '#'
                    // becomes the &num; entity before conversion.
                    html = builder.renderPlainDocument().replace("&#160;", "&nbsp;").replace("#","&num;");

                    // Convert the HTML into the PDF file on the main thread
                    PdfConverter pdfGenerator;
                    // The converter is a lazily created singleton guarded by the class lock, so
                    // all send requests share one instance.
                    synchronized (PdfConverter.class) {
                        if (PdfConverter.instance == null) {
                            PdfConverter.instance = new PdfConverter();
                        }
                        pdfGenerator = PdfConverter.instance;
                    }
                    Context context = frag.getContext();
                    if (context == null) {
                        throw new IllegalArgumentException("context can't be null");
                    }
                    if (html == null) {
                        throw new IllegalArgumentException("htmlString can't be null");
                    }
                    // While a conversion is running this request is not queued, but the chooser
                    // below still opens. The conversion is posted to the main looper, so it runs
                    // only after this handler returns, once the share intent is already started.
                    if (!pdfGenerator.isConverting) {
                        pdfGenerator.context = context;
                        pdfGenerator.htmlString = html;
                        pdfGenerator.file = file;
                        pdfGenerator.isConverting = true;
                        new Handler(pdfGenerator.context.getMainLooper()).post(pdfGenerator);
                    }

                    final String msg;
                    String subject;
                    String to;
                    // With no '/' in the name, lastIndexOf gives -1 and the +1 keeps the whole
                    // name; a '/' inside docName keeps only the part after the last one.
                    final String attachmentName = pdfFileName.substring(pdfFileName.lastIndexOf('/')+1);
                    document = AppUtils.getSettings();
                    // A "type2" value of "Individual" sends to person2.email; any other value
                    // sends to corp2.email.
                    if (document.getValue("type2").equals("Individual")) {
                        to = document.getValue("person2.email");
                    } else {to = document.getValue("corp2.email");}
                    final String[] emails = new String[] {to};
                    subject = attachmentName.replace(".pdf","");
                    msg = "\nPlease find the '" + attachmentName + "' file attached.";
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the chooser to apps that handle email.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject.replace('-',' '));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    // The attachment is addressed through the app's FileProvider under the
                    // "mypdfs" path plus the file name; that path has to map to files/pdf in the
                    // provider configuration for the file to resolve.
                    emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.drarerio.powerofattorney.fileprovider/mypdfs/"+attachmentName));
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Share"));
                    } catch (ActivityNotFoundException ex) {
                        AppUtils.showToast("There are no email clients installed.");}
                } break;

            case R.id.settings:
                Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
            	// Request code 0 sends the return through onActivityResult, which re-renders the
            	// letter with the new settings.
            	startActivityForResult(settingsIntent, 0); break;

            case R.id.buy:
                // Any exception while building or launching the flow is reported as a connection
                // failure, whatever its cause.
                try {
                    BillingFlowParams.Builder params = new BillingFlowParams.Builder();
                    ArrayList skuDetailsList = new ArrayList();
                    skuDetailsList.add(selectedSku);
                    params.skuDetailsList = skuDetailsList;
                    BillingFlowParams billingParams = params.build();
                    billingClient.launchBillingFlow(this, billingParams);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Internet connection failed. Try later!", Toast.LENGTH_LONG).show();
                } break;


		    case R.id.privacy_policy:
                Intent policyIntent = new Intent(Intent.ACTION_VIEW);
                policyIntent.setData(Uri.parse("https://publisher.example/privacy_POA.html"));
                startActivity(policyIntent); break;

            case R.id.doc_makers:
                Intent mkrsIntent = new Intent(DocViewActivity.this, MakerListActivity.class);
                startActivity(mkrsIntent); break;

            default: break;
        } return true;
    }


    /**
     * Opens the billing connection step by step. A ready client, or an a value of 1 or 3, ends
     * early: each case logs, records a result through client.f and passes a fixed k_2 result to
     * PurchaseListener.launchPurchase. Otherwise a is set to 1, the broadcast receiver is
     * registered, a j_2 connection holding the listener is stored in client.h, and the Play Store
     * billing service is bound. A successful bind returns without telling the listener, so the
     * outcome comes through that ServiceConnection. Every failure resets a to 0 and reports k_2.c.
     */
    public final void startBillingConnection(){

        BillingClient client = billingClient;
        PurchaseListener listener = new PurchaseListener(DocViewActivity.this);

        if (client.isReady()) {
            Log.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.f.h(f_2.m(6));
            listener.launchPurchase(k_2.i);
            return;
        }
        if (client.a == 1) {
            Log.w("BillingClient", "Client is already in the process of connecting to billing service.");
            client.f.g(f_2.j(37, 6, k_2.d));
            listener.launchPurchase(k_2.d); return;
        }
        if (client.a == 3) {
            Log.w("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            client.f.g(f_2.j(38, 6, k_2.j));
            listener.launchPurchase(k_2.j); return;
        }
        client.a = 1;
        k1.e_2 receiverHolder = client.d;
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        ActionReceiver actionReceiver = receiverHolder.d;
        Context context = receiverHolder.c;

        // Register the purchase broadcast receiver only once
        if (!actionReceiver.c) {
            k1.e_2 receiverOwner = actionReceiver.d;
            // From Android 13 (TIRAMISU) on, registration goes through
            // PlatformCompat.registerReceiverCompat; older versions use the two-argument
            // registerReceiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PlatformCompat.registerReceiverCompat(context, receiverOwner.d, intentFilter);
            } else {
                context.registerReceiver(receiverOwner.d, intentFilter);
            }
            actionReceiver.c = true;
        }

        Log.d("BillingClient", "Starting in-app billing setup.");
        client.h = new j_2(client, listener);

        // Pinning the package limits the query to services offered by the Play Store app.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> intentServices = client.e.getPackageManager().queryIntentServices(intent, 0);

        // The value 1 survives only when the first match has no serviceInfo; the other failures
        // overwrite it with 39 (bind refused), 40 (a different package answered) or 41 (no service
        // found).
        int responseCode = 1;
        if (intentServices != null && !intentServices.isEmpty()) {

            ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
            if (serviceInfo != null) {

                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;

                // A matching service from any other package, or one without a class name, is
                // treated as no valid store.
                if ("com.android.vending".equals(packageName) && className != null) {

                    ComponentName componentName = new ComponentName(packageName, className);
                    Intent serviceIntent = new Intent(intent);
                    serviceIntent.setComponent(componentName);
                    // client.b travels to the service as the "playBillingLibraryVersion" extra.
                    serviceIntent.putExtra("playBillingLibraryVersion", client.b);

                    if (client.e.bindService(serviceIntent, client.h, Context.BIND_AUTO_CREATE)) {

                        Log.d("BillingClient", "Service was bonded successfully.");
                        return;
                    } else {

                        Log.w("BillingClient", "Connection to Billing service is blocked.");
                        responseCode = 39;
                    }
                } else {

                    Log.w("BillingClient", "The device doesn't have valid Play Store.");
                    responseCode = 40;
                }
            }
        } else {

            responseCode = 41;
        }

        client.a = 0;
        Log.d("BillingClient", "Billing service unavailable on device.");
        client.f.g(f_2.j(responseCode, 6, k_2.c));
        listener.launchPurchase(k_2.c);
    }


    /**
     * Acts only on responseCode 0 with a non-null list; every other result, including a user
     * cancel, is ignored. Each purchase that is not pending and not yet acknowledged is
     * acknowledged through the client; when the "acknowledged" field is missing it defaults to
     * true, so no call is made. This method never touches rateLimitMode or prefs.
     */
    @Override public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if ((billingResult.responseCode == 0) && (purchases != null)) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // State 4 means pending, anything else counts as purchased
                int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                JSONObject jsonObject = purchase.c;
                if (purchaseState == 1) {
                    PurchaseListener listener = new PurchaseListener(DocViewActivity.this);
                    if (!jsonObject.optBoolean("acknowledged", true)) {
                        // The token comes from "token", or else "purchaseToken"; optString falls
                        // back to the empty string, which the isEmpty branch below reports.
                        String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                        if (token == null) throw new IllegalArgumentException("Purchase token must be set");
                        AcknowledgePurchaseParams params = new AcknowledgePurchaseParams(1);
                        params.purchaseToken = token;
                        BillingClient client = billingClient;
                        // Each refusal (client not ready, empty token, client.l unset) records a
                        // coded result through client.f and hands it straight to
                        // listener.onPurchaseResult. Otherwise the request goes to client.h with a
                        // p1.n_2 task and a j.j_2 callback; a null return there counts as a
                        // failure and reports client.f().
                        if (!client.isReady()) {
                            BillingResult billingResult2 = k_2.j;
                            client.f.g(f_2.j(2, 3, billingResult2));
                            listener.onPurchaseResult(billingResult2);
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            Log.w("BillingClient", "Please provide a valid purchase token.");
                            BillingResult billingResult3 = k_2.g;
                            client.f.g(f_2.j(26, 3, billingResult3));
                            listener.onPurchaseResult(billingResult3);
                        } else if (!client.l) {
                            BillingResult billingResult4 = k_2.b;
                            client.f.g(f_2.j(27, 3, billingResult4));
                            listener.onPurchaseResult(billingResult4);
                        } else if (client.h(new p1.n_2(client, params, listener, 0), 30000L, new j.j_2(client, listener, 12), client.d()) == null) {
                            BillingResult billingResult5 = client.f();
                            client.f.g(f_2.j(25, 3, billingResult5));
                            listener.onPurchaseResult(billingResult5);
                        }
                    }
                } else {
                    jsonObject.optInt("purchaseState", 1);
                }
            }
        }
    }

    /**
     * Rebuilt each time it is prepared, starting from an empty menu. When fragment_container's tag
     * is "twofrags", refresh, settings and send are shown as icons and there is no interview item.
     * Any other tag gives the interview icon plus a grouped overflow. The buy item is added only
     * in free mode, so it disappears the next time the menu is prepared after rateLimitMode
     * becomes 1.
     */
    @Override public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        View v = findViewById(R.id.fragment_container);
        if (v!= null && v.getTag().equals("twofrags") ) {
            MenuItem item0 = menu.add(0, R.id.apply_changes, 0, R.string.apply);
            item0.setIcon(R.drawable.ic_action_refresh);
            item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuItem item1 = menu.add(0, R.id.settings, 0, R.string.settings);
            item1.setIcon(R.drawable.ic_action_settings);
            item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuItem item2 = menu.add(0, R.id.share_document, 0, R.string.share);
            item2.setIcon(R.drawable.ic_action_share);
            item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItem item3 = menu.add(0, R.id.send, 0, R.string.send);
            item3.setIcon(R.drawable.baseline_send_black_48);
            item3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuItem item4 = menu.add(0, R.id.privacy_policy, 0, R.string.privacy_policy);
            item4.setIcon(R.drawable.ic_action_share);
            item4.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItem item5 = menu.add(0, R.id.doc_makers, 0, R.string.makers);
            item5.setIcon(R.drawable.ic_action_share);
            item5.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        } else {
            MenuItem item0 = menu.add(0, R.id.open_interview, 0, R.string.interview);
            menu.setGroupEnabled(R.id.group_menu0, true);
            item0.setIcon(R.drawable.ic_action_edit);
            item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem item0a = menu.add(R.id.group_menu0, R.id.open_interview, 0, R.string.interview);
            item0a.setIcon(R.drawable.ic_action_edit);
            item0a.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItem item1 = menu.add(R.id.group_menu0, R.id.settings, 0, R.string.settings);
            item1.setIcon(R.drawable.ic_action_settings);
            item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            menu.setGroupEnabled(R.id.group_menu1, true);
            MenuItem item2a = menu.add(R.id.group_menu1, R.id.share_document, 0, R.string.share);
            item2a.setIcon(R.drawable.ic_action_share);
            item2a.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItem item3a = menu.add(R.id.group_menu1, R.id.send, 0, R.string.send);
            item3a.setIcon(R.drawable.baseline_send_24);
            item3a.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            menu.setGroupEnabled(R.id.group_menu2, true);
            MenuItem item4a = menu.add(R.id.group_menu2, R.id.privacy_policy, 0, R.string.privacy_policy);
            item4a.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItem item5a = menu.add(R.id.group_menu2, R.id.doc_makers, 0, R.string.makers);
            item5a.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            // Dividers between the three overflow groups need Android 9 (P) or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { menu.setGroupDividerEnabled(true); }
        }
        if (AppUtils.rateLimitMode == 0) {
            MenuItem item6 = menu.add(0, R.id.buy, 0, R.string.buy);
            item6.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        } return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Public and taking a View, the signature a layout onClick attribute needs; the purchase
     * history goes to a new PurchaseListener bound to this activity.
     */
    public void PROV(View view) { billingClient.queryPurchaseHistoryAsync(new PurchaseListener(DocViewActivity.this)); }


    public final void initAds(){
        if (adsInitStarted.getAndSet(true)) {
            return;
        }
        // Initialize the Mobile Ads SDK once
        AdsInitListener initListener = new AdsInitListener();
        // Under lock settingManager.a: when c is set, the listener is only queued; when neither c
        // nor d is set, this call sets c, queues the listener and claims start-up; when d is set,
        // b() runs. Only the claiming call continues below.
        k1_2 settingManager = k1_2.c();
        boolean startInit = false;
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(initListener);
            } else if (!settingManager.d) {
                settingManager.c = true;
                settingManager.b.add(initListener);
                startInit = true;
            } else {
                settingManager.b();
            }
        }
        if (startInit) {
            synchronized (settingManager.e_3) {
                try {
                    settingManager.a(this);
                    settingManager.f.O(new j1_2(settingManager));
                    settingManager.f.w(new a1_2());
                    n_2 requestConfig = settingManager.g;
                    // The request configuration is pushed only when a or b differs from -1.
                    if (requestConfig.a != -1 || requestConfig.b != -1) {
                        try {
                            settingManager.f.m(new t1_2(requestConfig));
                        } catch (RemoteException e) {
                            z2_2.d("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    z2_2.f("MobileAdsSettingManager initialization failed", e);
                }
                e3.j_2.a(this);
                // Two flag pairs decide where start-up runs: the first sends it to w2_2.a, the
                // second to w2_2.b, and otherwise it runs on the current thread.
                if ((Boolean) o_2.a.c() && (Boolean) o2.n_2.d.c.a(e3.j_2.k)) {
                    z2_2.b("Initializing on bg thread");
                    w2_2.a.execute(new i1_2(settingManager, this, 0));
                } else if ((Boolean) o_2.b.c() && (Boolean) o2.n_2.d.c.a(e3.j_2.k)) {
                    w2_2.b.execute(new i1_2(settingManager, this, 1));
                } else {
                    z2_2.b("Initializing on calling thread");
                    settingManager.e(this);
                }
            }
        }
        // Only the first call per instance reaches these loads, since repeated calls return at the
        // guard above.
        if (AdManager.interstitialAd == null && ! ConfigReader.getBoolean("interstitial")) AdManager.loadInterstitial(this);
        if (AdManager.bannerView == null && ! ConfigReader.getBoolean("banner")) AdManager.loadBanner(this);
    }


    /**
     * Starts InterviewPagerActivity for a result only in portrait, or when the container tag is
     * "onefrag"; in landscape with any other tag nothing starts. Request code 0 routes the return
     * to onActivityResult.
     */
    public final void openInterview(){
        View v = findViewById(R.id.fragment_container);
        if ((getResources().getConfiguration()).orientation == Configuration.ORIENTATION_PORTRAIT || v.getTag().equals("onefrag")) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), InterviewPagerActivity.class);
            startActivityForResult(intent, 0);
        }
    }


    /**
     * Renders the letter into the left fragment's WebView and then saves the settings. The
     * renderer is created only when the fragment has none, so the one set by share or send is
     * reused. Without the left fragment neither the render nor the save happens.
     */
    public final void refreshDocument(){
        FragmentLeft left = (FragmentLeft) getSupportFragmentManager().findFragmentById(R.id.fragment_left);
        if (left != null) {
            if (left.htmlBuilder==null) left.htmlBuilder = new LetterRenderer();
            left.webView.loadDataWithBaseURL(null, left.htmlBuilder.renderLetter(), "text/html", "UTF-8", null);
            if (AppUtils.settings!=null) AppUtils.settings.save();
        }
    }


    /**
     * Reads product ids from the "productIds" array, or from a single "productId" if there is no
     * array. The loop stops at the first "powerofattorney_maker", storing "OK" and switching to
     * mode 1; each other id before it sets mode 0. For ["x", "powerofattorney_maker"] the mode
     * becomes 0, then 1. A record with no ids leaves the mode unchanged, and apply() writes the
     * preference asynchronously.
     */
    public final void handlePurchaseHistory(PurchaseHistoryRecord purchase) {

        List<String> skuList = new ArrayList<>();
        JSONObject jsonObject = purchase.c;

        if (jsonObject.has("productIds")) {
            JSONArray productIdsJson = jsonObject.optJSONArray("productIds");
            if (productIdsJson != null) {
                for (int i = 0; i < productIdsJson.length(); i++) {
                    skuList.add(productIdsJson.optString(i));
                }
            }
        } else if (jsonObject.has("productId")) {
            skuList.add(jsonObject.optString("productId"));
        }

        for (String sku : skuList) {
            if (sku.equals("powerofattorney_maker")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("powerofattorney_maker", "OK");
                editor.apply();
                AppUtils.rateLimitMode = 1;
                break;
            } else {
                AppUtils.rateLimitMode = 0;
            }
        }

    }
}
