/*
 * Updates or dismisses a single Dialog through messages handled on the thread whose Looper created
 * this Handler: what 1 sets an AlertDialog's text to mensa, and what 0 dismisses it.
 */
package com.welrinia.lotteryanalytics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

class DlgHandler extends Handler{
	
    String mensa;
    Dialog dialog=null;
        
    public void setDialog(Dialog dg){ 
    	this.dialog=dg; 
    	}
	   
    public void setMsg(String msg){
       this.mensa=msg;
    }
    
    /**
     * The text is stored before the message is sent, so handleMessage picks up the new value.
     */
    public void doMsg(String msg){
       this.setMsg(msg);
    	this.sendEmptyMessage(1);       
    }     
   
    @Override
    public void handleMessage(Message msg) {
	   switch(msg.what){
	   case 1:
		if (dialog instanceof AlertDialog){	   
			((AlertDialog)dialog).setMessage(mensa);
		}			
		break;
	   case 0:
		if(dialog!=null){
			dialog.dismiss();
	     }
	    }         
    }
}
