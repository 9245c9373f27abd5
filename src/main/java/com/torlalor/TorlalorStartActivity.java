package com.torlalor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Launch screen. On the first run of each version code it shows a three-page guide; otherwise it
 * shows a short splash.
 */
public class TorlalorStartActivity extends BaseActivity {
    Handler handler = new Handler();

    /**
     * Returns the version code as text, or an empty string when the lookup fails.
     */
    public String getVersionCodeText() {
        String versionCode = "";
        try {
            versionCode = String.valueOf(TorlalorStartActivity.this.getPackageManager().getPackageInfo(TorlalorStartActivity.this.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prefs file is named per version, e.g. "com.torlalor203", so each new version code
        // starts with FIRST unset and shows the guide again.
        SharedPreferences sp = getSharedPreferences(getPackageName() + getVersionCodeText(), MODE_PRIVATE);
        Boolean isFirst = Boolean.valueOf(sp.getBoolean("FIRST", true));
        if (isFirst) {
            // Cleared before the guide is shown, so leaving partway through does not bring the
            // guide back.
            sp.edit().putBoolean("FIRST", false).apply();
            setContentView(R.layout.layout_torlalor_welcome);
            ViewPager guideVP = (ViewPager) findViewById(R.id.welcom_view_page);
            CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
            ImageView i1 = new ImageView(this);
            i1.setImageResource(R.drawable.weclome1);
            ImageView i2 = new ImageView(this);
            i2.setImageResource(R.drawable.weclome2);
            // The last page holds the begin button that continues.
            View view = getLayoutInflater().inflate(R.layout.layout_torlalor_welcome_end, null);
            List<View> views = new LinkedList<>();
            views.add(i1);
            views.add(i2);
            views.add(view);
            Button b = (Button) view.findViewById(R.id.begin);
            b.setOnClickListener(new StartClickListener(this));
            GuidePagerAdapter adapter = new GuidePagerAdapter(this, views);
            guideVP.setAdapter(adapter);
            indicator.setViewPager(guideVP);
            adapter.registerDataSetObserver(indicator.getDataSetObserver());
        } else {
            setContentView(R.layout.layout_torlalor_start);
            TextView infoTV = (TextView) findViewById(R.id.version_info);
            infoTV.setText(R.string.slogan);
            // The splash stays 500 ms before StartMainRunnable runs.
            handler.postDelayed(new StartMainRunnable(this), 500);
        }
    }
}
