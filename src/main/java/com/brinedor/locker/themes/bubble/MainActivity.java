/*
 * Shows a full-screen preview image and one button that both do the same thing: launch the locker
 * app's splash activity if that package is installed, or open its store page if not. Crash
 * reporting is started in onCreate before anything is logged. The button label and the details
 * text are set again on every resume, because the install state can change while the activity is
 * in the background. Each click logs a plain event plus a mapped event whose single value is
 * "open" or "download".
 */
package com.brinedor.locker.themes.bubble;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.brinedor.locker.themes.bubble.Untils.FabricManage;
import com.brinedor.locker.themes.bubble.Untils.TCommonUtils;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class MainActivity extends Activity {
    /**
     * A market: URI opened with ACTION_VIEW only when packName is not installed.
     */
    private final String AppUrl="market://details?id=com.brinedor.locker&referrer=utm_source%3DPlugin_couplesmile";
    private final String packName = "com.brinedor.locker";
    /**
     * An explicit component target, so this class must exist inside the package named by packName.
     */
    private final String activityName ="com.brinedor.locker.activity.SplashActivity";
    private ImageView imgPre;
    private Button btnUseDown;
    private TextView txtDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fabric must be initialized before the logEvent call below, because FabricManage drops
        // every event while Fabric is not initialized.
        Fabric.with(this, new Crashlytics());
        // This must run before setContentView, which the platform requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        imgPre = findViewById(R.id.img_pre);
        btnUseDown=findViewById(R.id.use_it);
        txtDetails=findViewById(R.id.txt_details);

        // This runs after the findViewById calls, since initResize reads imgPre's layout params.
        initResize();
        initListener();

        FabricManage.logEvent("主界面");
    }

    private void initListener() {
        btnUseDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure, such as no activity handling the intent, is printed and swallowed,
                // so the click does nothing and no mapped event is logged.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    // Install state is checked again at click time instead of trusting the label
                    // set in onResume.
                    if(TCommonUtils.isInstalled(MainActivity.this,packName)) {
                        ComponentName component = new ComponentName(packName,activityName);
                        Intent intent = new Intent();
                        intent.setComponent(component);
                        // NEW_TASK starts the locker app in its own task rather than on top of
                        // this one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.this.startActivity(intent);

                        map.put("values","open");

                        FabricManage.logEvent("open");

                    }else{
                        Uri uri = Uri.parse(AppUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.this.startActivity(intent);

                        map.put("values","download");
                        FabricManage.logEvent("download");
                    }

                    // The map always holds exactly one entry here, so logEventWithMap does not
                    // skip it.
                    FabricManage.logEventWithMap("应用状态", map);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // The preview image copies the button's open-or-download behaviour.
        imgPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    if(TCommonUtils.isInstalled(MainActivity.this,packName)) {
                        ComponentName component = new ComponentName(packName,activityName);
                        Intent intent = new Intent();
                        intent.setComponent(component);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.this.startActivity(intent);

                        map.put("values","open");

                        FabricManage.logEvent("open");

                    }else {
                        Uri uri = Uri.parse(AppUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.this.startActivity(intent);

                        map.put("values","download");
                        FabricManage.logEvent("download");
                    }
                    FabricManage.logEventWithMap("应用状态", map);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is refreshed on every resume, so returning from the store after installing
        // switches it to the open text.
        initData();
    }

    private void initData(){
        try{
            if(TCommonUtils.isInstalled(MainActivity.this,packName)){
                // The app name fills the format placeholder in the string resource.
                String open= String.format(getResources().getString(R.string.open), "PIP Lock Screen");
                btnUseDown.setText(open);
                // The details text is shown only while the app still needs downloading.
                txtDetails.setVisibility(View.GONE);
            }else {
                String download= String.format(getResources().getString(R.string.download), "PIP Lock Screen");
                btnUseDown.setText(download);
                txtDetails.setVisibility(View.VISIBLE);
            }
        }catch (Throwable e){

        }
    }
    private void initResize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 720:854 aspect ratio at full screen width, e.g. 1080 px wide gives 1080*854/720
        // = 1281 px high. Multiplying first avoids losing precision to integer division.
        int height = width * 854 / 720;

        // This cast holds only while imgPre's parent in activity_main is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPre.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imgPre.setLayoutParams(layoutParams);

    }

}
