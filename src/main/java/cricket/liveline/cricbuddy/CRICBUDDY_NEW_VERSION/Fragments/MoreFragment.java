/*
 * Builds the settings-and-links screen: a dark-mode switch plus rows that open other screens,
 * outside pages, a mail draft, a share sheet, the in-app review flow and an update check. One
 * shared isClicked flag gates the handlers, so a second tap while an action is pending does
 * nothing. The flag is reset when the async review or update work finishes, and in onResume after
 * a launched screen returns. onCreateView must find the views, open the preferences and read the
 * saved mode before clicks() attaches listeners, so the initial switch state is set without
 * triggering a save or a mode change.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.Activities.BrowsePlayerActivity;
import cricket.liveline.cricbuddy.Activities.BrowseSeriesActivity;
import cricket.liveline.cricbuddy.Activities.FixturesActivity;
import cricket.liveline.cricbuddy.Activities.ICCRankingActivity;
import cricket.liveline.cricbuddy.Activities.PrivacyPolicyActivity;
import cricket.liveline.cricbuddy.Activities.TermsOfUseActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

public class MoreFragment extends Fragment
{
    /**
     * These rows are looked up in findViews and given listeners in clicks(), and both must run, in
     * that order, before any tap.
     */
    private LinearLayout browseSeries,fixtures,browsePlayer,menRanking,womenRanking,
                         instagram,facebook,youtube,rateUs,feedback,share,privacyPolicy,
                         termsOfUse,checkForUpdates;
    private SwitchCompat darkMode;
    private SharedPreferences sharedPreferences;

    /**
     * Single-action guard shared by the handlers and the async callbacks. It is true from the
     * moment one action starts until its completion callback or the next onResume clears it. Rows
     * that start an activity leave it true and rely on onResume to release it.
     */
    private boolean isClicked;

    /**
     * Kept as fields so the nested listeners can still reach the manager and the obtained
     * ReviewInfo after reviewApp has returned.
     */
    private ReviewInfo reviewInfo;
    private ReviewManager manager;

    /**
     * Runs the in-app review in two async steps. requestReviewFlow fetches a ReviewInfo, and only
     * on success does launchReviewFlow show the review UI with it. The progress dialog passed in
     * is dismissed, and the guard cleared, when the first step completes rather than the second,
     * so the screen is usable again while the review UI is up.
     */
    private void reviewApp(ProgressDialog progressDialog)
    {
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity == null)
        {
            // Without a host activity nothing can be launched, so the guard is released here to
            // let the other rows keep responding.
            isClicked = false;
            return;
        }
        manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        OnCompleteListener requestListener = new OnCompleteListener<ReviewInfo>()
        {
            @Override
            public void onComplete(Task<ReviewInfo> task)
            {
                if (task.isSuccessful())
                {
                    reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    OnCompleteListener flowListener = new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete(Task<Void> task)
                        {
                            String message;
                            // The outcome of the second task only picks which toast is shown.
                            if (task.isSuccessful())
                            {
                                message = "Review Submitted";
                            }
                            else
                            {
                                message = "Unable to submit your review";
                            }

                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    };
                    flow.addOnCompleteListener(flowListener);
                }
                else
                {
                    Toast.makeText(activity, "Some error occurred!!!" , Toast.LENGTH_SHORT).show();
                }
                // This is reached on both branches, so the dialog is closed and the guard released
                // whether the request succeeded or failed.
                progressDialog.dismiss();
                isClicked = false;
            }
        };
        request.addOnCompleteListener(requestListener);
    }

    private void clicks()
    {
        // Stores 1 for dark or 0 for light under APP_MODE, applies the matching default night mode
        // and tells HomeActivity through modeChanged. The guard is set and cleared within the same
        // call, so the switch is refused only while another action is pending.
        darkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (isChecked)
                    {
                        editor.putInt(Constants.APP_MODE, 1);
                        editor.apply();
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        if (homeActivity != null)
                        {
                            homeActivity.modeChanged();
                        }
                    }
                    else
                    {
                        editor.putInt(Constants.APP_MODE, 0);
                        editor.apply();
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        if (homeActivity != null)
                        {
                            homeActivity.modeChanged();
                        }
                    }
                    isClicked = false;
                }
            }
        });

        browseSeries.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the screen and leaves the guard set, and onResume clears it when this
                // fragment comes back to the front.
                if (isClicked == false)
                {
                    isClicked = true;

                    Intent intent = new Intent(getActivity(), BrowseSeriesActivity.class);
                    startActivity(intent);
                }
            }
        });

        fixtures.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Intent intent = new Intent(getActivity(), FixturesActivity.class);
                    startActivity(intent);
                }
            }
        });

        browsePlayer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Intent intent = new Intent(getActivity(), BrowsePlayerActivity.class);
                    startActivity(intent);
                }
            }
        });

        menRanking.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Intent intent = new Intent(getActivity(), ICCRankingActivity.class);
                    // The gender extra selects which ranking the same activity shows: "men" here
                    // and "women" in the next row.
                    intent.putExtra("gender", "men");
                    startActivity(intent);
                }
            }
        });

        womenRanking.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Intent intent = new Intent(getActivity(), ICCRankingActivity.class);
                    intent.putExtra("gender", "women");
                    startActivity(intent);
                }
            }
        });

        instagram.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Uri uri = Uri.parse("http://instagram.com/example.account");
                    // ACTION_VIEW on a web address lets the system choose a handler for it, such
                    // as a browser or an installed app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        facebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Uri uri = Uri.parse("http://Fb.me/example.account");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        youtube.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike the other rows this one never sets the guard, so repeated taps simply
                // repeat the toast.
                if (isClicked == false)
                {
                    Toast.makeText(getActivity(),"Launching soon on YouTube",Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateUs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    // The dialog is not cancellable, so the user cannot close it; the request
                    // callback in reviewApp is what dismisses it.
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Processing...");
                    progressDialog.show();

                    reviewApp(progressDialog);
                }
            }
        });

        feedback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    // ACTION_SENDTO with a mailto URI limits the handlers to mail apps, and the
                    // subject and body are prefilled.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:feedback@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "CricBuddy Feedback");
                    intent.putExtra(Intent.EXTRA_TEXT, "Your feedback");
                    startActivity(intent);
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    // ACTION_SEND with the text/plain type opens the system share chooser with the
                    // promotional text and the store link.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi, install CricBuddy to get in touch with Live Cricket Updates : \n" + "\nFeatures\nFast ball to ball Score\nSession/Odds and rates\nFixtures\nLatest Cricket Updates\n\n" + "https://play.google.com/store/apps/details?id=cricket.liveline.cricbuddy");
                    intent.setType("text/plain");
                    startActivity(intent);
                }
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            }
        });

        termsOfUse.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    Intent intent = new Intent(getActivity(), TermsOfUseActivity.class);
                    startActivity(intent);
                }
            }
        });

        checkForUpdates.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isClicked == false)
                {
                    isClicked = true;

                    // The guard stays set until one of the database callbacks in updateApp clears
                    // it.
                    updateApp();
                }
            }
        });
    }

    private void databases()
    {
        // The preferences are opened here, before initialisations reads the saved mode.
        // getActivity() is non-null at this point because the fragment is attached during
        // onCreateView.
        sharedPreferences = getActivity().getSharedPreferences(Constants.SHARED_PREFERENCES,Context.MODE_PRIVATE);
    }

    private void findViews(View view)
    {
        darkMode = view.findViewById(R.id.dark_mode);
        browseSeries = view.findViewById(R.id.browse_series);
        fixtures = view.findViewById(R.id.fixtures);
        browsePlayer = view.findViewById(R.id.browse_player);
        menRanking = view.findViewById(R.id.men_ranking);
        womenRanking = view.findViewById(R.id.women_ranking);
        instagram = view.findViewById(R.id.instagram);
        facebook = view.findViewById(R.id.facebook);
        youtube = view.findViewById(R.id.youtube);
        rateUs = view.findViewById(R.id.rate_us);
        feedback = view.findViewById(R.id.feedback);
        share = view.findViewById(R.id.share);
        privacyPolicy = view.findViewById(R.id.privacy_policy);
        termsOfUse = view.findViewById(R.id.terms_of_use);
        checkForUpdates = view.findViewById(R.id.check_for_update);

        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity == null) { return; }
        // Turns back on the toolbar that MatchesFragment hides.
        homeActivity.toolbar.setVisibility(View.VISIBLE);
    }

    private void initialisations()
    {
        isClicked = false;

        // A value of -1 means nothing has been saved yet, and the switch then keeps its layout
        // state. Only 0 (light) and 1 (dark) are applied. This runs before the listeners are
        // attached, so this setChecked neither persists anything nor switches the mode.
        int appMode = sharedPreferences.getInt(Constants.APP_MODE, -1);
        if (appMode == 0 || appMode == 1)
        {
            darkMode.setChecked(appMode == 1);
        }
    }

    /**
     * Reads the version value once from the database of the named Firebase app and compares its
     * string form with the version stored in preferences under APP_VERSION. Equal strings mean the
     * app is up to date. Anything else, for example a stored "1.2" against a remote "1.3", shows
     * "Update Available" and opens the store listing. Both callbacks dismiss the dialog and
     * release the guard.
     */
    private void updateApp()
    {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Checking for Updates...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String version = sharedPreferences.getString(Constants.APP_VERSION, "");
        // addListenerForSingleValueEvent delivers one result and then detaches, so later changes
        // to the value do not open the store again.
        FirebaseDatabase.getInstance(FirebaseApp.getInstance("cricfast-c1320")).getReference().child("version").addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot snapshot)
            {
                if (snapshot.getValue().toString().equals(version))
                {
                    Toast.makeText(getActivity(), "You're using the latest version!!!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getActivity(), "Update Available", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=cricket.liveline.cricbuddy"));
                    startActivity(intent);
                }
                isClicked = false;
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError error)
            {
                // A cancelled read, such as one refused by database rules, ends the same way as a
                // result: a toast, the guard cleared and the dialog closed.
                Toast.makeText(getActivity(), "Some error occurred, try again later", Toast.LENGTH_SHORT).show();
                isClicked = false;
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_more3, container, false);

        findViews(view);
        databases();
        initialisations();

        clicks();

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isClicked = false;
    }
}
