/*
 * Wraps a Context to read and write settings in the private "perfil" preferences file, report the
 * device's ID, network, Wi-Fi, Bluetooth and external-storage state, and show modal OK dialogs.
 * The constructor opens the preferences once, and every getter and setter then uses that same
 * object. Setters commit synchronously, so a getter called right after sees the new value. The
 * dialog methods call show() straight away, so the Context they use must be able to host a window.
 */
package com.welrinia.lotteryanalytics;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

public class DatosEquipos {
	/**
	 * Same "perfil" file that the menu screens read the "lang" key from.
	 */
	private SharedPreferences settings;
	BluetoothAdapter mBluetoothAdapter;
	AlertDialog.Builder dlg;
	NetworkInfo infInternet;
	Context cxt;
	dEQPListener dteListener;
	private String noRegApp;
	
	public DatosEquipos(Context context) {
		super();
		this.cxt=context;
		settings=context.getSharedPreferences("perfil",Context.MODE_PRIVATE);
	}
	
	public String getUrl(){
		return cxt.getString(R.string.url);
	}
	
	/**
	 * Reads the per-device ANDROID_ID secure setting and returns it uppercased.
	 */
	public String getIdEqp(){
		return Settings.Secure.
				getString(cxt.getContentResolver(),Settings.Secure.ANDROID_ID).toUpperCase();
	}
	
	public String getSesion(){
		return settings.getString("sesion", null);
	}
	
	public String getPort(){
		return settings.getString("port", null);
	}
	
	/**
	 * Returns "" when no zone is stored, while getNomEqp below falls back to "---000".
	 */
	public String getZona(){
		return settings.getString("zon", "");
	}	
	
	public String getNomEqp(){
		return settings.getString("nomequ", "---000");
	}
	
	/**
	 * Returns false both when the package is absent and when it is installed but disabled; flag 0
	 * asks for no extra metadata.
	 */
	public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
	    try{
		    ApplicationInfo info= packageManager.getApplicationInfo(packagename, 0);
		    return info.enabled;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}	
	
	/**
	 * Re-reads the stored value on every call and keeps it in noRegApp; the result is null if
	 * nothing was ever stored.
	 */
	public String getNumReg(){
		noRegApp=settings.getString("noregapp", null);
		return noRegApp;
	}
	
	public CharSequence getVersion(){
		return cxt.getString(R.string.version);
	}
	
	/**
	 * True once setBTdir has stored any non-empty address, because getBTdir defaults to "".
	 */
	public boolean isPrintSel(){
		return !this.getBTdir().equals("");
	}
	
	
	/**
	 * Only checks that an active network is reported, without checking that it is connected. The
	 * NetworkInfo is kept in infInternet.
	 */
	protected boolean isInternetHab(){
		ConnectivityManager conMgr =  (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		infInternet=conMgr.getActiveNetworkInfo();
		return infInternet != null;
	}
	
	/**
	 * getNetworkId is -1 when the radio is on but not associated with a network, so the result is
	 * true only when Wi-Fi is both enabled and joined.
	 */
	boolean checkWifiOnAndConnected() {
		  WifiManager wifiMgr = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
		  
		  if(wifiMgr.isWifiEnabled()){
		    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		    return (wifiInfo.getNetworkId() != -1);
		  }
		  else{
		    return false; 
		  }
	}	
	
	/**
	 * Null on devices without Bluetooth; the result is also kept in mBluetoothAdapter.
	 */
	public BluetoothAdapter getBlueTSupport(){
        mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter;
	}
	
    /**
     * Not cancelable, so the user has to tap OK to close it, unlike the one-argument overload,
     * which stays cancelable by default.
     */
    void setSms(String title,String msg,int ico) {
    	dlg = new AlertDialog.Builder(cxt); 
    	dlg.setTitle(title).setCancelable(false).
		setIcon(ico).setMessage(msg).setPositiveButton("OK",
         new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
		    return ;
	        }
	       });
    	dlg.show();        
    }
    
    public void setSms(String msg) {
    	dlg = new AlertDialog.Builder(cxt); 
    	dlg.setTitle("Info").setIcon(android.R.drawable.ic_dialog_info)
    	.setMessage(msg).setPositiveButton("OK",
         new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
		    return ;
	        }
	       }).show();
    }

    public void showMsgEdt(String msg){}
    
    public void getSmsNoIntDisp() {
    	dlg = new AlertDialog.Builder(cxt); 
    	dlg.setTitle("Info").setIcon(android.R.drawable.ic_dialog_info)
    	.setMessage("Ups, Lo sentimos al parecer no hay establecida una conexión a Internet "
    		).setPositiveButton("OK",
         new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
		    return ;
	        }
	       }).show();
    }
    
    /**
     * FLAG_ACTIVITY_NEW_TASK lets the enable-Bluetooth prompt start even when cxt is not an
     * Activity.
     */
    public void blueTIsOff() {
        Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }
    
    public void selPrintSelected(dEQPListener listener){}

    /**
     * Defaults to false when the key is unset.
     */
    public boolean getCerrAlSel(){
		return settings.getBoolean("cerrsel", false);
    }
    
    
	public void showMsg(String msg){
		new AlertDialog.Builder(cxt)
		.setTitle("Mensaje")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(msg).setPositiveButton("OK",
        new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog,int id) {
		         return ;
	         }
	       }).show();
	}

    void showMsg(String title,String msg,int ico){
		new AlertDialog.Builder(cxt)
		.setTitle(title)
		.setIcon(ico)
		.setMessage(msg).setPositiveButton("OK",
        new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog,int id) {
		         return ;
	         }
	       }).show();
	}

    /**
     * Defaults to 1 when no print mode is stored.
     */
    public int getModPrint(){
		return settings.getInt("modprin", 1);
    }
    
	/**
	 * commit() writes to disk before returning; its boolean result is ignored.
	 */
	public void setCerrAlSel(boolean lop){
		SharedPreferences.Editor edit=settings.edit();
		edit.putBoolean("cerrsel", lop);
		edit.commit();
	}
	
	public String getBTdir(){
		return settings.getString("btdir", "");
	}	
	
	public void setBTdir(String iBTdir){
		SharedPreferences.Editor edit=settings.edit();
		edit.putString("btdir", iBTdir);
		edit.commit();
	}	
	
	/**
	 * Only MEDIA_MOUNTED counts; a read-only mount returns false.
	 */
	boolean isSDMounted(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	public interface dEQPListener{
		public void Salida(boolean v);
	}
	
	public void setOnEventListener(dEQPListener listener) {
		this.dteListener = listener;
	}
	
	public String getSoporte(){
		return "LOTTERYAANALITYCS/FREE";
	}
	
	public boolean isReadyImps(){
		return false; 
	}
	
	
}
