/*
 * Handles the response to the ad-list request that HomeFragment.loadAds posts. It parses the JSON
 * body into the fragment's parallel arrays of image URL, type and content. It then inflates up to
 * three slides, adds as many as the "total" field names to the fragment's sliding view, and starts
 * playback. The three ad click listeners later read the same arrays by fixed index through this
 * listener's fragment reference. A body of exactly "0" hides the carousel, and the start, finish
 * and failure callbacks do nothing.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.util.AdsImageLoader;

class AdLoadListener extends AbStringHttpResponseListener {
    /**
     * Home screen whose package-private ad fields and carousel this listener writes; the slide
     * click listeners reach the same fragment through it.
     */
    final HomeFragment fragment;



    AdLoadListener(HomeFragment homeFragment)
    {
        super();
        fragment = homeFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if(content!=null) {
            // "0" means no ads: the carousel is hidden and the ad arrays keep whatever they held
            // before.
            if(content.equals("0")){
                fragment.slidingPlayView.setVisibility(View.GONE);
            }
            else {
                // Clearing first keeps a repeated load from stacking new slides on old ones,
                // because onCreateView posts a new request each time the view is built.
                fragment.slidingPlayView.removeAllViews();
                fragment.slidingPlayView.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Kept as a string and later compared with "1", "2" and "3"; it is not checked
                    // against the length of the cont array.
                    fragment.adTotal = jsonObject.getString("total");
                    JSONArray newsList = jsonObject.getJSONArray("cont");
                    // All three arrays get the length of cont, so index i in each one describes
                    // the same ad.
                    fragment.adImages = new String[newsList.length()];
                    fragment.adTypes = new String[newsList.length()];
                    fragment.adContents = new String[newsList.length()];
                    for (int i = 0; i < newsList.length(); i++) {
                        JSONObject adObject = newsList.getJSONObject(i);

                        // The server sends a path, which is appended to the fixed portal host to
                        // make the full image URL.
                        fragment.adImages[i] = "http://portal.example" + adObject.getString("image");
                        fragment.adTypes[i] = adObject.getString("type");
                        fragment.adContents[i] = adObject.getString("content");
                    }

                    //===轮换条
                    if (fragment.getActivity() == null) return;
                    // Reached only while the fragment is attached (the check above returns
                    // otherwise), though by then the ad arrays are already filled.
                    LayoutInflater inflaterDl = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    //得到加载view
                    View v1 = inflaterDl.inflate(R.layout.play_view_item, null);
                    //得到控件
                    ImageView mPlayImage = (ImageView)v1.findViewById(R.id.mPlayImage);
                    AdsImageLoader.display(fragment.adImages[0],mPlayImage);
                    mPlayImage.setOnClickListener(new FirstAdClickListener(this));

                    View v2 = inflaterDl.inflate(R.layout.play_view_item, null);
                    //得到控件
                    ImageView mPlayImage1 = (ImageView)v2.findViewById(R.id.mPlayImage);
                    // The second and third slides are always inflated but get an image and click
                    // handler only when the array is long enough; for example, two ads leave v3
                    // blank.
                    if(fragment.adImages.length>1){
                        AdsImageLoader.display(fragment.adImages[1],mPlayImage1);
                        mPlayImage1.setOnClickListener(new SecondAdClickListener(this));
                    }

                    View v3 = inflaterDl.inflate(R.layout.play_view_item, null);
                    //得到控件
                    ImageView mPlayImage2 = (ImageView)v3.findViewById(R.id.mPlayImage);
                    if(fragment.adImages.length>2){
                        AdsImageLoader.display(fragment.adImages[2],mPlayImage2);
                        mPlayImage2.setOnClickListener(new ThirdAdClickListener(this));
                    }

                    // Which slides are shown follows total, not the array length: total "2" with
                    // three ads adds v1 and v2 only, and a value other than "1", "2" or "3" adds
                    // nothing although playback still starts.
                    if(fragment.adTotal.equals("1")){
                        //添加view
                        fragment.slidingPlayView.addView(v1);
                    }
                    else if(fragment.adTotal.equals("2")){
                        fragment.slidingPlayView.addView(v1);
                        fragment.slidingPlayView.addView(v2);
                    }else if(fragment.adTotal.equals("3")){
                        fragment.slidingPlayView.addView(v1);
                        fragment.slidingPlayView.addView(v2);
                        fragment.slidingPlayView.addView(v3);
                    }

                    //开始轮播
                    fragment.slidingPlayView.startPlay();

                } catch (JSONException e) {
                    // On a malformed body the trace is printed; the slides removed above stay
                    // removed while the view remains visible.
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * A failed request leaves the carousel in whatever state the layout or an earlier load gave
     * it.
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }
}
