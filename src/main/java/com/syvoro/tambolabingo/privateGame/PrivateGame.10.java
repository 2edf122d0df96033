package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvoro.tambolabingo.Message_model;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.Utility;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivateGame extends Activity implements RewardedVideoAdListener {
    static String game_id;
    static boolean msgFlag;
    static String touchSound;
    public static List<Ticket> ticket = new ArrayList<>();
    public ListView chatList;
    TextView messageCounter;
    public int messagecounterNumber;
    EditText msg_edittext;
    int counter;
    Boolean isFirstTime,autocutForSponor;
    Boolean isfirstTicketboogied;
    String base64enabled;
    long newMessageCount;
    long oldMessageCount;
    Context context;
    GridView grid;
    Button claim;
    Button play;
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;
    SoundPool soundpool;
    int soundone;
    private Tracker ta;

    Button sendBtn, dismiss;
    Button chatBtn;
    List<Message_model> message_models;
    String userName, user_id;
    private boolean isForeGround;
    Ticket1 _ticket1Adapter;
    Button autocut;
    private String gameType;
    private String privateGameType;
    private boolean sponsor_sameTicket_onreEnter = true, nonSponser_sameTicket_onreEnter = true, public_sameTicket_onreEnter = true;


    public void CheckblockedUser() {
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Tambola");
        reference.child(game_id).child("Blocked_user").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Message_model message_model = dataSnapshot.getValue(Message_model.class);
                Log.e("BlockedUser", message_model.getBlockMsg());
                blockActivity(message_model.getBlockMsg());

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    public void openChatView() {
        Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Chat Button");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.chat_dialog);

        chatList = (ListView) dialog.findViewById(R.id.chat_list);
        msg_edittext = (EditText) dialog.findViewById(R.id.edit_msg);
        sendBtn = (Button) dialog.findViewById(R.id.sendBtn);
        dismiss = (Button) dialog.findViewById(R.id.dismiss);

        messagecounterNumber = 0;
        messageCounter.setVisibility(View.INVISIBLE);
        messageCounter.setText(String.valueOf(messagecounterNumber));

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivateGame.touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
                chatBtn.setBackgroundResource(R.drawable.chat2);
                messagecounterNumber = 0;
                messageCounter.setVisibility(View.INVISIBLE);
                messageCounter.setText(String.valueOf(messagecounterNumber));
                oldMessageCount = newMessageCount;

            }
        });
        counter = playerPreferences.getInt("msg_count" + game_id, 0);
        chatBtn.setBackgroundResource(R.drawable.chat2);

        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Chat Send Button");

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                msgFlag = true;
                String text = msg_edittext.getText().toString();
                if (text.trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(
                            PrivateGame.this,
                            getResources().getString(
                                    R.string.need_to_write), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    if (isForeGround)
                        toast.show();
                } else {
                    if (checkWord(text)) {
                        Toast.makeText(context, "Please do not write offensive words", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            if (base64enabled.equalsIgnoreCase("false")) {
                                text = URLEncoder.encode(text, "UTF-8");
                            } else {
                                byte[] data = text.getBytes("UTF-8");
                                text = Base64.encodeToString(data, Base64.DEFAULT);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            text = msg_edittext.getText().toString();
                        }
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            DatabaseReference reference;
                            reference = FirebaseDatabase.getInstance().getReference("Tambola")
                                    .child(game_id).child("Group_chat");
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("Username", userName);
                            hashMap.put("message", text);
                            hashMap.put("Uid", user_id);
                            reference.push().setValue(hashMap);
                            msg_edittext.setText("");
                        } else {
                            Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                            if (isForeGround)
                                toast.show();
                        }
                    }
                }
            }
        });

        msg_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                msgFlag = true;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Chat Send Button");
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    String text = msg_edittext.getText().toString();
                    if (text.trim().equalsIgnoreCase("")) {
                        Toast toast = Toast.makeText(
                                PrivateGame.this,
                                getResources().getString(
                                        R.string.need_to_write), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                        if (isForeGround)
                            toast.show();
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {

                            try {
                                if (checkWord(text)) {
                                    Toast.makeText(context, "Please do not write offensive words", Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    if (base64enabled.equalsIgnoreCase("false")) {
                                        text = URLEncoder.encode(text, "UTF-8");
                                    } else {
                                        byte[] data = text.getBytes("UTF-8");
                                        text = Base64.encodeToString(data, Base64.DEFAULT);
                                    }
                                    final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Tambola")
                                            .child(game_id).child("Group_chat");
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("Username", userName);
                                    hashMap.put("message", text);
                                    hashMap.put("Uid", user_id);
                                    reference.push().setValue(hashMap);
                                    msg_edittext.setText("");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Tambola")
                                            .child(game_id).child("Group_chat");
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("Username", userName);
                                    hashMap.put("message", text);
                                    hashMap.put("Uid", user_id);
                                    reference.child(game_id).push().setValue(hashMap);
                                    msg_edittext.setText("");
                                } catch (Exception e1) {

                                }

                            }


                        } else {
                            Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                            if (isForeGround)
                                toast.show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                chatBtn.setBackgroundResource(R.drawable.chat2);
                messagecounterNumber = 0;
                messageCounter.setVisibility(View.INVISIBLE);
                messageCounter.setText(String.valueOf(messagecounterNumber));

            }

        });

        dialog.show();
    }


    public void blockChat(final String msg) {
        playerPreferences = getSharedPreferences("play", 0);
        user_id = playerPreferences.getString("user_id", "");
        // the blocked user's id sits between the first '/' and the first ':'
        int startpoint = msg.indexOf("/");
        int endppoint = msg.indexOf(":");
        String blocked_userId = msg.substring(startpoint + 1, endppoint);
        if (blocked_userId.equalsIgnoreCase(user_id)) {
            SharedPreferences.Editor editor = playerPreferences.edit();
            editor.putBoolean("isPublicChatEnable", false);
            editor.commit();

        }
    }


    public void check_blocked_chatListener() {
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Tambola");
        databaseReference.child(game_id).child("Block_chat").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Message_model message_model = dataSnapshot.getValue(Message_model.class);
                Log.e("blocked_chat", message_model.getBlockChatMsg());
                blockChat(message_model.getBlockChatMsg());

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    public void update_messageCounter() {
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Tambola");
        databaseReference.child(game_id).child("Group_chat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                newMessageCount = dataSnapshot.getChildrenCount();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        long newMessage = newMessageCount - oldMessageCount;
                        messageCounter.setText(String.valueOf(newMessage));
                        if (newMessage == 0) {
                            messageCounter.setVisibility(View.INVISIBLE);
                        } else {
                            messageCounter.setVisibility(View.VISIBLE);


                        }

                        Log.e("newmessagecount", String.valueOf(newMessage));

                    }
                });


                Log.e("messagecount", String.valueOf(dataSnapshot.getChildrenCount()));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    MessageListAdapter msgAdapter;


    public void readmessage() {
        message_models = new ArrayList<>();
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Tambola");
        databaseReference.child(game_id).child("Group_chat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                message_models.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Message_model message_model = dataSnapshot1.getValue(Message_model.class);
                    message_models.add(message_model);
                    Log.e("Firebaseresponse", dataSnapshot1.toString());
                }
                msgAdapter = new MessageListAdapter(PrivateGame.this, message_models);
                chatList.setAdapter(msgAdapter);
                chatList.setSelection(msgAdapter.getCount() - 1);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }


    private void generate_same_ticket() {
        Gson gson = new Gson();
        if (playerPreferences.getString("sponsered_" + game_id, "").equalsIgnoreCase("")) {
            String json = gson.toJson(ticket);
            edit.putString("sponsered_" + game_id, json);
            edit.commit();
        } else {
            String json = playerPreferences.getString("sponsered_" + game_id, "");
            ArrayList<Ticket> ticketArrayList = new ArrayList<>();
            Type type = new TypeToken<List<Ticket>>() {
            }.getType();


            ticket = gson.fromJson(json, type);
            Log.e("Ticket_size", "" + ticket.size());

        }

    }

    public void getAutocutTicket() {
        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            autocutForSponor = playerPreferences.getBoolean( game_id+"autocutForSponsor", false);
            if (autocutForSponor) {
                isFirstTime = false;
                autocut.performClick();
            }


            Gson gson = new Gson();
            if (isfirstTicketboogied) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                String json = playerPreferences.getString("isfirstTicketboogied_usedNo_"+game_id, "");
                String json1 = playerPreferences.getString("isfirstTicketboogied_status_"+game_id, "");
                ArrayList<Integer> ticketArrayList = new ArrayList<>();
                List<Integer> buyCountWholeTicket;
                buyCountWholeTicket = gson.fromJson(json, type);
                ticket.get(0).usedNumbers = buyCountWholeTicket;
                ticket.get(0).status = gson.fromJson(json1, int[].class);
                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }


            }


        } else if (nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {

            boolean autoCutBuy = playerPreferences.getBoolean("autoCutBuy_" + game_id, false);
            if (autoCutBuy) {
                autocutForSponor = playerPreferences.getBoolean( game_id+"autocutForSponsor", false);
                if (autocutForSponor) {
                    isFirstTime = false;
                    autocut.performClick();
                } else if (autoCutBuy) {
                    isFirstTime = false;
                }
            }


            Gson gson = new Gson();
            if (isfirstTicketboogied) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                String json = playerPreferences.getString("isfirstTicketboogied_usedNo_"+game_id, "");
                String json1 = playerPreferences.getString("isfirstTicketboogied_status_"+game_id, "");
                ArrayList<Integer> ticketArrayList = new ArrayList<>();
                List<Integer> buyCountWholeTicket;
                buyCountWholeTicket = gson.fromJson(json, type);
                ticket.get(0).usedNumbers = buyCountWholeTicket;


                ticket.get(0).status = gson.fromJson(json1, int[].class);

                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }
            }
        } else if (public_sameTicket_onreEnter && gameType.equalsIgnoreCase("public")) {

            boolean autoCutBuy = playerPreferences.getBoolean("autoCutBuy_" + game_id, false);
            if (autoCutBuy) {
                autocutForSponor = playerPreferences.getBoolean(game_id+"autocutForSponsor", false);
                if (autocutForSponor) {
                    isFirstTime = false;
                    autocut.performClick();
                } else if (autoCutBuy) {
                    isFirstTime = false;
                }
            }

            Gson gson = new Gson();
            if (isfirstTicketboogied) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                String json = playerPreferences.getString("isfirstTicketboogied_usedNo_"+game_id, "");
                String json1 = playerPreferences.getString("isfirstTicketboogied_status_"+game_id, "");
                ArrayList<Integer> ticketArrayList = new ArrayList<>();
                List<Integer> buyCountWholeTicket;
                buyCountWholeTicket = gson.fromJson(json, type);
                ticket.get(0).usedNumbers = buyCountWholeTicket;


                ticket.get(0).status = gson.fromJson(json1, int[].class);

                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }
            }
        }


    }

}
