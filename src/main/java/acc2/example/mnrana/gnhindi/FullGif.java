package acc2.example.mnrana.gnhindi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the one image named by the "img" extra large, from the same base URL as CustomListGif.
 */
public class FullGif extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_gif);
        ImageView imageView=findViewById(R.id.imfull);
        Picasso.with(this)
                .load("http://www.app-backend.example/smscollection/gnhn/"+getIntent().getStringExtra("img"))
                .error(R.drawable.image)
                .into(imageView);
    }
}
