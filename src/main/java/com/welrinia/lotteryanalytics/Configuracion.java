/*
 * Settings screen where every button ends the same way. onClick builds an explicit intent for
 * MainActivity and adds the language extras only for the two language buttons; it then starts that
 * intent and finishes itself. Back is routed through Exit, so it also starts MainActivity again
 * with no extras instead of only closing this screen.
 */
package com.welrinia.lotteryanalytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen. The one setting is the language: Spanish or English returns to MainActivity
 * with "lang" and "numLen" extras, which it hands to setLocale. Exit and Back return to
 * MainActivity unchanged.
 */
public class Configuracion extends AppCompatActivity implements View.OnClickListener {

    Button btnEspanol, btnIngles, btnSalir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);

        btnEspanol = findViewById(R.id.btnEspanol);
        btnIngles = findViewById(R.id.btnIngles);
        btnSalir = findViewById(R.id.btnSalir);

        btnEspanol.setOnClickListener(this);
        btnIngles.setOnClickListener(this);
        btnSalir.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // numLen is the value stored under "lang": 1 Spanish, 2 English.
        if (v == btnEspanol) {
            intent.putExtra("lang", "es");
            intent.putExtra("numLen", 1);
        }
        if (v == btnIngles) {
            intent.putExtra("lang", "en");
            intent.putExtra("numLen", 2);
        }
        startActivity(intent);
        // Finishing keeps this screen off the back stack, so Back from the new menu does not come
        // back here.
        finish();
    }

    @Override
    public void onBackPressed() {
        btnSalir.performClick();
    }
}
