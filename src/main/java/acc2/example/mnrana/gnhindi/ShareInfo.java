/*
 * Shows one message received in the "msg" extra, surrounded by a native express ad and two
 * banners, and lets the user share it as plain text. gosharei appends a fixed app link to the
 * message and sends it through a system chooser. The interstitial is only given its unit id in
 * onCreate; its loads start in onResume.
 */
package acc2.example.mnrana.gnhindi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class ShareInfo extends Activity {
    TextView textView;

    String msg;
    private AdView mAdView,ad1;
    AdRequest adIRequest;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_info);
        NativeExpressAdView adViewn1 = findViewById(R.id.adViewnative1);
        AdRequest adRequestnt = new AdRequest.Builder().build();
        adViewn1.loadAd(adRequestnt);
        // msg is null if the caller sent no "msg" extra. setText then shows empty text, and
        // gosharei sends the word "null" followed by the link.
        msg=getIntent().getStringExtra("msg");
        textView=findViewById(R.id.tvmsgsharei);
        textView.setText(msg);
        mAdView = findViewById(R.id.adViewshareinfo);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ad1=findViewById(R.id.adVi);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onResume()
    {  adIRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adIRequest);
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            Log.e("IAd","not load");
        super.onResume();}
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    public void gosharei(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Message");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg+"\n https://share-link.example/app");
        startActivity(Intent.createChooser(sharingIntent, "Share Using"));
    }
}
