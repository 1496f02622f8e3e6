/*
 * Second-level menu opened from InterMedia with the "opc" and "sub" extras. When opc is 2, it
 * shows four buttons, and each opens VistaWeb on a page whose sp query parameter carries sub. The
 * exit button and the back key return to InterMedia with the same opc, so that screen reopens the
 * group it came from. Like InterMedia, each launch sets goClass first and then finishes this
 * screen.
 */
package com.welrinia.lotteryanalytics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InterMedia2 extends AppCompatActivity implements View.OnClickListener {

    Button btnQuinPatron,btnNumCategoria,btnNumFrecuencia,btnAnalisis,btnNewAna,btnFloAna,btnDomAna,
            btnCompartir,btnSalir;
    SharedPreferences settings;
    LinearLayout lyResult,lyAnalytics;
    Class goClass;
    String lang;
    /**
     * Both default to 0 when the extras are absent; sub 0 then produces "sp=0" in every page
     * address.
     */
    int opc,sub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_media2);

        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null){
            this.opc=bundle.getInt("opc");
            this.sub=bundle.getInt("sub");
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        settings=this.getSharedPreferences("perfil",MODE_PRIVATE);
        if(settings.getInt("lang", 2)==1)
            lang="es/";
        else
            lang="en/";

        btnSalir=findViewById(R.id.btnSalir);
        lyResult=findViewById(R.id.lyResult);
        // The group stays hidden unless opc is 2, which leaves only the exit button.
        lyResult.setVisibility(View.GONE);

        if(this.opc==2){
            btnQuinPatron=findViewById(R.id.btnQuinPatron);
            btnNumCategoria=findViewById(R.id.btnNumCategoria);
            btnNumFrecuencia=findViewById(R.id.btnNumFrecuencia);
            btnAnalisis=findViewById(R.id.btnAnalisis);
            lyResult.setVisibility(View.VISIBLE);
            btnAnalisis.setOnClickListener(this);
            btnQuinPatron.setOnClickListener(this);
            btnNumCategoria.setOnClickListener(this);
            btnNumFrecuencia.setOnClickListener(this);
        }
        btnSalir.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inter_media2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        btnSalir.performClick();
    }

    /**
     * Consuming the back key sends it through the exit button, avoiding the default finish with no
     * launch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnSalir.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        // sub is appended as text, so with sub 6 this path ends in "p=2&sp=6" before the base and
        // language prefix are added.
        if(v==btnQuinPatron)
            ProximaActivity(VistaWeb.class,"patrones-numeros-loteria-new-york-florida-dominicana.php?p=2&sp="+this.sub,
            btnQuinPatron.getText().toString());
        if(v==btnNumCategoria)
            ProximaActivity(VistaWeb.class,"categoria-numeros-loteria-new-york-florida-dominicana.php?p=3&sp="+this.sub,
            btnNumCategoria.getText().toString());
        if(v==btnNumFrecuencia)
            ProximaActivity(VistaWeb.class,"frecuencia-numeros-loteria-new-york-florida-dominicana.php?p=1&sp="+this.sub,
            btnNumFrecuencia.getText().toString());
        if(v==btnAnalisis)
            ProximaActivity(VistaWeb.class,"analisis-numeros-loteria-new-york-florida-dominicana.php?p=4&sp="+this.sub,
            btnAnalisis.getText().toString());

        if(v==btnNewAna)
            ProximaActivity(InterMedia2.class,"",btnNewAna.getText().toString());

        if(v==btnFloAna)
            ProximaActivity(InterMedia2.class,"",btnFloAna.getText().toString());

        if(v==btnDomAna)
            ProximaActivity(InterMedia2.class,"",btnDomAna.getText().toString());

        // opc is sent back, so InterMedia shows the group that led here; sub is not passed back.
        if (v == btnSalir)
            ProximaActivity(InterMedia.class);

    }

    private void nextActivity() {
        Intent intent = new Intent();
        intent.setClass(this, goClass);
        intent.putExtra("opc", opc);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the same address rule as InterMedia. Both sub and opc are forwarded, so VistaWeb
     * receives them together with the button's label.
     */
    private void nextActivity(String ur,String txt) {
        Intent intent = new Intent();
        intent.setClass(this, goClass);
        if(ur.indexOf("http")>-1)
            intent.putExtra("url", ur);
        else
            intent.putExtra("url", "https://numbers-portal.example/"+lang+ur);

        intent.putExtra("sub", sub);
        intent.putExtra("opc", opc);
        intent.putExtra("txt", txt);
        startActivity(intent);
        finish();
    }

    private void ProximaActivity(Class<?> gc,String ur,String txt) {
        goClass = gc;
        nextActivity(ur,txt);
    }


    private void ProximaActivity(Class<?> gc) {
        goClass = gc;
        nextActivity();
    }
}
