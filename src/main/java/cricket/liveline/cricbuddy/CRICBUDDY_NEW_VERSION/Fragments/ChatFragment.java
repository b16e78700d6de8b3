/*
 * Shows a per-match chat backed by a Firebase Realtime Database list at chat/<key>/messages, with
 * a name-entry panel and a chat panel that swap depending on whether the user already has a name.
 * onCreateView finds the views, reads the match key from the hosting MatchActivity, builds a query
 * for the last LIMIT messages and a value listener, then fills the list from messages the activity
 * already holds. The listener is attached in onResume and removed in onPause and the later
 * lifecycle callbacks. Every snapshot rebuilds both the fragment's list and the activity's shared
 * list, so the activity keeps the chat when this view is recreated. Sending and renaming use up
 * counters stored in the activity's SharedPreferences, and setRem and setNameChangeRem show those
 * counters in the UI.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.ChatAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ChatMessage;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The UI depends on state owned by MatchActivity: key, userName, userID, messages, myMessageIds,
 * firstTimeChat, ad-loaded flags and sharedPreferences.
 */
public class ChatFragment extends Fragment {

    private LinearLayout llName, llChat, llNoMessageRem;

    public LinearLayout watchAd, watchAdUserName;

    public ProgressBar adPB, adPBUserName;

    private EditText name, message;

    private RecyclerView messageList;

    private FloatingActionButton send;

    private ImageView editUserName;

    private DatabaseReference chatDatabase;

    private TextView noData, welcomeText, remMessages, nameChangeRemaining;

    private Button chat;

    private ProgressBar progressBar;

    private ChatAdapter adapter;

    private Query query;

    private ValueEventListener valueListener;

    /**
     * This list belongs to the fragment and is handed to the adapter; each snapshot copies the
     * same ChatMessage objects into activity.messages as well.
     */
    private ArrayList<ChatMessage> messages;

    /**
     * Match key taken from MatchActivity and used as a path segment, so it must be set before
     * databases() runs.
     */
    private String key;

    /**
     * Maximum number of newest messages the query returns.
     */
    public static final int LIMIT = 150;

    public ChatFragment() {
        // Required empty public constructor
    }

    private void findViews(View v) {
        llName = v.findViewById(R.id.name_ll);

        name = v.findViewById(R.id.name);

        chat = v.findViewById(R.id.chat);

        llChat = v.findViewById(R.id.ll_chat);

        messageList = v.findViewById(R.id.message_list);

        message = v.findViewById(R.id.msg);

        send = v.findViewById(R.id.send);

        noData = v.findViewById(R.id.no_data);

        progressBar = v.findViewById(R.id.progress_bar);

        welcomeText = v.findViewById(R.id.welcome_text);

        editUserName = v.findViewById(R.id.edit_username);

        remMessages = v.findViewById(R.id.rem_messages);

        llNoMessageRem = v.findViewById(R.id.no_messages_ll);

        watchAd = v.findViewById(R.id.watch_ad);

        adPB = v.findViewById(R.id.ad_pb);

        nameChangeRemaining = v.findViewById(R.id.name_change_remaining);

        watchAdUserName = v.findViewById(R.id.watch_ad_user_name);

        adPBUserName = v.findViewById(R.id.ad_pb_user_name);
    }

    /**
     * The key has to be read here, before databases() builds the path; if no activity is attached,
     * key stays null.
     */
    private void initialisations() {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity != null)
            key = activity.key;

        messages = new ArrayList<>();
    }

    private void databases() {

        // getInstance with an app name looks up a FirebaseApp that must already be initialised
        // under that name, or the call throws.
        chatDatabase = FirebaseDatabase.getInstance(FirebaseApp.getInstance("cricfast-c1320")).getReference().child("chat").child(key).child("messages");
        // Push ids sort by creation time and the query keeps the default key order, so this
        // selects the 150 most recent messages.
        query = chatDatabase.limitToLast(LIMIT);
    }

    private void adapters() {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity == null)
            return;

        // Receives the fragment's messages list; showRequiredUI calls notifyDataSetChanged after
        // the list has been rebuilt.
        adapter = new ChatAdapter(getActivity(), messages, activity);

        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setAdapter(adapter);
    }

    /**
     * A single listener instance is built here so that the same object can be both added and
     * removed across lifecycle callbacks.
     */
    private void createVEL() {

        valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Snapshots can arrive after the fragment has detached; getActivity() then returns
                // null and the update is skipped.
                MatchActivity activity = (MatchActivity) getActivity();
                if (activity == null)
                    return;

                // An empty snapshot clears both lists, so messages removed on the server go and
                // the no-data view shows.
                if (snapshot.getChildrenCount() == 0) {
                    messages.clear();
                    activity.messages.clear();
                    activity.firstTimeChat = false;
                    showRequiredUI();
                    return;
                }

                // Each value event delivers the whole limited list rather than a delta, so both
                // lists are emptied and refilled from scratch.
                messages.clear();
                activity.messages.clear();

                for (DataSnapshot messageData : snapshot.getChildren()) {

                    ChatMessage chatMessage = new ChatMessage();

                    // Each child of a message is matched to a setter by its field name, and
                    // unknown names are ignored. The loop's local key hides the field of the same
                    // name.
                    for (DataSnapshot field : messageData.getChildren()) {

                        String key = field.getKey();
                        String value = field.getValue().toString();

                        if (key.equals("name"))
                            chatMessage.setName(value);
                        else if (key.equals("message"))
                            chatMessage.setMessage(value);
                        else if (key.equals("id"))
                            chatMessage.setId(value);
                        else if (key.equals("time"))
                            chatMessage.setTime(value);
                        else if (key.equals("uID"))
                            chatMessage.setuID(value);

                    }

                    messages.add(chatMessage);
                    activity.messages.add(chatMessage);
                }

                // Clearing firstTimeChat lets a later loadChats show cached messages right away
                // instead of leaving the progress bar up.
                activity.firstTimeChat = false;
                showRequiredUI();
                try {
                    // Scrolls to the newest message, which is last because the query returns
                    // messages in key order.
                    messageList.scrollToPosition(messages.size() - 1);
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

                // On cancellation only the progress bar is dismissed, and whatever the list
                // already holds is shown.
                showRequiredUI();
            }
        };
    }

    private void clicks() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MatchActivity activity = (MatchActivity) getActivity();
                if (activity == null)
                    return;

                // A missing preference reads as -1 and, like 0, counts as no messages left.
                int remMessages = activity.sharedPreferences.getInt(Constants.REM_MESSAGES, -1);

                if (remMessages <= 0) {
                    Toast.makeText(getActivity(), "You have exhausted your message limit!!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                String msg = message.getText().toString();
                // Whitespace-only input is rejected, but a message that passes is sent untrimmed.
                if (msg == null || msg.trim().equals("")) {
                    Toast.makeText(getActivity(), "Cannot send empty message.", Toast.LENGTH_SHORT).show();
                    return;
                }

                long time = Calendar.getInstance().getTimeInMillis();

                // push() creates a unique, time-ordered key on the client; the same id becomes
                // both the child path and the message's id field.
                DatabaseReference ref = chatDatabase.push();
                String id = ref.getKey();

                ChatMessage model = new ChatMessage();
                model.setName(activity.userName);
                model.setMessage(msg);
                model.setId(id);
                model.setTime(String.valueOf(time));
                model.setuID(activity.userID);

                // The counter is lowered only after the server reports success, and it is read
                // again at that moment. Example: with REM_MESSAGES at 3, a successful write stores
                // 2 and setRem shows "Remaining Messages: 2".
                chatDatabase.child(id).setValue(model).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if (task.isSuccessful()) {
                            MatchActivity activity = (MatchActivity) getActivity();
                            if (activity != null) {
                                int remMessages = activity.sharedPreferences.getInt(Constants.REM_MESSAGES, -1);

                                SharedPreferences.Editor edit = activity.sharedPreferences.edit();
                                edit.putInt(Constants.REM_MESSAGES, remMessages - 1);
                                edit.apply();
                                setRem();
                            }

                        } else
                            Toast.makeText(getActivity(), "message sending failed!!!", Toast.LENGTH_SHORT).show();
                    }
                });

                // The input is cleared and the id recorded as the user's own at once, before the
                // write finishes.
                message.setText("");
                activity.myMessageIds.add(id);
            }
        });

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MatchActivity activity = (MatchActivity) getActivity();
                if (activity == null)
                    return;

                String userName = name.getText().toString();
                if (userName == null || userName.trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter a name to continue", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The 12-character limit applies to the trimmed name; trim removes leading and
                // trailing newlines, so contains("\n") catches only newlines inside the name.
                if (userName.trim().length() <= 12) {
                    String trimmedUserName = userName.trim();
                    if (trimmedUserName.contains("\n")) {
                        Toast.makeText(activity, "Return character not allowed in username", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String userNameLocal = activity.sharedPreferences.getString(Constants.USER_NAME, "");
                    // Only a real change costs a rename. Re-entering the stored name skips this
                    // block, while changing it with 2 renames left stores 1. The chat button that
                    // triggers this is hidden by setNameChangeRem when the count is 0 or less.
                    if (!userNameLocal.equals(trimmedUserName)) {
                        Log.d("USERNAMECHANGETEST", "onClick: here " + trimmedUserName);
                        SharedPreferences.Editor edit = activity.sharedPreferences.edit();
                        edit.putString(Constants.USER_NAME, trimmedUserName);
                        activity.userName = trimmedUserName;
                        int nameRem = activity.sharedPreferences.getInt(Constants.USER_NAME_CHANGE_REMAINING, -1);
                        Log.d("USERNAMECHANGETEST", "onClick: " + nameRem);
                        edit.putInt(Constants.USER_NAME_CHANGE_REMAINING, nameRem - 1);
                        edit.apply();
                    }

                    llName.setVisibility(View.GONE);
                    llChat.setVisibility(View.VISIBLE);
                    showRequiredUI();
                } else
                    Toast.makeText(getActivity(), "Enter a name less than equals to 12 characters", Toast.LENGTH_SHORT).show();

            }
        });

        editUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MatchActivity activity = (MatchActivity) getActivity();
                if (activity == null)
                    return;

                // Reopens the name panel and pre-fills it with the current name. The rename
                // counter and ad button are refreshed first.
                llName.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                llNoMessageRem.setVisibility(View.GONE);
                setNameChangeRem();
                name.setText(activity.userName);

            }
        });
    }

    private void loadChats() {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity == null)
            return;

        // An empty userName means no name has been chosen yet, so the name panel shows instead of
        // the chat.
        if (activity.userName.equals("")) {
            llName.setVisibility(View.VISIBLE);
            llChat.setVisibility(View.GONE);
            llNoMessageRem.setVisibility(View.GONE);
            setNameChangeRem();
        } else {

            llName.setVisibility(View.GONE);
            llChat.setVisibility(View.VISIBLE);

            // messages was just created empty in initialisations, so copying the activity's cache
            // shows earlier messages without waiting for the listener.
            for (int i = 0; i < activity.messages.size(); ++i)
                messages.add(activity.messages.get(i));

            // While firstTimeChat is still true no snapshot has arrived yet, so the progress bar
            // stays until the listener calls showRequiredUI.
            if (activity.firstTimeChat == false)
                showRequiredUI();

            welcomeText.setText("Welcome " + activity.userName);
            setRem();
        }
    }

    /**
     * With 0 or fewer renames left, the chat button is replaced by the watch-ad button, which
     * keeps a spinner and stays unclickable until the activity reports a rewarded ad has loaded.
     */
    public void setNameChangeRem() {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity == null)
            return;

        int nameRem = activity.sharedPreferences.getInt(Constants.USER_NAME_CHANGE_REMAINING, -1);
        nameChangeRemaining.setText("Name Change Remaining: " + nameRem);
        if (nameRem <= 0) {
            chat.setVisibility(View.GONE);
            watchAdUserName.setVisibility(View.VISIBLE);
            watchAdUserName.setClickable(false);
            adPBUserName.setVisibility(View.VISIBLE);

            if (activity.isRewardedAdLoadedUserName) {
                adPBUserName.setVisibility(View.GONE);
                watchAdUserName.setClickable(true);
            }
        } else {
            chat.setVisibility(View.VISIBLE);
            watchAdUserName.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the remaining-message count read from preferences, or 0 when no activity is
     * attached.
     */
    public int setRem() {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity == null)
            return 0;

        int remMessages = activity.sharedPreferences.getInt(Constants.REM_MESSAGES, -1);

        this.remMessages.setText("Remaining Messages: " + remMessages);

        // Zero or less dims the chat and disables sending and name editing; the watch-ad button is
        // clickable only while an ad is ready.
        if (remMessages <= 0) {
            llChat.setAlpha(.2f);
            editUserName.setClickable(false);
            send.setClickable(false);
            message.setActivated(false);
            llNoMessageRem.setVisibility(View.VISIBLE);
            watchAd.setClickable(activity.isRewardedAdLoaded);
        } else {
            llChat.setAlpha(1f);
            editUserName.setClickable(true);
            send.setClickable(true);
            message.setActivated(true);
            llNoMessageRem.setVisibility(View.GONE);
        }

        return remMessages;
    }

    /**
     * Hides the progress bar and shows either the no-data text or the list; the adapter is
     * refreshed only when there are messages. It also refreshes the welcome text and the message
     * counter.
     */
    private void showRequiredUI() {

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity == null)
            return;

        progressBar.setVisibility(View.GONE);

        if (messages.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

        welcomeText.setText("Welcome " + activity.userName);
        setRem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_chat, container, false);

        findViews(v);
        initialisations();
        databases();
        adapters();
        createVEL();

        loadChats();

        clicks();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        MatchActivity activity = (MatchActivity) getActivity();
        if (activity == null)
            return;

        // Attached on each resume; because onPause removes it, a pause–resume cycle leaves one
        // registration. The first callback then rebuilds the list from the server.
        query.addValueEventListener(valueListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (valueListener != null && query != null)
            query.removeEventListener(valueListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops live updates while the fragment is not in the foreground; onStop, onDetach and
        // onDestroy repeat the same removal.
        if (valueListener != null && query != null)
            query.removeEventListener(valueListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (valueListener != null && query != null)
            query.removeEventListener(valueListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (valueListener != null && query != null)
            query.removeEventListener(valueListener);
    }
}
