package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.NewsAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.News;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

/**
 * Shows the news list paged from the "blog" node; pages are fetched from the highest page number
 * downward and cached on HomeActivity so a later visit reuses them.
 */
public class NewsFragment extends Fragment
{
    private DatabaseReference newsDatabase;

    private NewsAdapter adapter;
    private int pageNumber;
    private boolean isLoading;
    private ArrayList<News> newses;

    private RecyclerView recyclerView;
    private ProgressBar progressBar, loadMoreProgressBar;
    private LinearLayout noNews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Find The Views Of This Fragment
        View view = inflater.inflate(R.layout.fragment_news3, container, false);

        // Order matters: views must exist before listeners, and the database reference and adapter
        // must be set before loadNews, which can reach getNews and showRequiredUI.
        findViews(view);
        initialisations();
        scrolls();
        databases();
        adapters();
        loadNews();

        return view;
    }

    private void findViews(View layout)
    {
        // Find All The Views And Assign Them
        recyclerView = layout.findViewById(R.id.news_rv);
        loadMoreProgressBar = layout.findViewById(R.id.news_pb_extra);
        progressBar = layout.findViewById(R.id.news_pb);
        noNews = layout.findViewById(R.id.unavailable_news);

        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)    return;

        // Make The Toolbar Visible
        activity.toolbar.setVisibility(View.VISIBLE);
    }

    // Initialisation Of Variables
    private void initialisations()
    {
        newses = new ArrayList<>();
        isLoading = false;
        pageNumber = 0;
    }

    // Setting Listeners / Clicks
    private void scrolls()
    {
        // Reached Bottom Of News Listing Page OnScrollListener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // Hasn't Reached Bottom Return Immediately
                if(recyclerView.canScrollVertically(1))
                    return;

                // Reached Bottom Of The RV && Not Scrolling Right Now
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    // If news.size() Is At Least 50 Then Return Immediately
                    if(newses.size() >= 50 || isLoading || pageNumber <= 0)
                        return;

                    loadMoreProgressBar.setVisibility(View.VISIBLE);
                    getNews(pageNumber);
                }
            }
        });
    }

    private void databases()
    {
        // Firebase App Component
        FirebaseApp app = FirebaseApp.getInstance("cricfast-c1320");

        // Database Instance Of That App
        FirebaseDatabase realDatabase = FirebaseDatabase.getInstance(app);

        // Database Reference To The blog Node
        newsDatabase = realDatabase.getReference().child("blog");
    }

    private void adapters()
    {
        // News Adapter Setup
        adapter = new NewsAdapter(getActivity(), newses);

        // Setup LayoutManager And Adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void loadNews()
    {
        HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null)  return;

        // News Is Loaded Either Here
        // Or In getNews(int page) Function
        if(activity.firstTimeAllNews)
        {
            // The stored "page" value is the newest page number; fetching starts there and walks
            // down.
            newsDatabase.child("paging_details").child("page").addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot snapshot)
                {
                    // The reply can arrive after the fragment has left its activity, so it is
                    // dropped then.
                    if(getActivity() == null)    return;

                    newses.clear();
                    activity.allNewses.clear();
                    // Throws NumberFormatException if the stored value is not a plain integer, for
                    // example "7" works but "7a" does not.
                    pageNumber = Integer.parseInt(snapshot.getValue().toString().trim());
                    activity.allNewsPageNumber = pageNumber;
                    getNews(pageNumber);
                }

                @Override
                public void onCancelled(DatabaseError error)
                {
                    showRequiredUI();
                }
            });
        }
        else
        {
            newses.clear();
            // Reuses the cached news and page counter so returning to this tab does not fetch them
            // again.
            for(int i=0; i<activity.allNewses.size(); i++)
                newses.add(activity.allNewses.get(i));
            showRequiredUI();
            pageNumber = activity.allNewsPageNumber;
        }
    }

    private void getNews(int pageNumber)
    {
        // Guards against overlapping fetches and against page 0 or below, which is the end of the
        // paging.
        if(isLoading || pageNumber <= 0)
            return;
        isLoading = true;
        // Getting All Headline News
        // news -> key = uniqueKey
        /**
         *         --------------- news ---------------
         * date: "26-11-2018", title: "dummy", tags: "cwc, 2019", description: "Second Headline",
         * image_url: "https://google.com", popularity: "", source: "Source Name",
         * type: "top_news"
         */
        newsDatabase.child("" + pageNumber).addListenerForSingleValueEvent(new ValueEventListener()
        {
            // pageNumber News To Get
            @Override
            public void onDataChange(DataSnapshot snapshot)
            {
                ArrayList<News> tempNews = new ArrayList<>();

                // Loop Through All News Of This Page
                for(DataSnapshot newsData : snapshot.getChildren())
                {
                    // Iterate Over The Keys And Values Mapped To That Unique key
                    News news = new News();

                    // All News Would Have An key Mapped To Them
                    news.setKey(newsData.getKey());

                    // All The Fields Of The News
                    for(DataSnapshot field : newsData.getChildren())
                    {
                        // Setting up News News Details
                        String key = field.getKey();
                        // Every field is read as its string form, so a numeric value in the
                        // database becomes its text.
                        String value = field.getValue().toString();

                        if(key.equals("date"))
                            news.setDate(value);
                        else if(key.equals("description"))
                            news.setDescription(value);
                        else if(key.equals("image_url"))
                            news.setImage_url(value);
                        else if(key.equals("popularity"))
                            news.setPopularity(value);
                        else if(key.equals("source"))
                            news.setSource(value);
                        else if(key.equals("tags"))
                            news.setTags(value);
                        else if(key.equals("title"))
                            news.setTitle(value);
                        else if(key.equals("type"))
                            news.setType(value);
                    }

                    // Add News This To news Of This Fragment
                    tempNews.add(news);
                }

                HomeActivity activity = (HomeActivity) getActivity();
                if(activity == null)    return;
                // Add All Tempnew Types To Actual Arrays
                for(int i=tempNews.size()-1; i>=0; i--)
                {
                    newses.add(tempNews.get(i));
                    activity.allNewses.add(tempNews.get(i));
                }

                // Certain Case Call Recursively To The Database
                NewsFragment.this.pageNumber--;
                activity.allNewsPageNumber = NewsFragment.this.pageNumber;
                // A page with fewer than 4 items is topped up right away by fetching the next
                // lower page; isLoading is cleared first, since getNews would otherwise return at
                // once, and stays set by that fetch until its page is in.
                if(tempNews.size() < 4 && NewsFragment.this.pageNumber > 0)
                {
                    isLoading = false;
                    getNews(NewsFragment.this.pageNumber);
                }
                else
                {
                    showRequiredUI();
                    isLoading = false;
                }
                // After the first successful page the activity cache is treated as filled, so
                // loadNews reuses it.
                activity.firstTimeAllNews = false;
            }

            @Override
            public void onCancelled(DatabaseError error)
            {
                showRequiredUI();
                isLoading = false;
            }
        });
    }

    private void showRequiredUI()
    {
        progressBar.setVisibility(View.GONE);
        loadMoreProgressBar.setVisibility(View.GONE);

        // An empty list shows the unavailable panel in place of the list.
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

        adapter.notifyDataSetChanged();
    }

    public void resetAdapterClick()
    {
        adapter.resetAdapterClick();
    }
}
