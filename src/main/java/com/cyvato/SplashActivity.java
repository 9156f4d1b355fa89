package com.cyvato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.cyvato.utils.Constants;
import com.cyvato.webservices.JSONMethods;

public class SplashActivity extends Activity {
    String userid, currentIp;
    SharedPreferences.Editor editor;
    SharedPreferences addData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        addData = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        editor = addData.edit();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                new getIpTask().execute();
            }
        }, 3000);
    }

    private void checkAlreadyLoginOrNot() {
        userid = addData.getString("pk", "");
        System.out.println("cardToken in splash id "+ userid);
        if (Constants.checkString(userid.trim()) && !userid.equalsIgnoreCase("0")) {
            Intent move = new Intent(SplashActivity.this,
                    MainActivity.class);
            startActivity(move);
            finish();
        }  else {
            Intent move = new Intent(SplashActivity.this,
                    LoginActivity.class);
            move.putExtra("currentIp", currentIp);
            startActivity(move);
            finish();
        }



    }
    //========================================GET IP =======================================================

    public class getIpTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                JSONMethods jsonMethod = new JSONMethods();
                currentIp = jsonMethod.getIPADRESS();
                Log.e("SPlashActivity",""+currentIp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            checkAlreadyLoginOrNot();
        }

    }

}
