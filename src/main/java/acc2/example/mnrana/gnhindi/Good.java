/*
 * Screen of bundled GIFs with a banner ad and an interstitial ad. Each shareN handler passes a
 * fixed drawable resource name to shareGif1. shareGif1 finds that resource by name, copies its raw
 * bytes to one fixed file at the external storage root, and offers the file through a system share
 * chooser as image/gif. Every share overwrites that same file, so only the latest copied GIF is on
 * disk. The interstitial is requested in onCreate and again on each onResume, and is shown on
 * resume only if one has already loaded.
 */
package acc2.example.mnrana.gnhindi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Good extends AppCompatActivity {
    AdRequest adIRequest;
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good);
        AdView mAdView = findViewById(R.id.adv);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded with the same request object as the banner; onResume builds a fresh request for
        // each later load.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen2));
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Each shareN method here has the public void (View) signature Android needs for an XML
     * onClick handler, and does nothing but forward a fixed drawable name to shareGif1.
     */
    public void share1(View view)
    {
        shareGif1("a1");
    }
    public void share2(View view)
    {
        shareGif1("a2");
    }
    public void share3(View view)
    {
        shareGif1("a3");
    }
    public void share4(View view)
    {
        shareGif1("a4");
    }
    public void share5(View view)
    {
        shareGif1("a5");
    }
    public void share6(View view)
    {
        shareGif1("a6");
    }
    public void share7(View view)
    {
        shareGif1("a7");
    }
    public void share8(View view)
    {
        shareGif1("a8");
    }
    public void share9(View view)
    {
        shareGif1("a9");
    }
    public void share10(View view)
    {
        shareGif1("a10");
    }
    public void share11(View view)
    {
        shareGif1("a11");
    }
    public void share12(View view)
    {
        shareGif1("a12");
    }
    public void share15(View view)
    {
        shareGif1("a15");
    }

    public void share16(View view)
    {
        shareGif1("a16");
    }
    public void share19(View view)
    {
        shareGif1("a27");
    }

    public void share20(View view)
    {
        shareGif1("a20");
    }
    public void share21(View view)
    {
        shareGif1("a21");
    }
    public void share22(View view)
    {
        shareGif1("a22");
    }
    public void share23(View view)
    {
        shareGif1("a25");
    }
    public void share24(View view)
    {
        shareGif1("a24");
    }
    public void share25(View view)
    {
        shareGif1("a25");
    }
    public void share26(View view)
    {
        shareGif1("a26");
    }
    public void share27(View view)
    {
        shareGif1("a27");
    }
    public void share28(View view)
    {
        shareGif1("a28");
    }
    public void share29(View view)
    {
        shareGif1("a29");
    }
    public void share30(View view)
    {
        shareGif1("a30");
    }
    public void share31(View view)
    {
        shareGif1("a31");
    }
    public void share32(View view)
    {
        shareGif1("a32");
    }
    public void share33(View view)
    {
        shareGif1("a33");
    }
    public void share34(View view)
    {
        shareGif1("a34");
    }
    public void share35(View view)
    {
        shareGif1("a36");
    }
    public void share36(View view)
    {
        shareGif1("a35");
    }
    public void share39(View view)
    {
        shareGif1("a39");
    }
    public void share40(View view)
    {
        shareGif1("a40");
    }
    public void share41(View view)
    {
        shareGif1("a41");
    }
    public void share42(View view)
    {
        shareGif1("a42");
    }
    /**
     * Opens a fixed web image-search query in whatever app handles ACTION_VIEW; startActivity
     * throws ActivityNotFoundException if no app can.
     */
    public void mor(View v)
    {
        String url = "https://www.google.co.in/search?q=horror+nights&rlz=1C1CHBD_enIN703IN707&espv=2&biw=1242&bih=566&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiK6IPhmcfSAhWHoJQKHR_5A70Q_AUIBygC#tbm=isch&q=good+night+gif&*";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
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
    /**
     * Drawable resource s is looked up by name, copied to external storage, and then shared from
     * there as a file.
     */
    private void shareGif1(String s) {
        // Writing here needs the storage write permission; without it, opening the output stream
        // throws, and the catch shows the toast that points the user to the permission setting.
        String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fPath = "sharingGif.gif";

        // The file name is fixed, so each call replaces the copy made by the previous share.
        File sharingGifFile = new File(extStorageDirectory, fPath);
        try {
            // 500 KB buffer. read returns how many bytes it filled, or -1 at the end. Only that
            // many bytes are written, so a short final read such as 300 bytes writes 300, not the
            // stale remainder of the buffer.
            byte[] readData = new byte[1024 * 500];
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws into
            // the catch below. Try-with-resources closes both streams even when the copy fails
            // partway.
            try (InputStream fis = getResources().openRawResource(getResources().getIdentifier(s, "drawable", getPackageName()));
                 FileOutputStream fos = new FileOutputStream(sharingGifFile)) {
                int i = fis.read(readData);
                while (i != -1) {
                    fos.write(readData, 0, i);
                    i = fis.read(readData);
                }
            }
        } catch (Exception x) {
            // On any failure only a toast is shown, and nothing is shared.
            Toast.makeText(Good.this,"Go to Setting-> Apps->Good night->Permission->Storage ON. It will Work."+ x, Toast.LENGTH_LONG).show();
            return;
        }
        // The chooser is built only after the copy succeeded.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/gif");
        // The share carries a file Uri that points straight at the copied file on external
        // storage.
        Uri uri = Uri.fromFile(sharingGifFile);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share With..."));

    }

}
