/*
 * Robolectric tests that pin how the helper classes behave: date and number formatting in
 * ModFecha, fetching and splitting replies in Transporte, network, package and dialog checks in
 * DatosEquipos, and message updates in DlgHandler. The fetch test serves answers from a local HTTP
 * server on a free port. The device tests build a MainActivity so the helpers get a real Context,
 * then set Wi-Fi, connectivity and installed packages through Robolectric shadows.
 */
package com.welrinia.lotteryanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void modFechaConvertsDates() {
        // One instance serves every check here, because a failed conversion falls back on what an
        // earlier call on the same instance left, 16/12/2026 from the first getFecEsp.
        ModFecha fecha = new ModFecha();
        // Dates move between dd/MM/yyyy and yyyy-MM-dd. getFecISO drops the dashes and
        // convertFecha puts them back, while 2026 on its own comes back unchanged. getFecCort
        // keeps two year digits.
        assertEquals("16/12/2026", fecha.getFecEsp("2026-12-16"));
        assertEquals("2026-12-16", fecha.getFecIng("16/12/2026"));
        assertEquals("20261216", fecha.getFecISO("2026-12-16"));
        assertEquals("2026-12-16", fecha.convertFecha("20261216"));
        assertEquals("2026", fecha.convertFecha("2026"));
        assertEquals("16/12/26", fecha.getFecCort("16/12/2026"));
        // A failed conversion gives the last good one.
        assertEquals("16/12/2026", fecha.getFecEsp("not a date"));
    }

    @Test
    public void modFechaCountsDaysAndWeeks() {
        ModFecha fecha = new ModFecha();
        // getFecActIngDias(-40) is the date 40 days before today, and getDifDias counts from that
        // date to today, giving 40. A date written as dd/MM/yyyy gives -1.
        assertEquals(40, fecha.getDifDias(fecha.getFecActIngDias(-40)));
        assertEquals(-1, fecha.getDifDias("16/12/2026"));

        // Weeks run from Sunday to Saturday. If today is a Wednesday, the week starts on the
        // Sunday three days back and ends six days after it, and last week is the seven days
        // before that Sunday. On a Sunday, previousOrSame keeps today.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        assertEquals(sunday.toString(), fecha.getFecIniWeek());
        assertEquals(sunday.plusDays(6).toString(), fecha.getFecFinWeek());
        assertEquals(sunday.minusDays(7).toString(), fecha.getFecIniLastWeek());
        assertEquals(sunday.minusDays(1).toString(), fecha.getFecFinLastWeek());
    }

    @Test
    public void modFechaFormatsNumbersAndText() {
        ModFecha fecha = new ModFecha();
        // The grouped forms put commas every three digits, with two decimals for getNumDec.
        // getNumDecSinCom prints without grouping.
        assertEquals("1,234,567.50", fecha.getNumDec(1234567.5));
        assertEquals("1,234,567", fecha.getNumEnt(1234567));
        assertEquals("1234.5", fecha.getNumDecSinCom(1234.5));
        // Commas are stripped before parsing, and empty text gives 0 instead of throwing.
        assertEquals(1234, fecha.getNumEntSinCom("1,234"));
        assertEquals(0, fecha.getNumEntSinCom(""));
        assertEquals("7  ", fecha.Completa("7", 3, "D"));
        assertEquals("  7", fecha.Completa("7", 3, "I"));
        assertEquals("1234", fecha.Completa("1234", 3, "D"));
        assertEquals("07", fecha.isMenor(7));
        // The comma-separated item that holds a dash, here 12-3, is dropped. getLastCuo gives the
        // last item.
        assertEquals("10,15", fecha.elimCuoIncom("10,12-3,15"));
        assertEquals("3", fecha.getLastCuo("1,2,3"));
        // The numeric check answers true for text that is not a number.
        assertFalse(fecha.isNumerico("12"));
        assertTrue(fecha.isNumerico("1a"));
    }

    @Test
    public void transporteGetsTheBodyOfAnOkAnswerOnly() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only a GET of /ok gets 200. Any other path gets 404 with a body, so the second
            // enviar checks that the body of a non-200 answer is discarded.
            boolean found = exchange.getRequestURI().getPath().equals("/ok")
                    && exchange.getRequestMethod().equals("GET");
            byte[] body = (found ? "OK|12|34\nsecond line\n" : "missing").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Transporte transporte = new Transporte();
            // The lines come back joined by a line break, without the body's final one.
            assertEquals("OK|12|34\nsecond line", transporte.enviar(base + "/ok"));
            assertEquals("", transporte.enviar(base + "/other"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the connection fails, and enviar answers an empty string instead
        // of throwing.
        assertEquals("", new Transporte().enviar(base + "/ok"));
    }

    @Test
    public void transporteSplitsReplies() {
        Transporte transporte = new Transporte();
        // A bare OK has no fields, so msg defaults to BN and the ids to empty.
        transporte.setResponse("OK");
        assertEquals("OK", transporte.getResp());
        assertEquals("BN", transporte.getMsg());
        assertEquals("", transporte.getIdRec());

        // After OK, the first field fills both msg and idRec, and the second fills idPag.
        transporte.setResponse("OK|12|34");
        assertEquals("12", transporte.getMsg());
        assertEquals("12", transporte.getIdRec());
        assertEquals("34", transporte.getIdPag());

        // For a non-OK reply the second field is the message. The ids go back to empty even though
        // this same instance held 12 and 34 just before.
        transporte.setResponse("ERR|no session");
        assertEquals("ERR", transporte.getResp());
        assertEquals("no session", transporte.getMsg());
        assertEquals("", transporte.getIdRec());
        assertEquals("", transporte.getIdPag());

        // Text with no bar, or with its bar at index 0, counts as an unknown error.
        for (String reply : new String[] {"no bar", "|starts with a bar"}) {
            transporte.setResponse(reply);
            assertEquals("ERROR", transporte.getResp());
            assertEquals("Conexion con error desconocido", transporte.getMsg());
        }
    }

    @Test
    public void datosEquiposChecksTheNetwork() {
        // A fully set up MainActivity is the Context the helper reads its system services from.
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatosEquipos datos = new DatosEquipos(screen);
        WifiManager wifi = (WifiManager) screen.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setNetworkId(3);

        // Enabled with no connection info, the check is false. With network id 3 set it is true,
        // and switched off it is false again.
        wifi.setWifiEnabled(true);
        assertFalse(datos.checkWifiOnAndConnected());
        shadowOf(wifi).setConnectionInfo(connected);
        assertTrue(datos.checkWifiOnAndConnected());
        wifi.setWifiEnabled(false);
        assertFalse(datos.checkWifiOnAndConnected());

        // Robolectric reports an active network by default, and clearing it makes isInternetHab
        // false.
        assertTrue(datos.isInternetHab());
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(datos.isInternetHab());
    }

    @Test
    public void datosEquiposSettingsPackagesAndDialogs() {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatosEquipos datos = new DatosEquipos(screen);
        assertFalse(datos.isPrintSel());
        datos.setBTdir("00:11:22:33:44:55");
        assertTrue(datos.isPrintSel());

        PackageManager packages = screen.getPackageManager();
        // A package counts only when it is present and enabled: missing gives false, installed
        // gives true, and disabled through setApplicationEnabledSetting gives false again.
        assertFalse(DatosEquipos.isPackageInstalled("com.example.app", packages));
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.app";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.enabled = true;
        shadowOf(packages).installPackage(app);
        assertTrue(DatosEquipos.isPackageInstalled("com.example.app", packages));
        packages.setApplicationEnabledSetting("com.example.app",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertFalse(DatosEquipos.isPackageInstalled("com.example.app", packages));

        datos.showMsg("Saved");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());
        // showMsg gives an alert whose negative button is hidden. The positive one closes it once
        // the main looper runs.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dlgHandlerSetsTheLastMessageThenDismisses() {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(screen).setMessage("Sending").show();
        DlgHandler handler = new DlgHandler();
        handler.setDialog(dialog);

        // doMsg and setMsg both post text to the dialog, and after the looper runs only the later
        // text shows. An empty message with what 0 then dismisses the dialog.
        handler.doMsg("Sent 1 of 2");
        handler.setMsg("Sent 2 of 2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sent 2 of 2", shadowOf(dialog).getMessage().toString());

        handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
