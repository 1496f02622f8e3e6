package com.welrinia.lotteryanalytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class VistaWeb extends AppCompatActivity implements RewardedVideoAdListener {
    WebView wvPage; //Clase WebView para crear el navegador en el app
    TextView tvTitulo;
    ProgressBar pbar; //progressBar para indicar cuando está cargando la página
    String dirUrl; //dirección URL a la que se debe direccionar en el WebView
    String dirTxt; //texto que se mostrará en el TextView
    Button btnSalir;
    SharedPreferences settings;
    boolean isSalir = false;

    SharedPreferences.Editor editor;
    int ads=1,cont=0;
    ModFecha modfecha;
    LinearLayout lyContent,lyButtom;
    int maxRootViewHeight = 0;
    int currentRootViewHeight = 0;

    private InterstitialAd mInterstitialAd;

    Class goClass;
    int opc;
    int sub;
    int num;

    RewardedVideoAd mVAds;
    boolean isLoadingAds=false;
    boolean adLoaded=false;
    boolean isAdVideo=false;
    DatosEquipos datosEqp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_web);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            dirUrl = extras.getString("url"); //Se obtiene el URL que será utilizado
            dirTxt = extras.getString("txt"); //Se obtiene el texto que se mostrará en el TextView, el cual sirve de título
            opc = extras.getInt("opc");
            sub = extras.getInt("sub");
        }

        settings = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        ads=settings.getInt("ads",1);

        tvTitulo = findViewById(R.id.tvTitulo);
        // Concatenating with "" turns a missing title into the text "null" instead of throwing.
        tvTitulo.setText(dirTxt+""); //Se actualiza el tvTitulo con el texto recibido

        wvPage = findViewById(R.id.wvPage); //se vincula la clase java con el componente visual WebView

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);


        pbar = findViewById(R.id.progressBar5); //Se vincula la clase java con el componente visual ProgressBar
        wvPage.getSettings().setJavaScriptEnabled(true); //Se habilita JavaScript en el WebView
        wvPage.setWebViewClient(new MyWebViewClient()); //Se establece el objeto MyWebViewClient
        wvPage.loadUrl(dirUrl+""); //Se direcciona al URL respectivo

        datosEqp= new DatosEquipos(this);
        modfecha= new ModFecha();
        editor = settings.edit();
        // Only when the "ads" preference is 1, which is also its default when unset.
        if(ads==1) {
            cont = settings.getInt("accion", 0);
            // At 8 or more the ad is loaded here and the counter is not raised further. Below 8 it
            // is incremented by one.
            if (cont >=8) {
                loadADS();
            } else {
                cont++;
                editor.putInt("accion", cont);
            }
            editor.commit();
        }

        // This second check runs whether or not ads is 1. It rereads "accion" after the commit
        // above. With ads at 1 and a stored 2, the first block writes 3 and this block then reads
        // 3 and loads an ad.
        settings = getSharedPreferences("perfil", Context.MODE_PRIVATE);
        editor = settings.edit();
        int n = settings.getInt("accion", 0);
        // From 3 onward an ad is loaded on every visit, unless the block above already loads one.
        // Wifi chooses a rewarded video; otherwise an interstitial is used. The counter stays put
        // until an ad is shown on exit.
        if (n >= 3 && !isLoadingAds && !adLoaded) {
            if(datosEqp.checkWifiOnAndConnected()){
                isAdVideo=true;
                MobileAds.initialize(VistaWeb.this, getString(R.string.app_video_ad_id));
                // Use an activity context to get the rewarded video instance.
                mVAds = MobileAds.getRewardedVideoAdInstance(this);
                mVAds.setRewardedVideoAdListener(this);
                loadVideo();
            }else{
                isAdVideo=false;
                mInterstitialAd = newInterstitialAd();
                loadInterstitial();
            }
        } else if (n < 3) {
            n++;
            editor.putInt("accion", n);
        }
        editor.commit();

        btnSalir = findViewById(R.id.btnVolver);
        lyContent = findViewById(R.id.lyContent);
        lyButtom = findViewById(R.id.lyButtom);

        tvTitulo.setOnClickListener(new View.OnClickListener() {//sin acción
            @Override
            public void onClick(View view) {
            }
        });

        //Se establece la opción para el botón Salir
        btnSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSalir = true;
                // goClass is stored before any ad is shown because the ad callbacks need it later.
                if(opc==2){ //Si opc es 2 se direcciona a la clase InterMedia2
                    ProximaActivity(InterMedia2.class);
                }else{ //Sino se direcciona a la clase InterMedia
                    ProximaActivity(InterMedia.class);
                }
            }
        });

        //Listener de layout de lyContent; solo consulta sus dimensiones
        lyContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        lyContent.getHeight();
                        lyContent.getWidth();
                    }
                }
        );
    }

    //método Ly para recibir el nombre de la clase (activity) a la que será direccionado, en el caso de que se presione el botón "salir"
    private void ProximaActivity(Class clase){
        goClass=clase;
        // If an ad finished loading, exit is deferred. The ad's close callback calls nextActivity,
        // so the screen changes only after the ad is dismissed. With no ad loaded, navigation is
        // immediate.
        if(adLoaded) {
            if(isAdVideo){
                mVAds.show();
            }else{
                showInterstitial();
            }

            // Resetting "accion" to 0 restarts the count, so the next ads need further visits.
            editor.putInt("accion",0);
            editor.commit();
        }else{
            nextActivity();
        }
    }

    private void nextActivity(){
        // Reset so a later exit does not try to show an ad that was already used.
        adLoaded=false;
        Intent i = new Intent();
        i.setClass(this, goClass);
        // sub and opc are passed back so the target screen can restore its selection. They are 0
        // when the original extras lacked them.
        i.putExtra("sub", sub);
        i.putExtra("opc", opc);
        startActivity(i); //Se activa la clase para que funcione el intent.
        // finish removes this screen from the back stack, so returning does not land on the
        // WebView again.
        finish();
    }

    private void loadVideo(){
        isLoadingAds=true;
        mVAds.loadAd(getString(R.string.video_ad_unit_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("Video","onRewardedVideoAdLoaded");
        adLoaded=true;
        isLoadingAds=false;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("Video","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("Video","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("Video","onRewardedVideoAdClosed");
        // A closed video is the point where navigation goes on to the target chosen in
        // ProximaActivity.
        nextActivity();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("Video","onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("Video","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Clearing adLoaded makes the exit button navigate directly instead of waiting for an ad.
        adLoaded=false;
        Log.e("Video","onRewardedVideoAdFailedToLoad "+i);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Same ad-type choice as in onCreate: rewarded video on wifi, otherwise interstitial. adLoaded
     * is set by whichever listener reports success.
     */
    private void loadADS(){
        if(datosEqp.checkWifiOnAndConnected()){
            isAdVideo=true;
            MobileAds.initialize(VistaWeb.this, getString(R.string.app_video_ad_id));
            // Use an activity context to get the rewarded video instance.
            mVAds = MobileAds.getRewardedVideoAdInstance(this);
            mVAds.setRewardedVideoAdListener(this);
            loadVideo();
        }else{
            isAdVideo=false;
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }


//metodo ly para el administrar el interstitialad
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded=true;
                isLoadingAds=false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded=false;
                isLoadingAds=false;
            }

            @Override
            public void onAdClosed() {
                // Same as the video path: the pending navigation to goClass happens only when the
                // interstitial is dismissed.
                nextActivity();
            }
        });

        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
        isLoadingAds=true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vista_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the exit button so it passes the same ad gating and target
        // choice.
        btnSalir.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK here keeps the default back handling from closing the activity
        // without the ad step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnSalir.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The rewarded video instance holds this screen as its context and listener.
        if (mVAds != null) {
            mVAds.destroy(this);
        }
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient { //clase MyWebViewClient para sobreescribir los métodos específicos del WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("whatsapp://")) { //Se establece un lógica para que si es un URL tipo whatsapp
                view.stopLoading(); //Se detiene la carga del WebView
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, view.getUrl());
                i.setType("text/plain");
                i.setPackage("com.whatsapp");

                startActivity(i); //se realiza el enviado de un texto tipo URL a través de whatsapp
                return true;
            } else {
                // Every other link loads inside this same WebView. Returning true keeps it from
                // opening an external browser.
                view.loadUrl(url); //Sino simplemente se realiza la carga normal del URL especificado
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pbar.setVisibility(View.GONE); //Cuando se finaliza la carga del URL se oculta el ProgressBar
            pbar.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            pbar.setVisibility(View.VISIBLE); //Cuando se inicia la carga del URL se muestra el ProgressBar
            // Progress restarts at 0 on each new page. onPageFinished hides the bar again.
            pbar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
    }
}
