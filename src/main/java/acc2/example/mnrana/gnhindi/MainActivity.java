/*
 * Home screen. On create it starts a storage write-permission check, loads two banners and an
 * interstitial, and its button handlers open the other screens. When the permission result for
 * request code 1 arrives granted, it creates an imgcollectiongif folder at the external storage
 * root with a .nomedia entry inside. isStoragePermissionGranted both checks the permission and,
 * when it is missing, starts the asynchronous request, so its return value only reflects the state
 * before any dialog.
 */
package acc2.example.mnrana.gnhindi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The boolean result is ignored here; the outcome of a request arrives later in
        // onRequestPermissionsResult.
        isStoragePermissionGranted();
        AdView mAdView = findViewById(R.id.adv1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdView mAdView1 = findViewById(R.id.adv11);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen2));
        // Reuses the first banner's request object; displayinterstitial and showInterstitial1 show
        // the ad only once isLoaded is true.
        mInterstitialAd.loadAd(adRequest);
    }

    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {
                // Request code 1 must match the check in onRequestPermissionsResult. A false
                // return means only that the dialog was started, not that the user refused.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    public void displayinterstitial(){
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();}
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 1 with a non-empty result whose first entry is a grant; a
        // denial, or a cancelled request that delivers an empty array, does nothing.
        if(requestCode==1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            File direct = new File(Environment.getExternalStorageDirectory()+"/imgcollectiongif");
            // The .nomedia entry is made only while the folder is being created, so a folder that
            // already exists is left as it is.
            if(!direct.exists()) {
                direct.mkdirs();
                File nomedia = new File(Environment.getExternalStorageDirectory()+"/imgcollectiongif/.nomedia");
                if(!nomedia.exists())
                    nomedia.mkdirs();
            }

        }
    }
    /**
     * These button handlers each start one screen through an explicit Intent with no extras. This
     * one first shows a long toast, which stays visible after message_ol opens.
     */
    public void Quotes(View v)
    {
        Toast.makeText(MainActivity.this,"Dont Scroll until images loads completely!",Toast.LENGTH_LONG).show();
        Intent i=new Intent(MainActivity.this,message_ol.class);
        startActivity(i);

    }
    public void Dan(View v)
    {

        Intent i=new Intent(MainActivity.this,Danger.class);
        startActivity(i);
    }
    public void han(View v)
    {
        Intent i=new Intent(MainActivity.this,Hanuman.class);
        startActivity(i);
    }
    public void ganes(View v)
    {
        Intent i=new Intent(MainActivity.this,Ganesh.class);
        startActivity(i);
    }
    public void Krish(View v)
    {
        Intent i=new Intent(MainActivity.this,Khrishna.class);
        startActivity(i);
    }
    public void Shiva(View v)
    {
        Intent i=new Intent(MainActivity.this,Shiva.class);
        startActivity(i);
    }
    public void goog(View v)
    {
        Intent i=new Intent(MainActivity.this,Good.class);
        startActivity(i);
    }
    private void showInterstitial1() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    public void more(View v)
    {
        Intent i=new Intent(MainActivity.this,smsgn.class);
        startActivity(i);

    }
    /**
     * Unlike more, which opens the in-app smsgn list, this opens a fixed web image search through
     * ACTION_VIEW.
     */
    public void mor(View v)
    {
        String url = "https://www.google.co.in/search?q=good+night+gif&rlz=1C1CHBD_enIN703IN707&espv=2&biw=1366&bih=672&source=lnms&tbm=isch&sa=X&ved=0ahUKEwjP0eCcksnRAhXKso8KHeudDPwQ_AUIBigB";
        Intent i2 = new Intent(Intent.ACTION_VIEW);
        i2.setData(Uri.parse(url));
        startActivity(i2);
    }
}
