/*
 * Message list for the fixed category "38", cached in a local SQLite table and topped up from a
 * server. On create it reads the highest stored recid for the category. If the device is online,
 * it posts the category and that id to the server and treats any reply other than "NRF" as a JSON
 * array of new messages. Received rows are inserted, then the list is rebuilt from the table,
 * newest recid first, with each stored Base64 value decoded to UTF-8 text. Tapping a row opens
 * ShareInfo with that row's text.
 */
package acc2.example.mnrana.gnhindi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class smsgn extends Activity {
    SQLiteDatabase db;
    ProgressDialog pd;
    private TextView tv,tv1;
    String[] messages;
    ListView lvsmslist;
    String JsonURL = "http://app-backend.example/smscollection/getsmsbycatagorynew.php";
    String data;
    Typeface fontList;
    String cat;
    AssetManager assets;
    RequestQueue requestQueue;
    /**
     * Highest recid stored for cat, or 0 when there is none; getParams sends it as "maxid".
     */
    int maxrecid=0;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data="";
        cat="38";
        setContentView(R.layout.activity_smsgn);
        lvsmslist=findViewById(R.id.lvsms);
        tv1=findViewById(R.id.tvlvl);
        fontList=Typeface.createFromAsset(getAssets(),"DS.ttf");
        mAdView = findViewById(R.id.navshareinfo);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        pd=new ProgressDialog(smsgn.this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        try {
            // Columns: msgs holds the Base64 text, cid the category and recid the server id. IF
            // NOT EXISTS keeps rows from earlier launches, which is what makes the maxid lookup
            // meaningful.
            db=openOrCreateDatabase("MsgDB", Context.MODE_PRIVATE,null);
            db.execSQL("CREATE TABLE IF NOT EXISTS mymessages(msgs VARCHAR,cid INT,recid INT);");
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
       // Must run before getfromweb, so that maxrecid holds the stored maximum when the request
       // parameters are built.
       getmaxid(cat);
        // When online, fetch messages newer than the stored ones and save them in the database
        if(isonline())
            getfromweb();
        // Display what the database holds
        showfromlocal();
        // Rows use the lvsmslayout item view, which is cast straight to TextView. Its already
        // decoded text is passed as "msg", and a failed cast is only logged.
        lvsmslist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    tv=(TextView)view;
                        Intent sh =new Intent(smsgn.this,ShareInfo.class);
                        sh.putExtra("msg",tv.getText().toString());
                        startActivity(sh);

                } catch (Exception x) {
                    x.printStackTrace();
                }

            }

        });

    }

    /**
     * Skips "NRF" in any letter case and empty replies. Otherwise it parses an array of objects
     * that each have sms_msg and sms_id. A row whose insert fails is skipped without stopping the
     * loop, while a JSON error aborts before the list is refreshed.
     */
    private void savetoLocal(String response) {
        if(!response.equalsIgnoreCase("NRF")) {
            if (response.length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonSMS = jsonArray.getJSONObject(i);

                        try {
                            // sms_msg is stored exactly as received and only decoded from Base64
                            // when shown; cid is this screen's cat.
                            db.execSQL("INSERT INTO mymessages (msgs,cid,recid) VALUES (?,?,?)", new Object[]{jsonSMS.getString("sms_msg"), cat, jsonSMS.getInt("sms_id")});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    showfromlocal();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } }
    }

    private void showfromlocal() {
        try {
            // Newest first by recid and capped at 1000 rows, so messages never has more than 1000
            // entries.
            Cursor c = db.rawQuery("SELECT * FROM mymessages where cid="+cat+" order by recid DESC LIMIT 1000", null);
            c.moveToFirst();
            Log.e("Count Rec", c.getCount() + "");
            // With no rows no adapter is set; otherwise every row is listed.
            if(c.getCount()>=1)
            {


            messages = new String[c.getCount()];
            byte[] data;
            String newStringWithEmojis = "";
            int i = 0;
            // Stored messages are Base64-encoded UTF-8 text
            while (!c.isAfterLast()) {
                // For example, a stored value of "aGk=" decodes to "hi". If a row fails to decode,
                // newStringWithEmojis keeps the previous row's text (or "" for the first row), so
                // every slot is still filled and the indices stay aligned with the cursor.
                try {
                    data = Base64.decode(c.getString(0), Base64.DEFAULT);
                    newStringWithEmojis = new String(data, "UTF-8");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                messages[i] = newStringWithEmojis;
                i++;
                c.moveToNext();
            }
            lvsmslist.setAdapter(new

                    ArrayAdapter<String>(this, R.layout.lvsmslayout, messages));

        }
            c.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the worker threads of the queue that getfromweb made.
        if(requestQueue!=null)
            requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Creates a new request queue on each call and shows the non-cancelable progress dialog, which
     * both listeners dismiss. Volley calls getParams when it builds the POST body, so the body
     * holds cat and maxrecid as they are at that moment.
     */
    private void getfromweb() {
        requestQueue= Volley.newRequestQueue(smsgn.this);
        pd.show();
        StringRequest arrayreq=new StringRequest(Request.Method.POST, JsonURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // An empty body is not null, so it goes to savetoLocal, which ignores it.
                if(response!=null) {
                    savetoLocal(response);}
                else
                {
                    Toast.makeText(smsgn.this,"No Messages from web!",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(smsgn.this,error.getMessage()+"\nPlease check your internet connection!",Toast.LENGTH_LONG).show();
                pd.dismiss();
                error.printStackTrace();
            }
        }){
            @Override
            protected Map<String,String> getParams()throws AuthFailureError
            {
                Map<String,String> params=new HashMap<String,String>();
                params.put("cat",cat);
                params.put("maxid",""+maxrecid);
                return params;
            }
        };
        requestQueue.add(arrayreq);
    }

    /**
     * True only if there is an active network that reports both available and connected; no
     * network, or any exception, counts as offline.
     */
    private boolean isonline() {
        boolean connectionstatus=false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo!=null && networkInfo.isAvailable() && networkInfo.isConnected())
            {
                connectionstatus=true;
            }
            else
                connectionstatus=false;
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }

        return connectionstatus;

    }
    /**
     * MAX over zero matching rows still yields one row holding NULL, which getInt reads as 0, so
     * an empty category also gives 0. For example, stored recids 5 and 9 give maxrecid 9.
     */
    private void getmaxid(String cat) {
        Cursor c=db.rawQuery("SELECT MAX(recid) as maxrecid from mymessages where cid="+cat+";",null);
        if(c.getCount()>0) {
            c.moveToFirst();
                Log.e("REC", "Has Rows" + c.getCount());
                Log.e("REC", "Inside MAX ID" + c.getInt(0));
                maxrecid = c.getInt(0);
            }
        else
            maxrecid=0;
        c.close();
    }

}
