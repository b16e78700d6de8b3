/*
 * Shows one news item. onCreate sets up the toolbar, fills the image and text views from the
 * intent extras, then loads a banner ad into its container. Once the banner loads, the placeholder
 * layout is hidden. The banner is released when the screen is destroyed.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

/**
 * One news item, shown from the extras NewsAdapter sends: "imageURL", "title", "date",
 * "description" and "copywrite" (the source).
 */
public class NewsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView image;
    private TextView title, date, description, copywrite;
    /**
     * adContainer holds the banner view made in loadAds; adLL is the placeholder that the ad
     * listener hides.
     */
    private LinearLayout adContainer, adLL;
    private AdView adViewFB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViews();
        initialisations();
        loadAds();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar_news);
        image = findViewById(R.id.image_news);
        title = findViewById(R.id.title_news);
        date = findViewById(R.id.date_news);
        description = findViewById(R.id.description_news);
        copywrite = findViewById(R.id.copywrite_news);
        adContainer = findViewById(R.id.banner_container);
        adLL = findViewById(R.id.ad);

        // Must come before the getSupportActionBar calls below, which would otherwise return no
        // action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Tints the up arrow, enabled just above, white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    private void initialisations() {
        // A missing extra leaves its view empty; a blank image URL shows the placeholder icon.
        CommonFunctions.loadImage(getIntent().getStringExtra("imageURL"), image);
        title.setText(getIntent().getStringExtra("title"));
        date.setText(getIntent().getStringExtra("date"));
        description.setText(getIntent().getStringExtra("description"));
        copywrite.setText(getIntent().getStringExtra("copywrite"));
    }

    private void loadAds() {
        AdListener adListener = new AdListener() {
            // A failed load leaves the placeholder showing.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // hides the placeholder layout as soon as the banner ad is loaded
                adLL.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // A 50-high banner made in code and added to its container before it starts loading.
        adViewFB = new AdView(this, getString(R.string.news_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adViewFB);
        adViewFB.loadAd(adViewFB.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner along with the screen.
        if (adViewFB != null) {
            adViewFB.destroy();
        }
    }
}
