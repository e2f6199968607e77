/*
 * Shows one picture with a dictionary lookup for its word underneath. newInstance packs the
 * picture fields into arguments and onCreate unpacks them. onCreateView then inflates the layout,
 * sizes and loads the image, and posts the word as a search request. The reply is handled by
 * WordSearchResponseListener, which fills spellView and descriptionWebView; those fields,
 * userPrefs and toggleButton are package-private so that listener and the click listeners in this
 * package can reach them.
 */
package org.eldelio.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;

import org.eldelio.R;
import org.eldelio.model.HttpResult;
import org.eldelio.utils.AvatarLoader;
import org.eldelio.utils.ImageLoader;
import org.eldelio.views.CircleImageView;

public class PictureDetailFragment extends Fragment {

    private String imageUrl;
    private String message;
    private int imageWidth;
    private int imageHeight;
    private int pictureNumber;

    int pageIndex = 0;
    
    private ImageView pictureView;
    WebView descriptionWebView;

    private String description;

    private  View rootView;
    ImageView toggleButton;

    private ImageView backButton;
    private CircleImageView loginIcon;
    
    /**
     * Static, so the last measured screen size is shared by all instances; each onCreateView
     * overwrites it.
     */
    static int screenWidth;
    static int screenHeight;
    String caption;
    SharedPreferences userPrefs;
    TextView spellView;

    protected GestureDetector gestureDetector;

    /**
     * Builds a fragment for picture number num. The HttpResult token becomes the image path and
     * its session becomes the search word. Its message and url become the pixel width and height,
     * so they must be decimal integers or parseInt throws NumberFormatException.
     */
    public static PictureDetailFragment newInstance(int num, HttpResult pic) {

        PictureDetailFragment f = new PictureDetailFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("src", pic.getToken());
        args.putString("msg", pic.getSession());
        args.putInt("width", Integer.parseInt(pic.getMessage()));
        args.putInt("height", Integer.parseInt(pic.getUrl()));
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number falls back to 1 when no arguments were set. The remaining fields come from
        // the same bundle that newInstance filled.
        pictureNumber = getArguments() != null ? getArguments().getInt("num") : 1;
        imageUrl= getArguments().getString("src");
        message=getArguments().getString("msg");
        imageWidth = getArguments().getInt("width");
        imageHeight= getArguments().getInt("height");
        String storeDir = Environment.getExternalStorageDirectory().getPath() + "/hualinfor/tupian_d";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.tupiandetail, container, false);
        userPrefs=getActivity().getSharedPreferences("lcf_User", android.content.Context.MODE_PRIVATE);
        
        DisplayMetrics dm = new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenWidth = dm.widthPixels;  
        screenHeight = dm.heightPixels; 

        // initViews must run before the listeners are attached, because it assigns backButton,
        // loginIcon and toggleButton, which they are set on.
        initViews();
        // The lookup is asynchronous; its reply arrives later in WordSearchResponseListener bound
        // to this fragment.
        searchWord(message);
        
        backButton.setOnClickListener(new BackClickListener4(PictureDetailFragment.this));
        loginIcon.setOnClickListener(new AvatarClickListener(PictureDetailFragment.this));
        toggleButton.setOnClickListener(new ToggleDescriptionListener(PictureDetailFragment.this));
        
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews(){
    	userPrefs=getActivity().getSharedPreferences("lcf_User", android.content.Context.MODE_PRIVATE);
    	backButton=(ImageView) rootView.findViewById(R.id.back);

        pictureView = (ImageView) rootView.findViewById(R.id.jour_lv_picture);
  
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // Scale the picture to the screen width, keeping its aspect ratio
        int width = dm.widthPixels;
        ViewGroup.LayoutParams p = pictureView.getLayoutParams();

        p.width = width;
        // Example: a 1080 px wide screen and a 540 x 300 image give a rate of 2.0 and a height of
        // 600 px. The cast to int drops any fraction.
        double screenRate = (double) width / (double) imageWidth;
        p.height = (int) (screenRate * imageHeight);
        pictureView.setLayoutParams(p); 

        // The picture path from the arguments is appended directly to the server host string.
        ImageLoader.display("http://app-server.example" + imageUrl,  pictureView);
        descriptionWebView=(WebView) rootView.findViewById(R.id.jour_lv_wv);
        // The description WebView starts as empty HTML with caching off; the search reply replaces
        // this content with the explanation.
        descriptionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        descriptionWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        
        spellView=(TextView) rootView.findViewById(R.id.abstract_i);
        
        loginIcon=(CircleImageView) rootView.findViewById(R.id.login_icon);
        
        // Signed-in users get their stored head file name loaded from the server's avatar folder.
        // Everyone else gets a fixed default icon set as the background.
        if(userPrefs.getBoolean("isLogin", false)){
	        AvatarLoader.display("http://app-server.example/uploads/avatar/"+userPrefs.getString("head", ""), loginIcon);
        }else{
        	loginIcon.setBackgroundResource(R.drawable.base_main_action_personal_normal);
        }
        toggleButton=(ImageView) rootView.findViewById(R.id.show);
    }
    
    
    private void searchWord(String message){
		// The word is sent in the form field mot, and the response goes to a
		// WordSearchResponseListener that holds this fragment.
		final AbHttpUtil httpClient =  AbHttpUtil.getInstance(getActivity());
		AbRequestParams params=new AbRequestParams();
        params.put("mot", message);

		httpClient.post("http://app-server.example/dict/asearch", params, new WordSearchResponseListener(this));
    }
}
