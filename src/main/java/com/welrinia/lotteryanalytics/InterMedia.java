/*
 * First-level menu screen that shows one of three button groups according to the "opc" extra (1, 2
 * or 3). Each button starts either VistaWeb with a page address built from the "lang" preference,
 * or InterMedia2 with a sub code, and then finishes this screen. Every launch first sets goClass
 * through ProximaActivity and then calls nextActivity, which reads it. The back key, the back
 * press and the exit button all lead to MainActivity.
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

public class InterMedia extends AppCompatActivity implements View.OnClickListener {

    Button btnNewResult,btnFloResult,btnDomResult,btnNewAna,btnFloAna,btnDomAna,
            btnPalTrip,btnPeg3,btnPeg4,btnCompartir,btnSalir;
    SharedPreferences settings;

    Class goClass;
    String lang;
    /**
     * Is 0 when the extra is missing, because getInt defaults to 0. In that case no group is shown
     * and only the exit button works.
     */
    int opc;
    LinearLayout lyResult,lyAnalytics,lyCombinacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_media);
        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null){
            opc=bundle.getInt("opc");
         }

        settings=this.getSharedPreferences("perfil",MODE_PRIVATE);

        // A stored 1 selects "es/"; any other value, including the default 2, selects "en/".
        if(settings.getInt("lang", 2)==1)
            lang="es/";
        else
            lang="en/";

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);


        // All three groups are hidden first, so only the one matching opc is made visible below.
        lyResult=findViewById(R.id.lyResult);
        lyResult.setVisibility(View.GONE);
        lyAnalytics=findViewById(R.id.lyAnalytics);
        lyAnalytics.setVisibility(View.GONE);
        lyCombinacion=findViewById(R.id.lyCombinacion);
        lyCombinacion.setVisibility(View.GONE);
        btnSalir=findViewById(R.id.btnSalir);


        // Only the buttons of the visible group are looked up; the others stay null, so their
        // comparisons in onClick never match a clicked view.
        if(this.opc==1){
            btnNewResult=findViewById(R.id.btnNewResult);
            btnFloResult=findViewById(R.id.btnFloResult);
            btnDomResult=findViewById(R.id.btnDomResult);
            lyResult.setVisibility(View.VISIBLE);
            btnNewResult.setOnClickListener(this);
            btnFloResult.setOnClickListener(this);
            btnDomResult.setOnClickListener(this);
        }
        if(this.opc==2){
            btnNewAna=findViewById(R.id.btnNewAna);
            btnFloAna=findViewById(R.id.btnFloAna);
            btnDomAna=findViewById(R.id.btnDomAna);
            lyAnalytics.setVisibility(View.VISIBLE);
            btnNewAna.setOnClickListener(this);
            btnFloAna.setOnClickListener(this);
            btnDomAna.setOnClickListener(this);
        }
        if(this.opc==3){
            btnPalTrip=findViewById(R.id.btnPalTrip);
            btnPeg3=findViewById(R.id.btnPeg3);
            btnPeg4=findViewById(R.id.btnPeg4);
            lyCombinacion.setVisibility(View.VISIBLE);
            btnPalTrip.setOnClickListener(this);
            btnPeg3.setOnClickListener(this);
            btnPeg4.setOnClickListener(this);
        }
       btnSalir.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inter_media, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Web pages get sub -1, and the relative path is expanded by nextActivity.
        if(v==btnNewResult)
            ProximaActivity(VistaWeb.class,"premios-loteria-new-york-florida-dominicana.php?p=2",
                    btnNewResult.getText().toString(),-1);
        if(v==btnFloResult)
            ProximaActivity(VistaWeb.class,"premios-loteria-new-york-florida-dominicana.php?p=3",
                btnFloResult.getText().toString(),-1);
        if(v==btnDomResult)
            ProximaActivity(VistaWeb.class,"premios-loteria-new-york-florida-dominicana.php?p=1",
                btnDomResult.getText().toString(),-1);

        // The sub values 6, 8 and 1 become InterMedia2's sp parameter. For example, btnFloAna
        // sends sub 8, and there the first button opens a path ending "p=2&sp=8". opc 2 is passed
        // along as well, which makes InterMedia2 show its group.
        if(v==btnNewAna)
            ProximaActivity(InterMedia2.class,"2",btnNewAna.getText().toString(),6);

        if(v==btnFloAna)
            ProximaActivity(InterMedia2.class,"3",btnFloAna.getText().toString(),8);

        if(v==btnDomAna)
            ProximaActivity(InterMedia2.class,"1",btnDomAna.getText().toString(),1);

        if(v==btnPalTrip)
            ProximaActivity(VistaWeb.class,"combinaciones-numeros-loteria-new-york-florida-dominicana.php?p=1",
                    btnPalTrip.getText().toString(),-1);

        if(v==btnPeg3)
            ProximaActivity(VistaWeb.class,"combinaciones-numeros-loteria-new-york-florida-dominicana.php?p=2",
                btnPeg3.getText().toString(),-1);

        if(v==btnPeg4)
            ProximaActivity(VistaWeb.class,"combinaciones-numeros-loteria-new-york-florida-dominicana.php?p=3",
                btnPeg4.getText().toString(),-1);

        // MainActivity receives only the opc extra.
        if(v==btnSalir)
            ProximaActivity(MainActivity.class);

    }

    /**
     * finish() keeps this menu off the back stack, so every path out goes through an explicit
     * launch.
     */
    private void nextActivity() {
        Intent intent = new Intent();
        intent.setClass(this, goClass);
        intent.putExtra("opc", opc);
        startActivity(intent);
        finish();
    }

    /**
     * An address containing "http" anywhere is used as given; otherwise the base site and the
     * language folder are prefixed. For example, "...php?p=3" with lang "en/" becomes base +
     * "en/...php?p=3".
     */
    private void nextActivity(String ur,String txt,int sub) {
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

    /**
     * goClass has to be set before nextActivity runs, because it reads that field.
     */
    private void ProximaActivity(Class<?> gc,String ur,String txt,int sub) {
        goClass = gc;
        nextActivity(ur,txt,sub);
    }

    @Override
    public void onBackPressed() {
         btnSalir.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the back key follows the same exit path as the
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btnSalir.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void ProximaActivity(Class<?> gc) {
        goClass = gc;
        nextActivity();
    }
}
