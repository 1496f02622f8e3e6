/*
 * Shows the main menu with a banner ad and six buttons, and sends each button to another screen.
 * onClick turns a button into a target class and an option number through ProximaActivity.
 * ProximaActivity stores the target in goClass, then nextActivity saves the menu's scroll offset
 * to the "perfil" preferences and replaces this screen with the target. When started with a "lang"
 * extra, onCreate applies that language and restarts the screen so its views are built again in
 * the new locale. Both the back key and a back press act as the exit button.
 */
package com.welrinia.lotteryanalytics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    LinearLayout lyEnc;
    private TextView mTextMessage;
    Button btnResult, btnConfiguracion, btnSalir, btnCompartir,btnAnalitics, btnCombiaciones;
    /**
     * Opened on the "perfil" file in onCreate; it holds the language index under "lang" and the
     * menu scroll offset under "lastcroll".
     */
    SharedPreferences settings;
    ScrollView scrollMenu;
    DatosEquipos datosEqp;
    /**
     * Target screen chosen by ProximaActivity; both nextActivity overloads read it, so it must be
     * set before either of them runs.
     */
    Class goClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        datosEqp = new DatosEquipos(this);

        settings = getSharedPreferences("perfil", MODE_PRIVATE);

        scrollMenu = findViewById(R.id.scrollMenu);

        lyEnc = findViewById(R.id.lyEnc);
        // The header layout starts hidden, and nothing in this class shows it again.
        lyEnc.setVisibility(View.GONE);
        btnResult = findViewById(R.id.btnResult);
        btnConfiguracion = findViewById(R.id.btnConfiguracion);
        btnSalir = findViewById(R.id.btnSalir);
        btnCompartir= findViewById(R.id.btnCompartir);
        btnAnalitics = findViewById(R.id.btnAnalitics);
        btnCombiaciones= findViewById(R.id.btnCombiaciones);


        btnSalir.setOnClickListener(this);
        btnCompartir.setOnClickListener(this);
        btnConfiguracion.setOnClickListener(this);
        btnResult.setOnClickListener(this);
        btnAnalitics.setOnClickListener(this);
        btnCombiaciones.setOnClickListener(this);

        // Configuracion returns here with the chosen language.
        Bundle bundle = getIntent().getExtras();
        // A bundle from any other launch has no "lang" string and is ignored; numLen reads as 0
        // when absent, which makes setLocale skip saving it.
        if (bundle != null && bundle.getString("lang") != null) {
            setLocale(bundle.getString("lang"), bundle.getInt("numLen"));
        }
    }

    public void setLocale(String lang, int numLen) {

        // Only a positive index is stored, so a call with 0 changes the locale without touching
        // the saved choice; commit writes synchronously before the restart below.
        if (numLen > 0) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("lang", numLen);
            editor.commit();
        }

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changing the shared Resources configuration only affects resources loaded afterwards,
        // which is why the screen is restarted rather than left as it is.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        Intent refresh = new Intent(this, MainActivity.class);
        refresh.putExtra(lang, lang);
        startActivity(refresh);
        finish();
    }


    @Override
    public void onClick(View v) {

        // Results sends option 1, analytics 2 and combinations 3 to InterMedia, while the settings
        // screen gets -1.
        if (v == btnCombiaciones) {
            ProximaActivity(InterMedia.class,3);
        }
        if (v == btnAnalitics) {
            ProximaActivity(InterMedia.class,2);
        }

        if (v == btnConfiguracion) {
            ProximaActivity(Configuracion.class,-1);
        }
        if (v == btnResult) {
            ProximaActivity(InterMedia.class,1);
        }
        if (v == btnSalir) {
            this.finish();
        }
        if (v == btnCompartir) {
            // Sharing happens only when the target app's package is installed; otherwise the tap
            // does nothing.
            boolean installed  =   appInstalledOrNot("com.whatsapp");
            if(installed) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");

                String text =getString(R.string.textshare);

                intent.putExtra(Intent.EXTRA_TEXT, text);

                Intent shareIntent = Intent.createChooser(intent, "Share with");
                startActivity(shareIntent);
            }
        }
    }

    /**
     * Saves the current vertical scroll of the menu, starts goClass with the option under "opc"
     * and finishes this screen, so the menu does not stay on the back stack.
     */
    private void nextActivity(int opc) {

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lastcroll", scrollMenu.getScrollY());
        editor.commit();

        Intent in = new Intent();
        in.setClass(this, goClass);
        in.putExtra("opc", opc);
        startActivity(in);
        finish();
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * When no connection is reported, it first asks datosEqp for its no-internet message and then
     * returns false.
     */
    private boolean getIsInternet(){
        if (datosEqp.isInternetHab()) {
            return true;
        } else {
            datosEqp.getSmsNoIntDisp();
            return false;
        }
    }

    /**
     * Same steps as nextActivity(int), but it starts goClass without an "opc" extra.
     */
    private void nextActivity() {

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lastcroll", scrollMenu.getScrollY());
        editor.commit();

        Intent in = new Intent();
        in.setClass(this, goClass);
        startActivity(in);
        finish();
    }


    private void ProximaActivity(Class clas, int opc) {

        goClass = clas;
        nextActivity(opc);

    }

    @Override
    public void onBackPressed() {
        btnSalir.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so default back handling does not also run after
        // the exit click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnSalir.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
