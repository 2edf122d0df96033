/*
 * Gets a Firebase custom token for the stored user id from the backend and signs in to Firebase
 * Auth with it. onPreExecute reads the user id and gets the FirebaseAuth instance, doInBackground
 * posts the id, and onPostExecute parses a FirebaseTokenApiResponse. Only a successful reply leads
 * to signInwithFirebaseToken. The context must be an Activity because the sign-in listener is
 * attached through a cast; any other Context makes that cast throw, and the try in onPostExecute
 * catches and prints it.
 */
package com.syvoro.tambolabingo.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.modalClass.FirebaseTokenApiResponse;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

public class GetFirebaseToken extends AsyncTask<String, String, String> {

    Context context;
    private SharedPreferences playerPreferences;
    private SharedPreferences.Editor edit;
    private String result = "";
    private String User_id;
    /**
     * Holds the last token received, and it is set only from a successful reply.
     */
    private String firebaseToken = "";
    FirebaseAuth mAuth;

    public GetFirebaseToken(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        playerPreferences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPreferences.edit();
        User_id = playerPreferences.getString("user_id", "");
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    protected String doInBackground(String... params) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            hashMap.put("user_id", User_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TambolaAppClass.base_url.contains("https")) {
            result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.get_firebase_token, hashMap, context);
        } else {
            result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.get_firebase_token, hashMap, context);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        Gson g = new Gson();
        Log.e("FirebaseApiResponse", String.valueOf(s));
        FirebaseTokenApiResponse firebaseTokenApiResponse = null;
        // A reply that fails to parse leaves the response null, so sign-in is skipped.
        try {
            firebaseTokenApiResponse = g.fromJson(s, FirebaseTokenApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firebaseTokenApiResponse != null) {
            try {
                if (firebaseTokenApiResponse.getSuccess()) {
                    firebaseToken = firebaseTokenApiResponse.getToken();
                    signInwithFirebaseToken(firebaseToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void signInwithFirebaseToken(String firebaseToken) {
        mAuth.signInWithCustomToken(firebaseToken)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("FCM_TOKEN", "signInWithCustomToken:success");
                            mAuth.getCurrentUser();
                        } else {
                            // A failed sign-in is only logged with its exception and is not
                            // retried here.
                            Log.w("FCM_TOKEN", "signInWithCustomToken:failure", task.getException());

                        }
                    }
                });
    }
}
