/*
 * Makes blocking HTTP GET requests and reads the server's pipe-separated replies. enviar relaxes
 * the thread's StrictMode policy so the request can run on the calling thread. It reads the body
 * only on a 200 status, returns it trimmed, and returns an empty string for any other status.
 * setResponse must be given a reply before getResp, getMsg, getIdRec or getIdPag are used, since
 * they read the fields it fills.
 */
package com.welrinia.lotteryanalytics;

import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class Transporte {

    /**
     * Fields of the last reply as split by setResponse; a reply with no '|' that is not "OK"
     * leaves the previous array in place.
     */
    String[] temp;
    private String msg,resp;


    String enviar(String Url) {

        // permitAll lifts every StrictMode check for this thread, including the main-thread
        // network check that would otherwise throw NetworkOnMainThreadException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        StringBuilder result = new StringBuilder();

        URL url = null;
        try {
            url = new URL(Url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            conn.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

        // Connecting and each read wait at most 30 seconds before failing.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);

        int statusCode = 0;

        try {
            conn.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            statusCode = conn.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only a 200 response is read; any other code, including 0 left by a failed
        // getResponseCode, gives an empty result.
        if (statusCode == HttpURLConnection.HTTP_OK) {

            BufferedReader r = null;
            try {
                r = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            String line;
            try {
                while ((line = r.readLine()) != null) {
                    // Each line ends in "\n" whatever line break the server sent, and the final
                    // trim removes the trailing one along with any outer whitespace.
                    result.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            conn.disconnect();
        }

        return result.toString().trim();

    }


    /**
     * An exact "OK" sets BN, with empty ids. Otherwise the text is split on '|', keeping empty
     * fields, and getIdRec and getIdPag read fields 1 and 2 of that split, as in "OK|id|id2".
     */
    public void setResponse(String response) {

        if (response.equals("OK")){
            resp = "OK";
            msg = "BN";
            temp = new String[]{resp, "", ""};

        }else{
            // indexOf greater than 0 needs a '|' after at least one character, so a reply that
            // starts with '|' falls through to the generic error.
            if (response.indexOf("|")>0) {
                temp = response.split("\\|", -1);
                resp  = temp[0];
                msg = temp[1];
            }else {
                resp = "ERROR";
                msg = "Conexion con error desconocido";
            }
        }
    }

    String getResp() {
        return resp;
    }

    String getMsg() {
        return msg;
    }

    public String getIdRec() {
        if (resp.equals("OK")){
            return temp[1];
        }else{
            return "";
        }
    }

    public String getIdPag() {
        if (resp.equals("OK")){
            return temp[2];
        }else{
            return "";
        }
    }
}
