package com.cyvato;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvato.utils.Constants;
import com.cyvato.webservices.JSONMethods;

import org.json.JSONObject;

public class LoginActivity extends Activity implements android.view.View.OnClickListener {
    public static final String TAG =
            LoginActivity.class.getSimpleName();
    EditText username, password;
    ImageView loginBtn;
    String currentIp = "";
    ProgressDialog dialog;

    SharedPreferences commonSharePref, loginPref, loginPref1, loginPref2, loginPref3;
    SharedPreferences.Editor commonEditor, loginPrefEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialise();
    }

    /**
     * Method to initialise the views.
     */
    public void initialise() {
        commonSharePref = getSharedPreferences("MyPrefsFileCommon", Context.MODE_PRIVATE);
        commonEditor = commonSharePref.edit();
        loginPref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        loginPref1 = getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
        loginPref2 = getSharedPreferences("MyPrefsFile2", Context.MODE_PRIVATE);
        loginPref3 = getSharedPreferences("MyPrefsFile3", Context.MODE_PRIVATE);
        Log.e("CheckVALLLLLuees", "" + Constants.CHECK_LOGIN_AC);
        if (Constants.CHECK_LOGIN_AC == 1) {
            loginPrefEditor = loginPref.edit();
        } else if (Constants.CHECK_LOGIN_AC == 2) {
            loginPrefEditor = loginPref1.edit();
        } else if (Constants.CHECK_LOGIN_AC == 3) {
            loginPrefEditor = loginPref2.edit();
        } else if (Constants.CHECK_LOGIN_AC == 4) {
            loginPrefEditor = loginPref3.edit();
        }
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        if (getIntent().getStringExtra("currentIp") != null) {
            currentIp = getIntent().getStringExtra("currentIp");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                check_credentials();
                break;
            default:
                break;
        }
    }

    /**
     * method to check credentials.
     */
    private void check_credentials() {
        final String emailText = username.getText().toString().trim();
        String paswdText = password.getText().toString();
        if (emailText.length() == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Please enter Username.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    username.setText("");
                    dialog.dismiss();
                    username.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            });
            alertDialog.show();
        } else if (paswdText.length() == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("Please enter password.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    password.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            });
            alertDialog.show();
        } else if (Constants.isConnected(getApplicationContext())) {
            new loginTask(emailText, paswdText, "1")
                    .execute();

        } else {
            Constants.showAlertDialog(LoginActivity.this, "Oops! seems like the internet connection is down, please try again later.", "Warning", "OK").show();
        }
    }

    // *********************************************** AYNCTASK TO EXECUTE
    // AC DETIALS REQUESTS ************************************************//
    public class loginTask extends AsyncTask<String, Integer, String> {
        JSONObject jsonObject;
        String result;
        String message;
        String error, success, loginCheck, response;
        String email = "", password = "", deviceToken;

        JSONMethods jsonMethod;

        public loginTask(String email, String password, String devicetoken) {
            this.email = email;
            this.password = password;
            this.deviceToken = devicetoken;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(LoginActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            jsonMethod = new JSONMethods();
            try {
                result = jsonMethod.login("YOUR_API_KEY",
                        deviceToken, email, password, "login_first", currentIp, "1");
                if (Constants.checkString(result)) {
                    jsonObject = new JSONObject(result);
                    if (jsonObject instanceof JSONObject) {
                        JSONObject responseObject = jsonObject.getJSONObject("response");
                        error = jsonObject.optString("error");
                        loginCheck = jsonObject.optString("login");
                        success = responseObject.optString("status");
                        if (responseObject.has("message")) {
                            message = responseObject.optString("message");
                        }
                        Log.e("Responce===", "" + result);
                        if (Constants.checkString(success) && success.equalsIgnoreCase("ok")) {
                            JSONObject object = responseObject.optJSONObject("user");
                            JSONObject picObject = object.optJSONObject("hd_profile_pic_url_info");
                            loginPrefEditor.putString("LoginUserName", email);
                            loginPrefEditor.putString("LoginPassword", password);

                            loginPrefEditor.putString("hasAnonymousProfilePicture", object.optString("has_anonymous_profile_picture"));
                            loginPrefEditor.putString("userTagsCount", object.optString("usertags_count"));
                            loginPrefEditor.putString("hasAnonymousProfilePicture", object.optString("has_anonymous_profile_picture"));
                            loginPrefEditor.putString("followingCount", object.optString("following_count"));
                            loginPrefEditor.putString("usertagReviewEnabled", object.optString("usertag_review_enabled"));
                            loginPrefEditor.putString("canBoostPost", object.optString("can_boost_post"));
                            loginPrefEditor.putString("fullName", object.optString("full_name"));
                            loginPrefEditor.putString("biography", object.optString("biography"));
                            loginPrefEditor.putString("isProfileActionNeeded", object.optString("is_profile_action_needed"));
                            loginPrefEditor.putString("hasChaining", object.optString("has_chaining"));
                            loginPrefEditor.putString("mediaCount", object.optString("media_count"));
                            loginPrefEditor.putString("autoExpandChaining", object.optString("auto_expand_chaining"));
                            loginPrefEditor.putString("includeDirectBlacklistStatus", object.optString("include_direct_blacklist_status"));
                            loginPrefEditor.putString("followerCount", object.optString("follower_count"));
                            loginPrefEditor.putString("pk", object.optString("pk"));
                            loginPrefEditor.putString("isVerified", object.optString("is_verified"));
                            loginPrefEditor.putString("username", object.optString("username"));
                            loginPrefEditor.putString("geoMediaCount", object.optString("geo_media_count"));
                            loginPrefEditor.putString("profilePicUrl", object.optString("profile_pic_url"));
                            loginPrefEditor.putString("canSeeOrganicInsights", object.optString("can_see_organic_insights"));
                            loginPrefEditor.putString("canConvertToBusiness", object.optString("can_convert_to_business"));
                            loginPrefEditor.putString("isPrivate", object.optString("is_private"));
                            loginPrefEditor.putString("isBusiness", object.optString("is_business"));
                            loginPrefEditor.putString("showInsightTerms", object.optString("show_insights_terms"));
                            loginPrefEditor.putString("hd_profile_pic_url", picObject != null ? picObject.optString("url") : "");
                            loginPrefEditor.putString("isNeedy", object.optString("is_needy"));
                            loginPrefEditor.putString("externalUrl", object.optString("external_url"));
                            loginPrefEditor.commit();
                        } else {
                            if (responseObject.has("message")) {
                                success = "0";
                                message = responseObject.optString("message");
                            } else {
                                success = "0";
                                message = "Server is down.Please try agin later.";
                            }
                        }
                    } else {
                        success = "0";
                        message = "Server is down.Please try agin later.";
                    }
                } else {
                    success = "0";
                    message = "Server is down.Please try agin later.";
                }
                System.out.println(result);
            } catch (Exception e) {
                e.printStackTrace();
                success = "0";
                message = "Server is down.Please try agin later.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (success.equalsIgnoreCase("ok")) {
                    if (Constants.CHECK_LOGIN_AC == 1) {
                        //===== if account 1 is succesfully login, this will save boolean value accordingly========//
                        commonEditor.putString("check_ac_login_1", "true");
                        commonEditor.putString("account_number", "1");
                    } else if (Constants.CHECK_LOGIN_AC == 2) {
                        //===== if account 2 is succesfully login, this will save boolean value accordingly========//
                        commonEditor.putString("check_ac_login_2", "true");
                        commonEditor.putString("account_number", "2");
                    } else if (Constants.CHECK_LOGIN_AC == 3) {
                        //===== if account 3 is succesfully login, this will save boolean value accordingly========//
                        commonEditor.putString("check_ac_login_3", "true");
                        commonEditor.putString("account_number", "3");
                    } else if (Constants.CHECK_LOGIN_AC == 4) {
                        //===== if account 4 is succesfully login, this will save boolean value accordingly========//
                        commonEditor.putString("check_ac_login_4", "true");
                        commonEditor.putString("account_number", "4");
                    }
                    commonEditor.commit();

                    // Start home activity
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Constants.showAlertDialog(LoginActivity.this, message, "Alert", "Ok").show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
