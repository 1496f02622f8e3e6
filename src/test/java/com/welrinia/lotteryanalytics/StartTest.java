/*
 * Robolectric tests of what the app shows from the start. The launcher must open MainActivity with
 * its action bar and six labelled buttons, and the settings screen must switch the labels, the
 * stored language and the page URLs between Spanish and English. Drawing uses native graphics on a
 * fixed 360 by 640 dp screen, so the saved picture has a known size.
 */
package com.welrinia.lotteryanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartTest {

    /** Also the README's start command: writes the screen that the launcher opens to a PNG. */
    @Test
    public void launcherOpensTheMainMenu() throws Exception {
        Activity menu = Screens.launch();

        assertTrue(menu instanceof MainActivity);
        assertTrue(((AppCompatActivity) menu).getSupportActionBar().isShowing());
        assertLabels(menu, "Results", "Analytics", "Combinations", "Settings", "Share", "Exit");

        View screen = menu.getWindow().getDecorView();
        // setup has laid out the decor view, so at mdpi, with a density of 1, the bitmap is 360 by
        // 640 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder is missing.
        File png = new File("target/main-menu.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The main menu is drawn in " + png);
    }

    @Test
    public void settingsChangeTheLanguage() {
        Activity menu = chooseLanguage(R.id.btnEspanol);
        assertLabels(menu, "Resultados", "Análisis", "Combinaciones", "Configuración", "Compartir", "Salir");
        // Spanish is stored as lang 1 in perfil, the numLen value that Configuracion sent.
        assertEquals(1, menu.getSharedPreferences("perfil", Context.MODE_PRIVATE).getInt("lang", 0));
        Screens.click(menu, R.id.btnResult);
        Activity results = Screens.follow(menu);
        Screens.click(results, R.id.btnNewResult);
        WebView page = Screens.follow(results).findViewById(R.id.wvPage);
        // Once Spanish is chosen, pages come from the site's es folder.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://numbers-portal.example/es/"));

        menu = chooseLanguage(R.id.btnIngles);
        assertLabels(menu, "Results", "Analytics", "Combinations", "Settings", "Share", "Exit");
        assertEquals(2, menu.getSharedPreferences("perfil", Context.MODE_PRIVATE).getInt("lang", 0));
    }

    /** From the launcher: Settings, then a language; returns the main menu shown again. */
    private static Activity chooseLanguage(int language) {
        Activity menu = Screens.launch();
        Screens.click(menu, R.id.btnConfiguracion);
        Activity settings = Screens.follow(menu);
        assertTrue(settings instanceof Configuracion);
        Screens.click(settings, language);
        // The first follow is the MainActivity started with the language extras. The second is the
        // screen that this MainActivity starts on receiving them, and its labels are what the
        // callers check.
        return Screens.follow(Screens.follow(settings));
    }

    private static void assertLabels(Activity menu, String... labels) {
        // Ids and labels pair up by position, so callers must give the labels in this order.
        int[] ids = {R.id.btnResult, R.id.btnAnalitics, R.id.btnCombiaciones, R.id.btnConfiguracion,
                R.id.btnCompartir, R.id.btnSalir};
        for (int i = 0; i < ids.length; i++) {
            Button button = menu.findViewById(ids[i]);
            assertNotNull(button);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(labels[i], button.getText().toString());
        }
    }
}
