/*
 * Gathers date and number formatting helpers. Dates move between the "yyyy-MM-dd" form (sdfIng),
 * the "dd/MM/yyyy" form (sdfEsp) and full timestamps. Numbers are formatted with US-style
 * separators or have their grouping commas stripped before parsing. Three Calendar fields carry
 * state between calls. getFecActIng, getFecTimeIng and getHora refresh c1, which getFecActEsp and
 * getDifDias then read, while getFec15* and getFecAyerIng shift it. c2 and c3 are set by the
 * week-start methods and then advanced by the matching week-end methods, so each start call must
 * come first. Several getters also keep their last result in a string field, and a failed
 * conversion returns that earlier value.
 */
package com.welrinia.lotteryanalytics;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ModFecha {
    /**
     * c1 starts at construction time; the methods that add days to it move it for good, so two
     * getFec15Ing calls in a row land 30 days ahead.
     */
    Calendar c1, c2, c3;
    SimpleDateFormat sdfEsp = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat sdfIng = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat stfHora = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat stfFecCompIng = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat stfFecCompEsp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Default US number format groups thousands with commas and keeps at most three fraction
     * digits, rounding half-even.
     */
    NumberFormat dfDecSinCom = NumberFormat.getInstance(Locale.US);
    NumberFormat dfEnt = NumberFormat.getIntegerInstance(Locale.US);
    DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
    DecimalFormat dfDecC;

    private String decimal, entero, fecEsp, fecIng, hora, numEntero;

    public ModFecha() {

        // Fixed separators keep dfDecC output the same on any device locale: 1234.5 formats as
        // "1,234.50" and 0.5 as "0.50".
        simbolos.setDecimalSeparator('.');
        simbolos.setGroupingSeparator(',');

        dfDecC = new DecimalFormat("#,###,###,##0.00",simbolos);

        fecIng = "";
        fecEsp = "";
        hora = "";

        c1 = Calendar.getInstance(Locale.US);

    }

    /**
     * Both dates are cut to day precision, and the division rounds to whole days, so a
     * daylight-saving hour in between does not cost a day. The end date
     * is c1, which holds the time it was last refreshed, not necessarily the current time. Returns
     * -1 when fecIni is not "yyyy-MM-dd".
     */
    int getDifDias(String fecIni) {

        long	 difDias = 0;
        Date fecIniCom = null;
        Date fecFinCom = null;

        try {

            fecIniCom = sdfIng.parse(fecIni);
            fecFinCom = sdfIng.parse(sdfIng.format(c1.getTime()));

            long diff = fecFinCom.getTime() - fecIniCom.getTime();

            difDias = Math.round(diff / (1000.0 * 60 * 60 * 24));
            return (int)difDias;


        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

    }


    public String getFecActEspDias(int dias) {

        // Adds dias to today, with negative values going back, and lets Calendar roll across month
        // and year ends.
        c2 = Calendar.getInstance();
        c2.add(Calendar.DATE, dias);

        return sdfEsp.format(c2.getTime());

    }


    public String getFecActIngDias(int dias) {

        c2 = Calendar.getInstance();
        c2.add(Calendar.DATE, dias);

        return sdfIng.format(c2.getTime());

    }

    /**
     * Advances c2 by six days from the Sunday set by getFecIniLastWeek, reaching that week's
     * Saturday; a second call moves six more days.
     */
    public String getFecFinLastWeek() {
        c2.add(Calendar.DATE, 6);
        return sdfIng.format(c2.getTime());
    }

    String getFecIniLastWeek() {
        c2 = Calendar.getInstance();

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so diaini counts days since Sunday: on
        // a Wednesday (4) it is 3, which steps back to Sunday, then seven more days reach the
        // previous week's Sunday.
        int firstday = c2.get(Calendar.DAY_OF_WEEK);

        int diaini = 0;
        if (firstday > Calendar.SUNDAY) {
            diaini =  firstday - Calendar.SUNDAY;
        }
        c2.add(Calendar.DATE, -diaini);
        c2.add(Calendar.DATE, -7);

        return sdfIng.format(c2.getTime());

    }

    String getFecIniWeek() {

        // Same Sunday start as getFecIniLastWeek but for the current week, kept in c3 so
        // getFecFinWeek can add six days without disturbing c2.
        c3 = Calendar.getInstance();

        int firstday = c3.get(Calendar.DAY_OF_WEEK);

        int diaini = 0;
        if (firstday > Calendar.SUNDAY) {
            diaini =  firstday - Calendar.SUNDAY;
        }
        c3.add(Calendar.DATE, -diaini);

        return sdfIng.format(c3.getTime());

    }

    String getFecFinWeek() {
        // Depends on getFecIniWeek having set c3 just before; each call adds another six days.
        c3.add(Calendar.DATE, 6);
        return sdfIng.format(c3.getTime());
    }

    String getFecEsp(String fecha) {

        // On null, empty or unparsable input the previous fecEsp comes back, which is "" until a
        // conversion has succeeded.
        if (fecha != null && !fecha.equals("")) {
            try {
                fecEsp = sdfEsp.format(sdfIng.parse(fecha));
            } catch (ParseException e) {
                e.printStackTrace();

            }
        }
        return fecEsp;
    }

    String getFecIng(String fecha) {

        // Mirror of getFecEsp: a failed or skipped conversion returns the last successful fecIng.
        if (fecha != null && !fecha.equals("")) {
            try {
                fecIng = sdfIng.format(sdfEsp.parse(fecha));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return fecIng;
    }

    public String getFecTimeIng() {
        // Refreshes c1 to now, so later getFecActEsp and getDifDias calls measure from this
        // moment.
        c1 = Calendar.getInstance();
        return stfFecCompIng.format(c1.getTime());
    }

    public String getFecTimeEsp(String fecha){
        if (fecha != null && !fecha.equals("")) {
            try {
               // Input that is null, empty or not a full "yyyy-MM-dd HH:mm:ss" timestamp is
               // returned unchanged.
               return  stfFecCompEsp.format(stfFecCompIng.parse(fecha));
            } catch (ParseException e) {
                e.printStackTrace();
                return fecha;
            }
        }
        return fecha;
    }

    String getHora() {
        c1 = Calendar.getInstance();
        hora =  stfHora.format(c1.getTime());
        return hora;
    }

    String getFecActEsp() {
        // Does not refresh c1, so it shows the last refresh date plus any day shifts applied since
        // then.
        fecEsp = sdfEsp.format(c1.getTime());
        return fecEsp;
    }

    String getFecActIng() {
        c1 = Calendar.getInstance();
        fecIng = sdfIng.format(c1.getTime());
        return fecIng;
    }

    String getFec15Ing() {
        c1.add(Calendar.DATE, 15);
        fecIng = sdfIng.format(c1.getTime());
        return fecIng;
    }

    String getFec15Esp() {
        c1.add(Calendar.DATE, 15);
        fecEsp = sdfEsp.format(c1.getTime());
        return fecEsp;
    }

    String getNumEnt(int num) {
        // Groups thousands with commas: 1234567 becomes "1,234,567".
        entero = dfEnt.format(num);
        return entero;
    }

    String getNumDec(double num) {
        decimal = dfDecC.format(num);
        return decimal;
    }

    String getNumDecSinCom(double num) {
        decimal = dfDecSinCom.format(num);
        // The formatter gives "1,234.568" for 1234.5678, and removing the comma leaves "1234.568",
        // which can be parsed back.
        return decimal.replace(",","");
    }

    int getNumEntSinCom(String num) {

        // Commas are removed so formatted text such as "1,234" reads as 1234; empty text yields 0,
        // and other non-numeric text makes Integer.valueOf throw NumberFormatException.
        if (!num.equals("")) {
            return Integer.valueOf(num.replace(",", ""));
        }else{
            return 0;
        }
    }

    Float getTextFloatVal(String txt) {
        if (!txt.equals("")) {
            return Float.valueOf(txt.replace(",", ""));
        }else{
            return 0F;
        }
    }

    int getTextIntVal(String txt) {
        if (!txt.equals("")) {
            return Integer.valueOf(txt.replace(",", ""));
        }else{
            return 0;
        }
    }

    public String getStrUrl(String text){
        // Only spaces become %20 and CR/LF characters are dropped; every other character passes
        // through as it is.
        text = text.replace(" ", "%20");
        text= text.replaceAll("[\n\r]", "");
        return text;
    }

    public String Completa(String texto, int largo, String direccion) {
        int long1 = texto.length();

        // Pads with spaces up to largo characters, on the right for "D" and on the left for any
        // other value: "7" with largo 3 and "D" gives "7  ". Text already at largo or longer is
        // returned unchanged.
        for (int i = 0; i < largo - long1; i++) {
            if (direccion.equals("D")) {
                texto += " ";
            } else {
                texto = " " + texto;
            }
        }
        return texto;
    }


    public String getFecCort(String fecIng){
        // Keeps characters 0 to 5 and 8 to 9, so a "dd/MM/yyyy" value keeps only the last two
        // digits of its year; input shorter than ten characters throws.
        return fecIng.substring(0, 6) + fecIng.substring(8, 10);
    }

    public String elimCuoIncom(String cuotas) {
        String result = "";
        // Keeps only the comma-separated entries that contain no '-': "1,2-3,4" gives "1,4".
        String parm[] = cuotas.split(",");
        for (int i = 0; i < parm.length; i++) {
            if (!parm[i].contains("-")) {
                result += parm[i] + ",";
                System.out.println(i + " " + parm[i]);
            }
        }
        // elimina la coma final de la cadena
        return result.endsWith(",") ? result.substring(0, result.length() - 1) : result;
    }

    public String getLastCuo(String cuotas) {
        String result = cuotas;
        // The loop leaves the last comma-separated entry, so "1,2,3" gives "3", and text without
        // commas comes back whole.
        String parm[] = cuotas.split(",");
        for (int i = 0; i < parm.length; i++) {
            result = parm[i];
        }
        return result;
    }

    public float getRedondeado(float num) {

        // Rounds half-even to two decimals using the float's exact binary value, then converts
        // back, so the result is the nearest float to that two-decimal number.
        return new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public String ElimString(String str, int num) {
        if (str.length() > num) {
            str = str.substring(0, num);
        }
        return str;
    }

    public String getFecAyerIng() {
        // Moves c1 back one day for good, so a second call returns the day before that.
        c1.add(Calendar.DATE, -1);
        return sdfIng.format(c1.getTime());
    }

    public String getTresMesesAtras() {
        c2 = Calendar.getInstance();
        // Steps 180 days back from now and overwrites c2, which any pending getFecFinLastWeek call
        // would then start from.
        c2.add(Calendar.DATE, -180);
        return sdfIng.format(c2.getTime());
    }

    public String getText(EditText obj) {
        return obj.getText().toString();
    }

    public String getText(TextView obj) {
        return obj.getText().toString();
    }

    public String getTextSinGuionCom(String txt) {
        txt = txt.replace("-","");
        return txt.replace(",","");
    }

    public String getFecISO(String fecha) {
        // Removing dashes turns "yyyy-MM-dd" into "yyyyMMdd", and convertFecha reverses this.
        return fecha.replace("-","");
    }

    public String convertFecha(String fecha) {
        try {
            // Input shorter than eight characters throws inside the try and is returned unchanged.
            fecha = fecha.substring(0,4)+"-"+fecha.substring(4,6)+"-"+fecha.substring(6,8);
        }catch (Exception e){

        }
        return fecha;
    }

    void writeToFile(String data) {
        // Markup tags are stripped, except that {br} becomes a newline and {center} a tab.
        data = data.replace("{reset}","").replace("{br}","\n")
                .replace("{b}","").replace("{/b}","")
                .replace("{center}","\t").replace("{h}","")
                .replace("{/h}","").replace("{right}","").replace("{left}","");


        try {

            // Any existing file is deleted and written again; an IOException is caught and
            // ignored, so the caller cannot tell whether the write happened.
            File file = new File("//sdcard/repcierrc.txt");
            if (file.exists()) {
                file.delete();
            }
            FileWriter fw = new FileWriter(file);
            fw.write(data);
            fw.close();
        } catch (IOException e) {

        }
    }

    public String getFecText(String fecha){
        // The month is written out as a word in the device's default locale; on a parse failure
        // the input string is returned as it came.
        SimpleDateFormat sdfEspText = new SimpleDateFormat("dd MMMM yyyy");

        if (fecha != null && !fecha.equals("")) {
            try {
                Log.e("fecha ", "llega:" +fecha);

                fecha = sdfEspText.format(sdfIng.parse(fecha));
                Log.e("fecha ", "BIEN:" +fecha);
            } catch (ParseException e) {
                Log.e("fecha ", "error 1:" +e.getMessage());
                e.printStackTrace();
            }
        }
        return fecha;
    }

    String isMenor(int dia) {
        // Zero-pads single digits: 7 gives "07" and 12 gives "12".
        if (dia < 10) {
            return "0" + dia;
        } else {
            return dia + "";
        }
    }

    /**
     * Returns the whole seconds from dateStart to dateStop, negative when stop comes earlier; the
     * minute, hour and day values are only printed.
     */
    public float getDiffSeconInDates(String dateStart, String dateStop){

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = stfFecCompIng.parse(dateStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = stfFecCompIng.parse(dateStop);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //in milliseconds
        long diff = d2.getTime() - d1.getTime();

        // Integer division truncates toward zero: a 90500 ms span gives 90 seconds and 1 minute.
        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffDays = diff / (24 * 60 * 60 * 1000);

        System.out.println("In milliseconds: " + diff + " milliseconds.");
        System.out.println("In seconds: " + diffSeconds + " seconds.");
        System.out.println("In minutes: " + diffMinutes + " minutes.");
        System.out.println("In hours: " + diffHours + " hours.");
        System.out.println("In days: " + diffDays + " days.");

        return diffSeconds;
   }

    public boolean isNumerico(String num) {
        try {
            Integer.parseInt(num);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public int getValEnv(boolean envio) {
        if (envio){
            return 1;
        }else{
            return 0;
        }
    }
}
