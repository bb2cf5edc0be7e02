/*
 * Fills a list with one image row per file name. Picasso fetches each row's picture from a fixed
 * server folder with the name appended, and shows the image drawable if the fetch fails. Tapping
 * the picture opens FullGif with that name in the "img" extra.
 */
package acc2.example.mnrana.gnhindi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class CustomListGif extends ArrayAdapter{
    private final Activity context;
    private final String[] imageId;
    /**
     * Reassigned on every getView call and returned at the end, so if inflation throws, the caught
     * exception leaves the previously built row (null before the first) as the result.
     */
    View rowView;
    public CustomListGif(Activity context, String[] imageId)
    {
        super(context, R.layout.lvgifrow,imageId);
        this.context=context;
        this.imageId=imageId;
    }
    @Override
    public View getView(final int position,View view, ViewGroup parent) {
        try {
            // The recycled view argument is not used; a fresh row is inflated on every call.
            rowView = context.getLayoutInflater().inflate(R.layout.lvgifrow, null, true);
            ImageView imageView1 = rowView.findViewById(R.id.im1);
            Picasso.with(context)
                    .load("http://www.app-backend.example/smscollection/gnhn/"+ imageId[position])
                    .error(R.drawable.image)
                    .into(imageView1);
            imageView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, FullGif.class);
                    i.putExtra("img", imageId[position]);
                    context.startActivity(i);
            }
            });
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
        return rowView;

    }

}
