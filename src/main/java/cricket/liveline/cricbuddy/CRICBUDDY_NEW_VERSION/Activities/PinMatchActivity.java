package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.sV3Data;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CurrentBallPossibleData;
import cricket.liveline.cricbuddy.R;

/**
 * The pinned live score of one match: its teams, the score and overs of the innings in progress
 * and the current ball, from the same live nodes the live line reads (sV3 and sC3 of app
 * "ce-1182"). Leaving it with Home floats it as a picture-in-picture window (API 26 and up), and
 * it keeps listening while it is started, since a floating window is paused but still shown.
 */
public class PinMatchActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView teams, battingTeam, score, overs, currentBall;

    private String key, team1ID, team2ID, team1Name, team2Name;

    private DatabaseReference matchDatabase, scorecardDatabase;
    private ValueEventListener matchListener, scorecardListener;
    private CurrentBallPossibleData currentBallPossibleData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_match);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViews();
        initialisations();
        databases();
        createListeners();
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        teams = findViewById(R.id.teams);
        battingTeam = findViewById(R.id.batting_team);
        score = findViewById(R.id.score);
        overs = findViewById(R.id.overs);
        currentBall = findViewById(R.id.current_ball);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * A missing extra reads as "". The names are full names.
     */
    private String getExtra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private void initialisations() {
        key = getExtra(Constants.MATCH_KEY);
        team1ID = getExtra(Constants.MATCH_TEAM1_ID);
        team2ID = getExtra(Constants.MATCH_TEAM2_ID);
        team1Name = getExtra(Constants.MATCH_TEAM1_NAME);
        team2Name = getExtra(Constants.MATCH_TEAM2_NAME);

        currentBallPossibleData = new CurrentBallPossibleData();

        // A missing name leaves its side of the title blank.
        teams.setText(team1Name + " vs " + team2Name);
    }

    private void databases() {
        // The app named "ce-1182" must be registered by LoadingScreenActivity first; getInstance
        // throws IllegalStateException for an unknown name.
        FirebaseApp firebaseApp = FirebaseApp.getInstance("ce-1182");
        matchDatabase = FirebaseDatabase.getInstance(firebaseApp).getReference().child("sV3").child(key);
        scorecardDatabase = FirebaseDatabase.getInstance(firebaseApp).getReference().child("sC3").child(key);
    }

    private void createListeners() {
        // The current ball is "B" of the live node, shown in words where the code has them.
        matchListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each change is parsed into a fresh holder, and only "B" is read.
                sV3Data data = new sV3Data();
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Upper-cased and trimmed, so the lookup below is by that text.
                    if (child.getKey().equals("B") && child.getValue() != null)
                        data.setCurrB(child.getValue().toString().toUpperCase().trim());
                }

                // An absent or blank ball leaves the last shown one in place.
                if (data.getCurrB() == null || data.getCurrB().equals(""))
                    return;
                // A code with no words is shown as sent.
                if (currentBallPossibleData.getCurrentBallEng().containsKey(data.getCurrB()))
                    currentBall.setText(currentBallPossibleData.getCurrentBallEng().get(data.getCurrB()));
                else
                    currentBall.setText(data.getCurrB());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };

        // Each child of the scorecard node is one innings, {c: team id, d: "runs/wkts(balls"}; the
        // last one is the innings in progress.
        scorecardListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String teamID = "", scoreStr = "";
                for (DataSnapshot innings : snapshot.getChildren()) {
                    // Reset for each innings so a field missing from the last one isn't carried
                    // over from an earlier one; after the loop only the last innings remains.
                    teamID = "";
                    scoreStr = "";
                    for (DataSnapshot child : innings.getChildren()) {
                        if (child.getKey().equals("c") && child.getValue() != null)
                            teamID = child.getValue().toString();
                        else if (child.getKey().equals("d") && child.getValue() != null)
                            scoreStr = child.getValue().toString().trim();
                    }
                }

                // No innings, or no score in the last, leaves the previous display.
                if (scoreStr.equals(""))
                    return;

                // A team id matching neither team blanks the batting name.
                if (teamID.equals(team1ID))
                    battingTeam.setText(team1Name);
                else if (teamID.equals(team2ID))
                    battingTeam.setText(team2Name);
                else
                    battingTeam.setText("");

                // For example "87/3(60" shows 87/3 and 10.0 overs.
                String[] parts = scoreStr.split("\\(");
                score.setText(parts[0].trim());
                // Without "(", parts has one element; parts[1] then throws and overs shows "-", as
                // for a non-numeric ball count.
                try {
                    int balls = Integer.parseInt(parts[1].trim());
                    // For example, 125 balls shows 20.5.
                    overs.setText((balls / 6) + "." + (balls % 6));
                } catch (Exception e) {
                    overs.setText("-");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each add here is undone in onStop, so a restart doesn't attach a second listener.
        matchDatabase.addValueEventListener(matchListener);
        scorecardDatabase.addValueEventListener(scorecardListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        matchDatabase.removeEventListener(matchListener);
        scorecardDatabase.removeEventListener(scorecardListener);
    }

    /**
     * PictureInPictureParams and enterPictureInPictureMode exist only from API 26, which the
     * version check guards.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // A device without picture-in-picture refuses it, so it is asked for only where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE))
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // The floating window shows only the score.
        toolbar.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
    }
}
