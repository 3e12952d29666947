/*
 * Shows a list of Play Store apps fetched from a web service, with a Facebook native ad as a list
 * header that cannot be selected. onCreate builds the header and adapter, then starts both the
 * asynchronous HTTP fetch and the ad load. GetPlayStoreListHandler later fills the shared
 * playstorelist and hands it to PlayStoreAdapter, while onAdLoaded binds the ad into the header. A
 * decoded but empty list closes the activity, and back must be pressed twice within the ExitTimer
 * window to leave.
 */
package adview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import common.AppConstants;
import common.ExitTimer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import talvatro.photoeditor.R;

public class AdViewActivity extends Activity implements AdListener {
    ViewGroup header;
    private ListView lstplaystorelist;
    /**
     * Holds the rows received from the server; the handler appends to it and passes the whole list
     * to the adapter, which copies it into its own list.
     */
    private ArrayList<PlayStoreResponse.PlayStore> playstorelist = new ArrayList<PlayStoreResponse.PlayStore>();
    private PlayStoreAdapter playStoreAdapter;
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addviewactivity);

        playstorelist = new ArrayList<>();
        playStoreAdapter = new PlayStoreAdapter(AdViewActivity.this);
        lstplaystorelist = (ListView) findViewById(R.id.lstplaystorelist);

        // Inflated with the list as parent but not attached, so its layout params suit the
        // ListView; this same view is later filled by inflateNativeAd.
        header = (ViewGroup) getLayoutInflater().inflate(R.layout.nativeadviewitem, lstplaystorelist, false);
        // Null data and false keep the header from being selectable as a list item; headers are
        // added before setAdapter, as older ListView versions require.
        lstplaystorelist.addHeaderView(header, null, false);

        lstplaystorelist.setAdapter(playStoreAdapter);

        // The request is asynchronous, so the list is still empty when the next line runs; rows
        // appear only when onSuccess calls addAll again.
        GetPlayStoreList();
        playStoreAdapter.addAll(playstorelist);

        nativeAdContainer = (LinearLayout) findViewById(R.id.natively);
        nativeAd = new NativeAd(this, getResources().getString(R.string.facebook_native));
        nativeAd.setAdListener(this);

        // Initiate a request to load an ad.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the one this activity created.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Clears any earlier interaction registration before inflateNativeAd registers the header
        // again.
        nativeAd.unregisterView();
        inflateNativeAd(nativeAd, header);
    }

    public void inflateNativeAd(NativeAd nativeAd, View adView) {

        // Set up the Icon view.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        // Set up the Title.
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        // Set up the subtitle.
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.nativeAdSubTitle);

        TextView nativeAdBodyTextview = (TextView) adView.findViewById(R.id.txtNativeInstall);

        nativeAdBodyTextview.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // Downloading and setting the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        // Lets the ad SDK handle clicks on the whole header view.
        nativeAd.registerViewForInteraction(adView);

        nativeAdContainer.setVisibility(View.VISIBLE);
    }


    private void GetPlayStoreList() {

        RequestParams params = new RequestParams();
        // Sends this app's package name as the link query parameter.
        params.put("link", getApplicationContext().getPackageName());

        AsyncHttpClient client = new AsyncHttpClient();
        // Five second timeout, given in milliseconds.
        client.setTimeout(5 * 1000);
        client.get(AppConstants.PLAY_STORE_LIST_URL, params, new GetPlayStoreListHandler());
    }

    public class GetPlayStoreListHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {

            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responsebody) {
            try {
                String response = new String(responsebody, "UTF-8");
                Log.e("respones", "response " + response);
                // An empty body leaves the list unchanged; a decoded but empty list finishes the
                // activity, and any exception from decoding or a missing list is caught and
                // printed.
                if (response.length() > 0) {
                    Gson gson = new Gson();
                    PlayStoreResponse playstorelist_res = gson.fromJson(response, PlayStoreResponse.class);
                    if (playstorelist_res.playstorelist.size() > 0) {
                        // Appends, so a second successful response adds to the earlier rows before
                        // the adapter replaces its copy with the combined list.
                        playstorelist.addAll(playstorelist_res.playstorelist);
                        playStoreAdapter.addAll(playstorelist);
                    } else {
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responsebody, Throwable throwable) {
            Log.e("", "throwable " + throwable.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first press starts a 3000 ms ExitTimer window and shows a hint; a second press while
        // it is active performs the normal back action.
        if (ExitTimer.isActive()) {
            super.onBackPressed();
        } else {
            ExitTimer.start(3000);
            Toast.makeText(getApplicationContext(), "Tap Again to exit", Toast.LENGTH_SHORT).show();
        }
    }
}
