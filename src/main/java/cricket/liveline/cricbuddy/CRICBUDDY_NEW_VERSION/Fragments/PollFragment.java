/*
 * Lists match polls read once from the "poll2" node of a named Firebase app and shows them as
 * pages in a ViewPager2 with unlabeled tabs. The fragment's polls list and HomeActivity's polls
 * list are filled together. When firstTimePolls is false, the cached activity list is shown at
 * once while a fresh read still runs. After each successful read, rows in the activity's local
 * my-polls table whose match ID was not returned are deleted. showRequiredUI hides the spinner and
 * switches between the pager and an empty-state view.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.PollAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PollData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.DBHelper;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.HashSet;

/*
  This class represents the fragment for displaying the match
  polls read from the database.
*/

public class PollFragment extends Fragment
{
    // objects corresponding to the layout views.

    private FrameLayout pollsLayout;
    private LinearLayout noData;
    private TabLayout tabLayout;

    private ViewPager2 viewPager;

    // objects corresponding to the data.

    private ArrayList<PollData> polls;

    private HashSet<String> presentMatchIDs;

    private DatabaseReference pollDatabase;

    // adapter object for updating the UI.

    public PollAdapter adapter;

    private ProgressBar progressBar;

    public PollFragment()
    {
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_poll3, container, false);

        // The order matters: the lists must exist before adapters() hands polls to PollAdapter,
        // and pollDatabase must be set before loadData reads from it.
        findViews(root);
        initialisations();
        adapters();
        databases();
        loadData();

        return root;
    }

    // initialisations here.

    private void initialisations()
    {
        polls = new ArrayList<>();
        presentMatchIDs = new HashSet<>();
    }

    // finds views here.

    private void findViews(View root)
    {
        HomeActivity activity = (HomeActivity)getActivity();

        if (activity == null)
            return;

        // Makes the activity toolbar visible again each time this fragment builds its view.
        activity.toolbar.setVisibility(View.VISIBLE);

        pollsLayout = root.findViewById(R.id.polls);
        noData = root.findViewById(R.id.no_poll_fragment_poll);

        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab);

        progressBar = root.findViewById(R.id.pb_polls);
    }

    // initialises adapter for the view pager here.

    private void adapters()
    {
        HomeActivity activity = (HomeActivity)getActivity();

        if (activity == null)
            return;

        // The adapter holds this same polls list object, so clearing and refilling it and then
        // calling notifyDataSetChanged updates the pages.
        adapter = new PollAdapter(getActivity(), polls, activity);

        viewPager.setAdapter(adapter);

        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position)
            {
                // Every tab gets empty text, so the tab strip marks position without labels.
                tab.setText("");
            }
        });

        mediator.attach();
    }

    // initialisations for the databases.

    private void databases()
    {
        // Uses the named FirebaseApp instead of the default one; getInstance throws if no app with
        // that name has been initialised.
        FirebaseDatabase database = FirebaseDatabase.getInstance(FirebaseApp.getInstance("cricfast-c1320"));

        pollDatabase = database.getReference().child("poll2");
    }

    // loads poll data.

    private void loadData()
    {
        HomeActivity activity = (HomeActivity)getActivity();

        if(activity == null)
            return;

        // Cached polls are copied in for an immediate display; the fetch below still runs and
        // replaces them.
        if (!activity.firstTimePolls)
        {
            polls.clear();

            for (int i = 0; i < activity.polls.size(); ++i)
                polls.add(activity.polls.get(i));

            showRequiredUI();
            adapter.notifyDataSetChanged();
        }

        // This is a single read, not a live listener, so later database changes are not pushed to
        // this screen.
        pollDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                if (activity == null)
                    return;

                // Both lists are rebuilt from scratch and presentMatchIDs is reset, so the
                // deletion below reflects only this read.
                activity.polls.clear();

                polls.clear();
                presentMatchIDs.clear();

                Iterable<DataSnapshot> matches = dataSnapshot.getChildren();

                for (DataSnapshot match : matches)
                {
                    // every key represents a match.

                    PollData poll = new PollData();

                    Iterable<DataSnapshot> fields = match.getChildren();

                    for (DataSnapshot field : fields)
                    {
                        String key = field.getKey();
                        String value = field.getValue().toString();

                        // Keys not listed here are ignored, and every value is kept as a string,
                        // counts included.
                        if (key.equals("date"))
                            poll.setDate(value);
                        else if (key.equals("match_id"))
                            poll.setMatchID(value);
                        else if (key.equals("match_number"))
                            poll.setMatchNumber(value);
                        else if (key.equals("nota"))
                            poll.setNota(value);
                        else if (key.equals("series_name"))
                            poll.setSeriesName(value);
                        else if (key.equals("status"))
                            poll.setStatus(value);
                        else if (key.equals("team1"))
                            poll.setTeam1(value);
                        else if (key.equals("team1_count"))
                            poll.setTeam1Count(value);
                        else if (key.equals("team2"))
                            poll.setTeam2(value);
                        else if (key.equals("team2_count"))
                            poll.setTeam2Count(value);
                    }

                    // A poll without a status is dropped entirely and its match ID is not
                    // recorded, so its saved row is deleted below.
                    if (poll.getStatus() == null || poll.getStatus().trim().equals(""))
                        continue;

                    polls.add(poll);
                    activity.polls.add(poll);

                    presentMatchIDs.add(poll.getMatchID());
                }

                activity.firstTimePolls = false;

                adapter.notifyDataSetChanged();

                showRequiredUI();
                // Runs after the lists are final; if the read returned no poll with a status,
                // every saved row is removed.
                deleteUnnecessaryPolls();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                // On cancellation the lists keep whatever they already hold, either the cached
                // copy or nothing.
                showRequiredUI();
            }
        });
    }

    // deletes the saved polls whose match is no longer
    // present in the database.

    private void deleteUnnecessaryPolls()
    {
        HomeActivity activity = (HomeActivity)getActivity();

        if (activity == null)
            return;

        Cursor cursor = DBHelper.selectAll(Constants.MY_POLL_TABLE_NAME, activity.myPollsDatabase);

        // The do-while loop reads a row before testing, so it needs at least one row; hence the
        // count check before moveToFirst.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();

            do
            {
                // Each saved row's match ID is checked against the IDs collected from the latest
                // read.
                String matchID = cursor.getString(cursor.getColumnIndex(Constants.MY_POLLS_ID));

                if (!presentMatchIDs.contains(matchID))
                    activity.myPollsDatabase.delete(Constants.MY_POLL_TABLE_NAME
                        , "id=?", new String[]{matchID});

            } while (cursor.moveToNext());
        }

        DBHelper.closeCursor(cursor);
    }

    // updates UI based on the data collected.

    private void showRequiredUI()
    {
        progressBar.setVisibility(View.GONE);

        // An empty list shows the no-poll view instead of the pager.
        if (polls.size() == 0)
        {
            pollsLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
        else
        {
            pollsLayout.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }
}
