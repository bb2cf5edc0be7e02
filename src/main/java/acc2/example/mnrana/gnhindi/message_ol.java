package acc2.example.mnrana.gnhindi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * GIF list: one row per entry of its string-array, each image loaded through CustomListGif.
 * Danger, Hanuman, Ganesh, Khrishna and Shiva are the same screen over their own arrays.
 */
public class message_ol extends Activity {
    ListView lvgif;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_ol);
        lvgif=findViewById(R.id.lvgif);
        lvgif.setAdapter(new CustomListGif(this, getResources().getStringArray(gifs())));
    }
    int gifs()
    {
        return R.array.gifs_gn;
    }
}
