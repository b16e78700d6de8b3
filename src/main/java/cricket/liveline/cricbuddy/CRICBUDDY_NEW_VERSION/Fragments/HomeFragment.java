/*
 * Builds the home screen: a paged strip of matches with a tab row, a news list and a series list,
 * each filled from lists held by the hosting HomeActivity. onCreateView finds the views, creates
 * empty lists and their adapters, then runs the three load methods. These are public, so they can
 * be run again later. Each load copies data only once the activity's matching firstTime flag is
 * false; otherwise that section's progress bar stays visible. Matches are sorted with
 * LiveMatch2.comp, news is copied in reverse order and series in their original order.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.HomeSeriesAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.MatchAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.NewsAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.LiveMatch2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.News;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesHome2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment extends Fragment
{
    private ProgressBar progressBar, progressBarNews, seriesPB;

    private LinearLayout noData, noNews;

    private ViewPager2 pager;

    private ArrayList<LiveMatch2> matches;

    public ArrayList<News> newses;

    public ArrayList<SeriesHome2> seriesHomes;

    public MatchAdapter adapter;

    public NewsAdapter newsAdapter;

    public HomeSeriesAdapter seriesAdapter;

    private TabLayout tabLayout;

    private RecyclerView recyclerView, seriesRV;

    private FrameLayout seriesFL;

    public HomeFragment()
    {
        // Required empty public constructor
    }

    private void findViews(View v)
    {
        pager = v.findViewById(R.id.pager_home);

        progressBar = v.findViewById(R.id.pb_home);

        noData = v.findViewById(R.id.unavailable_home);

        tabLayout = v.findViewById(R.id.tab_home);

        recyclerView = v.findViewById(R.id.home_rv);

        progressBarNews = v.findViewById(R.id.pb_home_news);

        noNews = v.findViewById(R.id.unavailable_news_home);

        seriesRV = v.findViewById(R.id.home_series_rv);

        seriesPB = v.findViewById(R.id.pb_home_series);

        seriesFL = v.findViewById(R.id.series_frame_layout);

        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)
            return;

        // Makes the activity's toolbar visible every time this view is built.
        activity.toolbar.setVisibility(View.VISIBLE);
    }

    private void initializations()
    {
        matches = new ArrayList<>();

        newses = new ArrayList<>();

        seriesHomes = new ArrayList<>();
    }

    private void adapters()
    {
        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)
            return;

        adapter = new MatchAdapter(getActivity(), matches, Constants.MATCH_VIEWPAGER, activity);
        pager.setAdapter(adapter);
        // Each tab is given empty text, so the tab row shows one unlabelled tab per page in the
        // pager.
        new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText("");
            }
        }).attach();

        // The news and series adapters get the fragment's own lists, which the load methods later
        // clear and refill before calling notifyDataSetChanged.
        newsAdapter = new NewsAdapter(getActivity(),newses);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(newsAdapter);

        seriesAdapter = new HomeSeriesAdapter(getActivity(), seriesHomes, (HomeActivity) getActivity());
        // Turns off vertical scrolling in the series list's layout manager, so this list never
        // scrolls vertically by itself.
        seriesRV.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        seriesRV.setAdapter(seriesAdapter);
    }

    public void loadMatches()
    {
        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)
            return;

        if(!activity.firstTimeMatches)
        {
            // The list is cleared before copying, so calling this more than once does not
            // duplicate matches. Sorting works on the fragment's copy and leaves activity.matches
            // in its original order.
            matches.clear();
            for(int i=0;i<activity.matches.size();++i)
                matches.add(activity.matches.get(i));

            Collections.sort(matches, LiveMatch2.comp);

            adapter.notifyDataSetChanged();
            showRequiredUIMatches();
        }
    }

    public void loadNews()
    {
        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)
            return;

        if(!activity.firstTimeHomeNews)
        {
            newses.clear();
            // Copies from the end backward, so the activity's last item comes first: [a, b, c]
            // becomes [c, b, a].
            for(int i=activity.newses.size()-1;i>=0;--i)
                newses.add(activity.newses.get(i));

            newsAdapter.notifyDataSetChanged();
            showRequiredUINews();
        }
    }

    public void loadSeries()
    {
        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)
            return;

        if(!activity.firstTimeHomeSeries)
        {
            // Series are copied in the activity's order with no sorting, after the old entries are
            // cleared.
            seriesHomes.clear();

            for(int i=0;i<activity.seriesHomes.size();++i)
                seriesHomes.add(activity.seriesHomes.get(i));

            seriesAdapter.notifyDataSetChanged();
            showRequiredUISeries();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_home3, container, false);

        findViews(v);
        initializations();
        adapters();

        loadMatches();
        loadNews();
        loadSeries();

        return v;
    }

    public void showRequiredUIMatches()
    {
        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)
            return;

        progressBar.setVisibility(View.GONE);

        // Tests the activity's list rather than the fragment's copy; after loadMatches both have
        // the same size.
        if(activity.matches.size() == 0)
        {
            pager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

        else
        {
            pager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    public void showRequiredUINews()
    {
        // Unlike the matches version, this checks the fragment's own news list and needs no
        // activity.
        progressBarNews.setVisibility(View.GONE);

        if(newses.size() == 0)
        {
            recyclerView.setVisibility(View.GONE);
            noNews.setVisibility(View.VISIBLE);
        }

        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            noNews.setVisibility(View.GONE);
        }
    }

    public void showRequiredUISeries()
    {
        seriesPB.setVisibility(View.GONE);

        // One visibility value applies to both the series frame and its list, so an empty list
        // hides the whole section.
        int vis = seriesHomes.size() == 0 ? View.GONE : View.VISIBLE;

        seriesFL.setVisibility(vis);
        seriesRV.setVisibility(vis);
    }
}
