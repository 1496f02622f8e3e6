/*
 * Robolectric tests that walk the screens the way a user does. A test presses a main menu button
 * to get a group menu's intent, starts new screens from that intent, and presses buttons until a
 * VistaWeb page opens; it then checks the URL the page loaded and its title. Every press builds a
 * new activity through Screens, so one intent can serve several presses. Further tests cover the
 * back path, the page's WebViewClient, interstitial ads, sharing and the settings item.
 */
package com.welrinia.lotteryanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * In these tests no language has been chosen and the pages come from the en folder. StartTest
     * shows the es folder after Spanish is chosen.
     */
    private static final String SITE = "https://numbers-portal.example/";
    private static final String RESULTS = "premios-loteria-new-york-florida-dominicana.php";
    private static final String COMBINATIONS = "combinaciones-numeros-loteria-new-york-florida-dominicana.php";

    /** Presses a main menu button and returns the intent of the group menu that it opens. */
    private static Intent group(int menuButton) {
        Activity menu = Screens.launch();
        Screens.click(menu, menuButton);
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Presses a button of a fresh screen built from intent and follows to the screen it opens. */
    private static Activity press(Intent intent, int button) {
        Activity screen = Screens.start(intent);
        Screens.click(screen, button);
        return Screens.follow(screen);
    }

    private static void assertPage(Activity page, String url, String title) {
        // getLastLoadedUrl is the last loadUrl call, so this checks the address VistaWeb asked
        // for, with no network involved.
        assertTrue(page instanceof VistaWeb);
        WebView web = page.findViewById(R.id.wvPage);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.tvTitulo)).getText().toString());
    }

    private static void back(Activity screen) {
        // Calls onKeyDown directly with a down event only. The screens tested act on this event
        // alone, as the asserts after each call show.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static int accion(Context context) {
        // The default of -1 tells a key that was never written apart from a stored 0.
        return context.getSharedPreferences("perfil", Context.MODE_PRIVATE).getInt("accion", -1);
    }

    @Test
    public void resultsOpenTheirPages() {
        Intent results = group(R.id.btnResult);
        Activity menu = Screens.start(results);
        // All three group menus share one layout. The button pressed on the main menu decides
        // which section is VISIBLE, and the others are GONE.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lyResult).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lyAnalytics).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.lyCombinacion).getVisibility());

        // The p value picks the lottery: 2 for New York, 3 for Florida and 1 for Dominicana.
        assertPage(press(results, R.id.btnNewResult), SITE + "en/" + RESULTS + "?p=2", "New York results");
        assertPage(press(results, R.id.btnFloResult), SITE + "en/" + RESULTS + "?p=3", "Florida results");
        assertPage(press(results, R.id.btnDomResult), SITE + "en/" + RESULTS + "?p=1", "Dominicana results");
    }

    @Test
    public void analyticsOpenTheirPagesWithTheLotterysSub() {
        Intent analytics = group(R.id.btnAnalitics);
        // Analytics buttons open a lottery screen whose intent carries sub: 6 for New York, 1 for
        // Dominicana and 8 for Florida, whose screen is an InterMedia2.
        assertEquals(6, press(analytics, R.id.btnNewAna).getIntent().getIntExtra("sub", 0));
        assertEquals(1, press(analytics, R.id.btnDomAna).getIntent().getIntExtra("sub", 0));
        Activity florida = press(analytics, R.id.btnFloAna);
        assertTrue(florida instanceof InterMedia2);
        // Pages opened from the Florida screen end in sp=8. Their p names the kind of page: 2
        // patterns, 3 category, 1 frequency and 4 analysis.
        Intent sub8 = florida.getIntent();

        String end = "-numeros-loteria-new-york-florida-dominicana.php?p=";
        assertPage(press(sub8, R.id.btnQuinPatron), SITE + "en/patrones" + end + "2&sp=8", "Number patterns");
        assertPage(press(sub8, R.id.btnNumCategoria), SITE + "en/categoria" + end + "3&sp=8", "Numbers by category");
        assertPage(press(sub8, R.id.btnNumFrecuencia), SITE + "en/frecuencia" + end + "1&sp=8", "Number frequency");
        assertPage(press(sub8, R.id.btnAnalisis), SITE + "en/analisis" + end + "4&sp=8", "Number analysis");
    }

    @Test
    public void combinationsOpenTheirPages() {
        Intent combinations = group(R.id.btnCombiaciones);
        // Combination pages use p 1, 2 and 3, each with its own title.
        assertPage(press(combinations, R.id.btnPalTrip), SITE + "en/" + COMBINATIONS + "?p=1", "Palé / Tripleta combinations");
        assertPage(press(combinations, R.id.btnPeg3), SITE + "en/" + COMBINATIONS + "?p=2", "Pega 3 combinations");
        assertPage(press(combinations, R.id.btnPeg4), SITE + "en/" + COMBINATIONS + "?p=3", "Pega 4 combinations");
    }

    @Test
    public void goingBackReturnsToTheMenuThePageCameFrom() {
        // The path runs from the main menu through Analytics and Florida to the frequency page,
        // then backs out one level at a time. Each step starts the screen above it again, with its
        // intent rebuilt, as follow shows.
        Activity page = press(press(group(R.id.btnAnalitics), R.id.btnFloAna).getIntent(), R.id.btnNumFrecuencia);
        back(page);
        assertTrue(page.isFinishing());
        Activity lottery = Screens.follow(page);
        assertTrue(lottery instanceof InterMedia2);
        assertEquals(8, lottery.getIntent().getIntExtra("sub", 0));
        assertEquals(View.VISIBLE, lottery.findViewById(R.id.lyResult).getVisibility());

        // On a lottery screen Exit steps back to the analytics menu, not out of the app.
        Screens.click(lottery, R.id.btnSalir);
        Activity analytics = Screens.follow(lottery);
        assertTrue(analytics instanceof InterMedia);
        assertEquals(View.VISIBLE, analytics.findViewById(R.id.lyAnalytics).getVisibility());

        back(analytics);
        Activity menu = Screens.follow(analytics);
        assertTrue(menu instanceof MainActivity);
        // On the main menu Exit only finishes and starts nothing.
        Screens.click(menu, R.id.btnSalir);
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        page = press(group(R.id.btnCombiaciones), R.id.btnPeg3);
        // Volver on a combination page reopens the combinations menu with its section showing.
        Screens.click(page, R.id.btnVolver);
        Activity combinations = Screens.follow(page);
        assertTrue(combinations instanceof InterMedia);
        assertEquals(View.VISIBLE, combinations.findViewById(R.id.lyCombinacion).getVisibility());
    }

    @Test
    public void webPageShowsProgressAndKeepsLinksAndSendsWhatsAppLinks() {
        Activity page = press(group(R.id.btnResult), R.id.btnFloResult);
        WebView web = page.findViewById(R.id.wvPage);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View bar = page.findViewById(R.id.progressBar5);

        // The test calls the page's WebViewClient by hand: a start shows progressBar5 and a finish
        // hides it.
        client.onPageStarted(web, SITE, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        client.onPageFinished(web, SITE);
        assertEquals(View.GONE, bar.getVisibility());

        // Other links load in the same WebView and start no activity. Returning true means the
        // client handled the load itself.
        assertTrue(client.shouldOverrideUrlLoading(web, SITE + "en/other.php"));
        assertEquals(SITE + "en/other.php", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        // A whatsapp link is not loaded. It becomes a plain text send to the WhatsApp package
        // carrying the page's current URL, the one loaded just above, not the link.
        assertTrue(client.shouldOverrideUrlLoading(web, "whatsapp://send?text=x"));
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(SITE + "en/other.php", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsLoadFromTheSecondVisitAndShowOnExit() {
        Intent results = group(R.id.btnResult);
        // The first visit leaves accion at 2 and loads no ad. Volver still finishes and starts the
        // previous screen.
        VistaWeb first = (VistaWeb) press(results, R.id.btnNewResult);
        assertEquals(2, accion(first));
        assertFalse(first.adLoaded);
        Screens.click(first, R.id.btnVolver);
        assertTrue(first.isFinishing());
        assertNotNull(shadowOf(first).getNextStartedActivity());

        // On the second visit an ad is loaded, not a video while Wi-Fi has no connection. On
        // Volver the stub ad reports itself closed at once, so the menu starts and accion drops to
        // 0.
        VistaWeb second = (VistaWeb) press(results, R.id.btnNewResult);
        assertTrue(second.adLoaded);
        assertFalse(second.isAdVideo);
        Screens.click(second, R.id.btnVolver);
        assertTrue(Screens.follow(second) instanceof InterMedia);
        assertEquals(0, accion(second));

        // With network id 1 set, Wi-Fi reads as connected and the ad becomes a rewarded video. One
        // extra press comes first so that the second press reaches the visit that loads an ad.
        WifiManager wifi = (WifiManager) second.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(connected);
        press(results, R.id.btnNewResult);
        VistaWeb video = (VistaWeb) press(results, R.id.btnNewResult);
        assertTrue(video.adLoaded);
        assertTrue(video.isAdVideo);
        Screens.click(video, R.id.btnVolver);
        assertTrue(Screens.follow(video) instanceof InterMedia);
        assertEquals(0, accion(video));
    }

    @Test
    public void shareGoesToWhatsAppOnlyWhenItIsInstalled() {
        Activity menu = Screens.launch();
        // Without WhatsApp installed, Share starts nothing. Once the package is installed, it
        // opens a chooser wrapping a plain text send of the textshare string to WhatsApp.
        Screens.click(menu, R.id.btnCompartir);
        assertNull(shadowOf(menu).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(menu.getPackageManager()).installPackage(whatsApp);
        Screens.click(menu, R.id.btnCompartir);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(menu.getString(R.string.textshare), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menusShowTheirSettingsItem() {
        Intent analytics = group(R.id.btnAnalitics);
        Activity lottery = press(analytics, R.id.btnNewAna);
        Activity page = press(lottery.getIntent(), R.id.btnAnalisis);
        for (Activity screen : new Activity[] {Screens.start(analytics), lottery, page}) {
            // Idling lets the action bar's menu be built before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Toolbar actionBar = screen.findViewById(androidx.appcompat.R.id.action_bar);
            MenuItem settings = actionBar.getMenu().findItem(R.id.action_settings);
            assertEquals("Settings", settings.getTitle().toString());
            // The Settings item is handled, with true, on the group menu, the lottery screen and
            // the page alike.
            assertTrue(screen.onOptionsItemSelected(settings));
        }
    }
}
