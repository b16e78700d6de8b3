/*
 * Shows a series' player leaderboards. A category spinner and a match-format spinner pick one list
 * out of a two-level map, keyed by format and then by category, and a RecyclerView shows that
 * list. onCreateView finds the views, fills the fixed category list and binds the adapters.
 * loadData then either reuses the map cached on SeriesDetailsActivity or fetches it once through
 * the activity's apiRequest and stores it back there. The stats list is shared with
 * SeriesStatsAdapter and is cleared and refilled in place, so a notifyDataSetChanged call is
 * enough to redraw it.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.SeriesStatsAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.Stats;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.StatsBody;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class SeriesStatsFragment extends Fragment {
    /**
     * Holds the same stats list object as this fragment, so rows follow every clear and refill of
     * stats.
     */
    public SeriesStatsAdapter adapter;
    private ArrayAdapter<String> arrayAdapter;
    private ArrayAdapter<String> matchTypeAdapter;
    private ArrayList<Stats> stats;
    private ArrayList<String> spinnerData;
    private ArrayList<String> matchTypeSpinnerData;
    private Spinner spinner;
    private Spinner matchTypeSpinner;
    private RecyclerView recyclerView;
    private LinearLayout allData;
    private LinearLayout noData;
    private ProgressBar progressBar;
    /**
     * Outer key is a format code from "1" to "4" (ODI, T20, Test and T10, as loadNewMatchType maps
     * them). Inner key is a category code such as "mr". It becomes null when a successful response
     * has no body.
     */
    private Map<String, Map<String, List<Stats>>> data;

    /**
     * True from initialisations until the first load succeeds or fails. While it is true, both
     * spinner listeners ignore selections, because Spinner reports an initial selection once its
     * adapter is set.
     */
    private boolean firstTimeEntry;

    /**
     * Set from the keys of data. They decide which format names fill matchTypeSpinnerData and
     * which format's "mr" list is shown first. They are reset only in initialisations.
     */
    private boolean isODIPresent, isT20Present, isTestPresent, isT10Present;

    public SeriesStatsFragment() {
    }

    private void adapters() {
        try {
            // Must run after initialisations, because the ArrayAdapters and SeriesStatsAdapter
            // keep the list objects created there. The fragment later changes those lists rather
            // than replacing them.
            arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, spinnerData);
            spinner.setAdapter(arrayAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Ignores selections reported before loadData has finished.
                    if (firstTimeEntry) {
                        return;
                    }
                    loadNewMatchType();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            matchTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, matchTypeSpinnerData);
            matchTypeSpinner.setAdapter(matchTypeAdapter);
            matchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (firstTimeEntry) {
                        return;
                    }
                    loadNewMatchType();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The cast requires the host to be SeriesDetailsActivity. Any exception in this method
            // is caught and ignored.
            adapter = new SeriesStatsAdapter(getActivity(), stats, (SeriesDetailsActivity) getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    private void findViews(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        spinner = view.findViewById(R.id.spinner);
        matchTypeSpinner = view.findViewById(R.id.spinner_match_type);
        recyclerView = view.findViewById(R.id.recycler_view);
        allData = view.findViewById(R.id.all_data);
        noData = view.findViewById(R.id.no_data);
    }

    /**
     * Creates the lists that adapters and loadData use, so it must run before both.
     */
    private void initialisations() {
        isT10Present = isT20Present = isODIPresent = isTestPresent = false;
        firstTimeEntry = true;
        data = new HashMap<>();
        spinnerData = new ArrayList<>();
        spinnerData.add("Most Runs");
        spinnerData.add("Most Wickets");
        spinnerData.add("Most Sixes");
        spinnerData.add("Highest Score");
        spinnerData.add("Best Bowling Figures");
        matchTypeSpinnerData = new ArrayList<>();
        stats = new ArrayList<>();
    }

    private void loadData() {
        final SeriesDetailsActivity activity = (SeriesDetailsActivity) getActivity();
        if (activity == null) {
            return;
        }
        // firstTimeStats on the activity is false once the map has been fetched. In that case the
        // cached activity.data is reused without a network call.
        if (!activity.firstTimeStats) {
            data = activity.data;
            stats.clear();
            matchTypeSpinnerData.clear();

            // Only the keys "1" to "4" set a flag. Any other key stays in data but appears in no
            // spinner.
            for (Map.Entry<String, Map<String, List<Stats>>> entry : data.entrySet()) {
                String key = entry.getKey();
                if (key.equals("1")) {
                    isODIPresent = true;
                } else if (key.equals("2")) {
                    isT20Present = true;
                } else if (key.equals("3")) {
                    isTestPresent = true;
                } else if (key.equals("4")) {
                    isT10Present = true;
                }
            }

            // The first list shown is the "mr" (Most Runs, the category spinner's first entry)
            // list of the first present format, checked in the order ODI, T20, Test, T10. That
            // same format is added first to matchTypeSpinnerData below, so both spinners' default
            // selections match the rows. For example, data with keys "2" and "3" shows T20's "mr"
            // list and the format spinner reads T20, Test.
            if (isODIPresent) {
                List<Stats> list = data.get("1").get("mr");
                for (Stats stat : list) {
                    stats.add(stat);
                }
            } else if (isT20Present) {
                List<Stats> list = data.get("2").get("mr");
                for (Stats stat : list) {
                    stats.add(stat);
                }
            } else if (isTestPresent) {
                List<Stats> list = data.get("3").get("mr");
                for (Stats stat : list) {
                    stats.add(stat);
                }
            } else if (isT10Present) {
                List<Stats> list = data.get("4").get("mr");
                for (Stats stat : list) {
                    stats.add(stat);
                }
            }

            // The order of these adds sets the format spinner's order.
            if (isODIPresent) {
                matchTypeSpinnerData.add("ODI");
            }
            if (isT20Present) {
                matchTypeSpinnerData.add("T20");
            }
            if (isTestPresent) {
                matchTypeSpinnerData.add("Test");
            }
            if (isT10Present) {
                matchTypeSpinnerData.add("T10");
            }
            matchTypeAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            // Cleared only after the lists are filled, so user selections made from now on reload
            // from data.
            firstTimeEntry = false;
            showRequiredUI();
        } else {
            StatsBody body = new StatsBody();
            body.setId(activity.seriesID);
            // Posts the series id to the endpoint named by the API_SERIES_STATS string resource.
            // The progress bar stays visible until one of the callbacks calls showRequiredUI.
            activity.apiRequest.getSeriesStats(body, getString(R.string.API_SERIES_STATS), new Callback<Map<String, Map<String, List<Stats>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<Stats>>>> call, Response<Map<String, Map<String, List<Stats>>>> response) {
                    if (activity == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // The fragment and the activity now hold the same map, so stats tabs
                        // created later take the cached branch above.
                        data = response.body();
                        activity.data = response.body();
                        // Same steps as the cached branch: flag the formats present, fill stats
                        // from the first format's "mr" list, then list the formats in ODI, T20,
                        // Test, T10 order.
                        for (Map.Entry<String, Map<String, List<Stats>>> entry : data.entrySet()) {
                            String key = entry.getKey();
                            if (key.equals("1")) {
                                isODIPresent = true;
                            } else if (key.equals("2")) {
                                isT20Present = true;
                            } else if (key.equals("3")) {
                                isTestPresent = true;
                            } else if (key.equals("4")) {
                                isT10Present = true;
                            }
                        }
                        stats.clear();
                        matchTypeSpinnerData.clear();


                        if (isODIPresent) {
                            List<Stats> list = data.get("1").get("mr");
                            for (Stats stat : list) {
                                stats.add(stat);
                            }
                        } else if (isT20Present) {
                            List<Stats> list = data.get("2").get("mr");
                            for (Stats stat : list) {
                                stats.add(stat);
                            }
                        } else if (isTestPresent) {
                            List<Stats> list = data.get("3").get("mr");
                            for (Stats stat : list) {
                                stats.add(stat);
                            }
                        } else if (isT10Present) {
                            List<Stats> list = data.get("4").get("mr");
                            for (Stats stat : list) {
                                stats.add(stat);
                            }
                        }

                        if (isODIPresent) {
                            matchTypeSpinnerData.add("ODI");
                        }
                        if (isT20Present) {
                            matchTypeSpinnerData.add("T20");
                        }
                        if (isTestPresent) {
                            matchTypeSpinnerData.add("Test");
                        }
                        if (isT10Present) {
                            matchTypeSpinnerData.add("T10");
                        }
                        matchTypeAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();

                        firstTimeEntry = false;
                        activity.firstTimeStats = false;
                    } else {
                        // On an unsuccessful response the flag is still cleared, so the series is
                        // not fetched again. data keeps the empty HashMap from initialisations,
                        // and with stats empty, showRequiredUI shows the no-data view.
                        activity.firstTimeStats = false;
                        firstTimeEntry = false;
                    }
                    showRequiredUI();
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<Stats>>>> call, Throwable t) {
                    // Same clean-up as a failed response: spinner selections become active and the
                    // progress bar is hidden. firstTimeStats stays set, so a recreated tab fetches
                    // again.
                    firstTimeEntry = false;
                    showRequiredUI();
                }
            });
        }
    }

    /**
     * Called from either spinner. It maps the two selected labels back to map keys and rebuilds
     * stats from data. For example, "T20" with "Most Wickets" reads data.get("2").get("mw").
     */
    private void loadNewMatchType() {
        try {
            String matchType = matchTypeSpinner.getSelectedItem().toString();
            String matchTypeKey = "";
            if (matchType.equals("ODI")) {
                matchTypeKey = "1";
            } else if (matchType.equals("T20")) {
                matchTypeKey = "2";
            } else if (matchType.equals("Test")) {
                matchTypeKey = "3";
            } else if (matchType.equals("T10")) {
                matchTypeKey = "4";
            }

            String filter = spinner.getSelectedItem().toString();
            // A label with no matching branch is used unchanged as the category key.
            String categoryKey = filter;
            if (filter.equals("Most Runs")) {
                categoryKey = "mr";
            } else if (filter.equals("Most Wickets")) {
                categoryKey = "mw";
            } else if (filter.equals("Most Sixes")) {
                categoryKey = "ms";
            } else if (filter.equals("Highest Score")) {
                categoryKey = "hs";
            } else if (filter.equals("Best Bowling Figures")) {
                categoryKey = "bf";
            }


            stats.clear();
            // The adapter is told at once, so a lookup that fails below leaves an empty list under
            // the spinners, not the old rows. Both keys must be present in data. A missing one
            // throws inside the try, and the rest of the method is skipped.
            adapter.notifyDataSetChanged();
            List<Stats> list = data.get(matchTypeKey).get(categoryKey);
            for (Stats stat : list) {
                stats.add(stat);
            }

            adapter.notifyDataSetChanged();
            showRequiredUI();
        } catch (Exception e) {
        }
    }

    /**
     * Always hides the progress bar. It shows the no-data layout when data is null or the current
     * list is empty, and otherwise shows the content layout and redraws the rows.
     */
    private void showRequiredUI() {
        progressBar.setVisibility(View.GONE);
        if (data == null || stats.size() == 0) {
            allData.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            allData.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The call order matters: the views must be found before adapters binds them, and
     * initialisations must create the lists before adapters and loadData use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series_stats, container, false);
        findViews(view);
        initialisations();
        adapters();
        loadData();
        return view;
    }
}
