/*
 * Shows the info tab of a match screen: teams, date and time, series, match number, venue, venue
 * statistics and both sides' playing eleven and bench lists. On the first visit it reads one match
 * node from a named Firebase app once, copies each known child into the InfoModel held by the
 * hosting MatchActivity, and then renders from that model. Later visits skip the read and render
 * straight from the same model. The activity also supplies the match key, team IDs and full names,
 * series details and the venue lookup state, so the fragment must be hosted by a MatchActivity.
 * Rendering ends in showRequiredUI, which swaps the progress bar for either the data panel or the
 * "unavailable" panel.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.Playing11Adapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.InfoModel;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class InfoFragment extends Fragment {

    private ProgressBar progressBar;
    private LinearLayout noData;
    private NestedScrollView data;
    private DatabaseReference infoDatabase;
    /**
     * Decides which panel showRequiredUI reveals. It is false until a read succeeds or cached
     * model data is used, and a cancelled read sets it back to false.
     */
    private boolean isAvailable;
    private CircleImageView image1, image2;
    private TextView team1, team2, team1PXI, team2PXI, team1Bench, team2Bench, dateTime, series, matchNumber, venue,
            avg1, avg2, avg3, avg4, lowestTotal, highestTotal, lowestDefended, highestChased;
    private ImageView imgTeam1Playing11, imgTeam2Playing11, imgTeam1Bench, imgTeam2Bench;
    /**
     * One adapter per grid. Each is built in initialisations over the matching list in
     * playersTeam1, playersTeam2, playersBench1 or playersBench2, and those lists are later
     * refilled in place.
     */
    private Playing11Adapter team1Adapter, team2Adapter, bench1Adapter, bench2Adapter;
    private RecyclerView team1Playing11, team2Playing11, team1Bench11, team2Bench11;
    private LinearLayout llTeam1Playing11, llTeam2Playing11, llTeam1Bench, llTeam2Bench;
    /**
     * Player ID lists refilled by getAllPlayerList. The same list objects are handed to the
     * adapters, so they are cleared and re-added rather than replaced.
     */
    private ArrayList<String> playersTeam1, playersTeam2, playersBench1, playersBench2;

    private UnifiedNativeAd nativeAd;

    public InfoFragment() {
        // Required empty public constructor
    }

    /**
     * The order of the calls matters. findViews must run first because the later steps use its
     * views, and databases must run before loadInfo because loadInfo reads from infoDatabase.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info2, container, false);

        findViews(view);
        initialisations();
        clicks();
        databases();
        loadInfo();

        return view;
    }

    private void findViews(View view) {
        progressBar = view.findViewById(R.id.info_pb);
        noData = view.findViewById(R.id.unavailable_info);
        data = view.findViewById(R.id.info_data);

        image1 = view.findViewById(R.id.image_1);
        team1 = view.findViewById(R.id.team_1);
        team2 = view.findViewById(R.id.team_2);
        image2 = view.findViewById(R.id.image_2);
        team1PXI = view.findViewById(R.id.team1_pxi);
        team2PXI = view.findViewById(R.id.team2_pxi);

        dateTime = view.findViewById(R.id.date_time);
        series = view.findViewById(R.id.series);
        matchNumber = view.findViewById(R.id.match_number);
        venue = view.findViewById(R.id.venue);

        avg1 = view.findViewById(R.id.avg1);
        avg2 = view.findViewById(R.id.avg2);
        avg3 = view.findViewById(R.id.avg3);
        avg4 = view.findViewById(R.id.avg4);

        lowestTotal = view.findViewById(R.id.lowest_total);
        highestTotal = view.findViewById(R.id.highest_total);
        lowestDefended = view.findViewById(R.id.lowest_defended);
        highestChased = view.findViewById(R.id.highest_chased);

        team1Bench = view.findViewById(R.id.team1_bench);
        team2Bench = view.findViewById(R.id.team2_bench);

        team1Playing11 = view.findViewById(R.id.team1_playing11);
        team2Playing11 = view.findViewById(R.id.team2_playing11);
        team1Bench11 = view.findViewById(R.id.team1_bench11);
        team2Bench11 = view.findViewById(R.id.team2_bench11);

        llTeam1Playing11 = view.findViewById(R.id.ll_team1_pxi);
        llTeam2Playing11 = view.findViewById(R.id.ll_team2_pxi);
        llTeam1Bench = view.findViewById(R.id.ll_team1_bench);
        llTeam2Bench = view.findViewById(R.id.ll_team2_bench);

        imgTeam1Playing11 = view.findViewById(R.id.img_team1_pxi);
        imgTeam2Playing11 = view.findViewById(R.id.img_team2_pxi);
        imgTeam1Bench = view.findViewById(R.id.img_team1_bench);
        imgTeam2Bench = view.findViewById(R.id.img_team2_bench);
    }

    /**
     * Each header row toggles its grid between VISIBLE and GONE and flips its arrow icon to match.
     * A grid in any other visibility state is left unchanged by a tap.
     */
    private void clicks() {
        llTeam1Playing11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible grid collapses and shows the down arrow. A hidden grid expands and
                // shows the up arrow.
                if(team1Playing11.getVisibility() == View.VISIBLE) {
                    team1Playing11.setVisibility(View.GONE);
                    imgTeam1Playing11.setImageResource(R.drawable.ic_arrow_drop_down);
                } else if(team1Playing11.getVisibility() == View.GONE) {
                    team1Playing11.setVisibility(View.VISIBLE);
                    imgTeam1Playing11.setImageResource(R.drawable.ic_arrow_drop_up);
                }
            }
        });

        llTeam2Playing11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(team2Playing11.getVisibility() == View.VISIBLE) {
                    team2Playing11.setVisibility(View.GONE);
                    imgTeam2Playing11.setImageResource(R.drawable.ic_arrow_drop_down);
                } else if(team2Playing11.getVisibility() == View.GONE) {
                    team2Playing11.setVisibility(View.VISIBLE);
                    imgTeam2Playing11.setImageResource(R.drawable.ic_arrow_drop_up);
                }
            }
        });

        llTeam1Bench.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(team1Bench11.getVisibility() == View.VISIBLE) {
                    team1Bench11.setVisibility(View.GONE);
                    imgTeam1Bench.setImageResource(R.drawable.ic_arrow_drop_down);
                } else if(team1Bench11.getVisibility() == View.GONE) {
                    team1Bench11.setVisibility(View.VISIBLE);
                    imgTeam1Bench.setImageResource(R.drawable.ic_arrow_drop_up);
                }
            }
        });

        llTeam2Bench.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(team2Bench11.getVisibility() == View.VISIBLE) {
                    team2Bench11.setVisibility(View.GONE);
                    imgTeam2Bench.setImageResource(R.drawable.ic_arrow_drop_down);
                } else if(team2Bench11.getVisibility() == View.GONE) {
                    team2Bench11.setVisibility(View.VISIBLE);
                    imgTeam2Bench.setImageResource(R.drawable.ic_arrow_drop_up);
                }
            }
        });
    }

    /**
     * Builds the reference to this match's node. If the fragment is not attached to an activity it
     * returns early, and infoDatabase stays unset.
     */
    private void databases() {
        MatchActivity activity = (MatchActivity) getActivity();

        if(activity == null) return;

        // The path is the iV3 node, then the activity's match key, inside the FirebaseApp
        // registered under the given name rather than the default app.
        infoDatabase = FirebaseDatabase.getInstance(FirebaseApp.getInstance("ce-1182")).getReference().child("iV3").child(activity.key);
    }

    /**
     * Creates the four player lists and their adapters and wires each to its RecyclerView. Every
     * adapter receives the activity's shared infoModel.
     */
    private void initialisations() {
        MatchActivity activity = (MatchActivity) getActivity();

        if(activity == null) return;

        isAvailable = false;

        playersTeam1 = new ArrayList<>();
        playersTeam2 = new ArrayList<>();
        playersBench1 = new ArrayList<>();
        playersBench2 = new ArrayList<>();

        team1Adapter = new Playing11Adapter(getActivity(), playersTeam1, activity, activity.infoModel);
        team2Adapter = new Playing11Adapter(getActivity(), playersTeam2, activity, activity.infoModel);
        bench1Adapter = new Playing11Adapter(getActivity(), playersBench1, activity, activity.infoModel);
        bench2Adapter = new Playing11Adapter(getActivity(), playersBench2, activity, activity.infoModel);

        // Three columns with vertical scrolling turned off, so each grid does not scroll on its
        // own and the enclosing NestedScrollView scrolls the whole page.
        team1Playing11.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        team2Playing11.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        team1Bench11.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        team2Bench11.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        team1Playing11.setAdapter(team1Adapter);
        team2Playing11.setAdapter(team2Adapter);
        team1Bench11.setAdapter(bench1Adapter);
        team2Bench11.setAdapter(bench2Adapter);
    }

    /**
     * Renders from the activity's model right away when firstTimeInfo is false. Otherwise it
     * starts a one-time database read whose callback fills the model and then renders.
     */
    private void loadInfo() {
        MatchActivity activity = (MatchActivity) getActivity();

        if(activity == null) return;

        // The model on the activity outlives this fragment. After the first successful load,
        // later views render straight from it without hitting the database; a cancelled read is
        // tried again.
        if(!activity.firstTimeInfo) {
            isAvailable = true;
            setData();
            showRequiredUI();
            return;
        }

        // A single-value listener fires once, with either the whole snapshot or a cancellation,
        // and is then removed. Later changes on the server are therefore not pushed to this
        // screen.
        infoDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // The activity is looked up again because the callback can arrive after the
                // fragment has been detached, in which case nothing is written or shown.
                MatchActivity activity = (MatchActivity) getActivity();

                if(activity == null) return;

                String key, value;

                isAvailable = true;

                Iterable<DataSnapshot> children = snapshot.getChildren();
                Iterator<DataSnapshot> childIterator = children.iterator();

                // Each top-level child is routed by its key to one setter on the shared model.
                // Keys that no branch matches are ignored, so extra server fields do no harm.
                while (childIterator.hasNext()) {
                    DataSnapshot child = childIterator.next();
                    key = child.getKey();
                    // Every value is stored as its toString form, so numbers arrive in the model
                    // as strings, for example 145 becomes "145".
                    value = child.getValue().toString();

                    if(key.equals("dt")) {
                        activity.infoModel.setDt(value);
                    } else if (key.equals("hth")) {
                        activity.infoModel.setHth(value);
                    } else if (key.equals("m")) {
                        activity.infoModel.setM(value);
                    } else if (key.equals("s")) {
                        activity.infoModel.setS(value);
                    } else if (key.equals("t")) {
                        activity.infoModel.setT(value);
                    } else if (key.equals("tb")) {
                        activity.infoModel.setTb(value);
                    } else if (key.equals("tp")) {
                        activity.infoModel.setTp(value);
                    } else if (key.equals("u")) {
                        activity.infoModel.setU(value);
                    } else if (key.equals("v")) {
                        activity.infoModel.setV(value);
                    } else if (key.equals("vsp")) {
                        // The vsp child is itself a map, so its own children are walked and routed
                        // the same way. This loop reuses the outer key and value variables.
                        Iterable<DataSnapshot> venueStats = child.getChildren();
                        Iterator<DataSnapshot> venueStatIterator = venueStats.iterator();
                        while (venueStatIterator.hasNext()) {
                            DataSnapshot venueStat = venueStatIterator.next();
                            key = venueStat.getKey();
                            value = venueStat.getValue().toString();

                            if(key.equals("a1")) {
                                activity.infoModel.setA1(value);
                            } else if (key.equals("a2")) {
                                activity.infoModel.setA2(value);
                            } else if (key.equals("a3")) {
                                activity.infoModel.setA3(value);
                            } else if (key.equals("a4")) {
                                activity.infoModel.setA4(value);
                            } else if (key.equals("h")) {
                                activity.infoModel.setH(value);
                            } else if (key.equals("hc")) {
                                activity.infoModel.setHc(value);
                            } else if (key.equals("l")) {
                                activity.infoModel.setL(value);
                            } else if (key.equals("ld")) {
                                activity.infoModel.setLd(value);
                            } else if (key.equals("tm")) {
                                activity.infoModel.setTm(value);
                            } else if (key.equals("x")) {
                                // Inside vsp, the keys x and y go to setWinBatFirst and
                                // setWinBowlFirst. At the top level the same keys go to setX and
                                // setY, so the meaning of a key depends on its nesting level.
                                activity.infoModel.setWinBatFirst(value);
                            } else if (key.equals("y")) {
                                activity.infoModel.setWinBowlFirst(value);
                            }
                        }
                    } else if (key.equals("x")) {
                        // Besides storing the raw top-level x string, it is split into captain and
                        // wicketkeeper IDs through storeCaptainAndWicketKeepers.
                        activity.infoModel.setX(value);
                        storeCaptainAndWicketKeepers(activity.infoModel, activity.infoModel.getX());
                    } else if (key.equals("y")) {
                        activity.infoModel.setY(value);
                    }
                }

                // Runs only after every child has been copied, so each adapter receives the
                // complete model, including the captain and keeper IDs.
                team1Adapter.setNewIDs(activity.infoModel);
                team2Adapter.setNewIDs(activity.infoModel);
                bench1Adapter.setNewIDs(activity.infoModel);
                bench2Adapter.setNewIDs(activity.infoModel);

                // Marks the model as filled, so loadInfo on any later creation of this fragment
                // takes the cached path without a read.
                activity.firstTimeInfo = false;
                setData();
                showRequiredUI();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                isAvailable = false;
                showRequiredUI();
            }
        });
    }

    /**
     * Pushes every field of the activity's model into the views. Missing, blank or unparsable
     * parts fall back to a dash, an empty name or the app icon. It is public and depends only on
     * the model, so it can be called again to re-render.
     */
    public void setData() {

        MatchActivity activity = (MatchActivity) getActivity();

        if(activity == null) return;

        //loading images
        if(activity.infoModel.getT() != null && !activity.infoModel.getT().trim().equals("")) {
            // t holds two team IDs joined by "-". Part 0 feeds the left-hand image and name, and
            // part 1 feeds the right-hand ones.
            String[] team1ID_Team2ID = activity.infoModel.getT().split("-");
            // Each side has its own try block, so a t value with no "-" still loads the first
            // image. The missing second index then only makes the second side fall back to the app
            // icon.
            try {
                String teamID = team1ID_Team2ID[0];
                if(teamID != null && !teamID.trim().equals("")) {
                    CommonFunctions.loadImage(activity.getString(R.string.IMAGE_BASE_URL) + teamID + ".png", image1);
                } else {
                    image1.setBackgroundResource(R.drawable.app_icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
                image1.setBackgroundResource(R.drawable.app_icon);
            }
            try {
                String teamID = team1ID_Team2ID[1];
                if(teamID != null && !teamID.trim().equals("")) {
                    CommonFunctions.loadImage(activity.getString(R.string.IMAGE_BASE_URL) + teamID + ".png", image2);
                } else {
                    image2.setBackgroundResource(R.drawable.app_icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
                image2.setBackgroundResource(R.drawable.app_icon);
            }
        } else {
            image1.setBackgroundResource(R.drawable.app_icon);
            image2.setBackgroundResource(R.drawable.app_icon);
        }

        //teams names
        if(activity.infoModel.getT() != null && !activity.infoModel.getT().trim().equals("")) {
            String[] team1ID_Team2ID = activity.infoModel.getT().split("-");
            try {
                String teamID = team1ID_Team2ID[0];
                if(teamID != null && !teamID.trim().equals("")) {
                    // The left-hand column follows the order of IDs in t, not the activity's team
                    // order. For t "B-A" where B equals activity.team2ID, the left views show
                    // team2FullName. An ID that matches neither team leaves the names empty.
                    if(teamID.equals(activity.team1ID)) {
                        team1.setText(activity.team1FullName);
                        team1PXI.setText(activity.team1FullName);
                        team1Bench.setText(activity.team1FullName);
                    } else if(teamID.equals(activity.team2ID)) {
                        team1.setText(activity.team2FullName);
                        team1PXI.setText(activity.team2FullName);
                        team1Bench.setText(activity.team2FullName);
                    } else {
                        team1.setText("");
                        team1PXI.setText("");
                        team1Bench.setText("");
                    }
                } else {
                    team1.setText("");
                    team1PXI.setText("");
                    team1Bench.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                team1.setText("");
                team1PXI.setText("");
                team1Bench.setText("");
            }
            try {
                String teamID = team1ID_Team2ID[1];
                if(teamID != null && !teamID.trim().equals("")) {
                    if(teamID.equals(activity.team1ID)) {
                        team2.setText(activity.team1FullName);
                        team2PXI.setText(activity.team1FullName);
                        team2Bench.setText(activity.team1FullName);
                    } else if(teamID.equals(activity.team2ID)) {
                        team2.setText(activity.team2FullName);
                        team2PXI.setText(activity.team2FullName);
                        team2Bench.setText(activity.team2FullName);
                    } else {
                        team2.setText("");
                        team2PXI.setText("");
                        team2Bench.setText("");
                    }
                } else {
                    team2.setText("");
                    team2PXI.setText("");
                    team2Bench.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                team2.setText("");
                team2PXI.setText("");
                team2Bench.setText("");
            }
        }

        //loading match date and time
        if(activity.infoModel.getDt() != null && !activity.infoModel.getDt().trim().equals("")) {
            String tempDate = "";
            // dt is split at "T" into a date part and a time part, and each part is formatted on
            // its own. The date part has the form year-month-day, and the time part has the form
            // hour:minute.
            String[] dateTimeParts = activity.infoModel.getDt().split("T");
            try {
                tempDate = getDate(dateTimeParts[0]);
            } catch (Exception e) {

            }
            try {
                // The comma is added only when a date was produced. With no usable date, only the
                // time is shown, and with neither, the view shows "-".
                if(!tempDate.equals("")) tempDate = tempDate + ", ";
                tempDate = tempDate + getTime(dateTimeParts[1]);
            } catch (Exception e) {

            }
            if(!tempDate.equals("")) {
                dateTime.setText(tempDate);
            } else {
                dateTime.setText("-");
            }
        } else {
            dateTime.setText("-");
        }

        //setting series name
        if(activity.seriesName == null || activity.seriesName.trim().equals("")) {
            // Without a series name, the label shows "-" and no click listener is attached.
            series.setText("-");
        } else {
            series.setText(activity.seriesName);
            // Opens the series details screen. The activity's seriesID is passed under both the
            // seriesFKey and seriesID extras, and hideStats is set to true.
            series.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SeriesDetailsActivity.class);
                    intent.putExtra("seriesFKey", activity.seriesID);
                    intent.putExtra("seriesName", activity.seriesName);
                    intent.putExtra("seriesID", activity.seriesID);
                    intent.putExtra("hideStats", true);
                    getActivity().startActivity(intent);
                }
            });
        }

        //setting match no./type
        if(activity.infoModel.getM() != null && !activity.infoModel.getM().trim().equals("")) {
            // m is split at "/", and the first two parts go to
            // CommonFunctions.getMatchNumberWithoutN. If there is no second part, the index throws
            // and the text stays "-".
            String[] matchNoType = activity.infoModel.getM().split("/");
            String matchNo = "-";
            try {
                matchNo = CommonFunctions.getMatchNumberWithoutN(matchNoType[0], matchNoType[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            matchNumber.setText(matchNo);
        } else {
            matchNumber.setText("-");
        }

        //setting venue name
        if(activity.infoModel.getV() != null && !activity.infoModel.getV().equals("")) {
            // getVenue may return "-" while it asks the activity to reload the venue map.
            venue.setText(getVenue(activity.infoModel.getV()));
        } else {
            venue.setText("-");
        }

        //setting venue averages
        if(activity.infoModel.getA1() != null
                && !activity.infoModel.getA1().trim().equals("")
                && !activity.infoModel.getA1().trim().equalsIgnoreCase("na")) {
            // This rule is shared by each of the venue statistics below. A value is shown as
            // stored only when it is non-null, non-blank and not "na" in any letter case,
            // otherwise a dash is shown. For example, "NA" and "  " both display "-".
            avg1.setText(activity.infoModel.getA1());
        } else {
            avg1.setText("-");
        }

        if(activity.infoModel.getA2() != null
                && !activity.infoModel.getA2().trim().equals("")
                && !activity.infoModel.getA2().trim().equalsIgnoreCase("na")) {
            avg2.setText(activity.infoModel.getA2());
        } else {
            avg2.setText("-");
        }

        if(activity.infoModel.getA3() != null
                && !activity.infoModel.getA3().trim().equals("")
                && !activity.infoModel.getA3().trim().equalsIgnoreCase("na")) {
            avg3.setText(activity.infoModel.getA3());
        } else {
            avg3.setText("-");
        }

        if(activity.infoModel.getA4() != null
                && !activity.infoModel.getA4().trim().equals("")
                && !activity.infoModel.getA4().trim().equalsIgnoreCase("na")) {
            avg4.setText(activity.infoModel.getA4());
        } else {
            avg4.setText("-");
        }

        //lowest total
        if(activity.infoModel.getL() != null
                && !activity.infoModel.getL().trim().equals("")
                && !activity.infoModel.getL().trim().equalsIgnoreCase("na")) {
            lowestTotal.setText(activity.infoModel.getL());
        } else {
            lowestTotal.setText("-");
        }

        //highest total
        if(activity.infoModel.getH() != null
                && !activity.infoModel.getH().trim().equals("")
                && !activity.infoModel.getH().trim().equalsIgnoreCase("na")) {
            highestTotal.setText(activity.infoModel.getH());
        } else {
            highestTotal.setText("-");
        }

        //lowest defended
        if(activity.infoModel.getLd() != null
                && !activity.infoModel.getLd().trim().equals("")
                && !activity.infoModel.getLd().trim().equalsIgnoreCase("na")) {
            lowestDefended.setText(activity.infoModel.getLd());
        } else {
            lowestDefended.setText("-");
        }

        if(activity.infoModel.getHc() != null
                && !activity.infoModel.getHc().trim().equals("")
                && !activity.infoModel.getHc().trim().equalsIgnoreCase("na")) {
            highestChased.setText(activity.infoModel.getHc());
        } else {
            highestChased.setText("-");
        }

        //setting playing 11
        if(activity.infoModel.getTp() != null && !activity.infoModel.getTp().trim().equals("")) {
            // tp holds the two playing elevens separated by "/", and each side is a "-"-joined
            // list of player IDs. Each side is filled and its adapter notified inside its own try
            // block, so a missing second side leaves team 2's grid unchanged.
            String[] playingXI = activity.infoModel.getTp().split("/");

            try {
                getAllPlayerList(playingXI[0], playersTeam1);
                team1Adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

            try {
                getAllPlayerList(playingXI[1], playersTeam2);
                team2Adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }

        //setting bench
        if(activity.infoModel.getTb() != null && !activity.infoModel.getTb().trim().equals("")) {
            // tb holds the bench lists in the same "/" and "-" layout as tp. Bench 1 and bench 2
            // are filled and notified in the same way.
            String[] bench11 = activity.infoModel.getTb().split("/");

            try {
                getAllPlayerList(bench11[0], playersBench1);
                bench1Adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

            try {
                getAllPlayerList(bench11[1], playersBench2);
                bench2Adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Replaces the contents of players with the "-"-separated IDs in list, keeping their order.
     * For example, "11-22-33" gives three entries.
     */
    private void getAllPlayerList(String list, ArrayList<String> players) {
        MatchActivity activity = (MatchActivity) getActivity();

        if(activity == null) return;
        // An empty or blank list returns before the clear, so the previous contents of players are
        // kept rather than emptied.
        if(list == null || list.trim().equals("")) return;

        players.clear();
        String[] playerIDs = list.split("-");

        try {
            for(int i = 0; i < playerIDs.length; i++) {
                players.add(playerIDs[i]);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reorders a year-month-day string as the day, a space, the month name, a comma and the year.
     * For example, a month part of "3" gives the name March between the day and the year.
     */
    private String getDate(String date) {
        String ret = "";

        if(date == null || date.trim().equals("")) return ret;

        try {
            String[] breaks = date.split("-");
            String day = breaks[2];
            String month = getMonth(breaks[1]);
            String year = breaks[0];

            // If there are fewer than three "-" parts, the index throws and the method returns ""
            // after printing the stack trace.
            ret = day + " " + month + ", " + year;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Converts a 24-hour "hour:minute" string to a 12-hour form with an AM or PM suffix. Any
     * seconds after a second colon are dropped, because only the first two parts are used.
     */
    private String getTime(String time) {
        String ret = "";

        if(time == null || time.trim().equals("")) return ret;

        String temp = time.trim();
        try {
            String[] breaks = temp.split(":");
            int hour = Integer.parseInt(breaks[0]);
            boolean isAM = false;

            // Hour 0 becomes 12 AM and hours 1 to 11 stay as they are with AM. Hour 12 stays 12
            // with PM, and larger hours wrap with modulo 12 to PM. For example, "00:30" gives
            // "12:30 AM", "12:00" gives "12:00 PM" and "13:05" gives "1:05 PM".
            if(hour == 0) {
                isAM = true;
                hour = 12;
            } else if(hour < 12) {
                isAM = true;
            } else if(hour == 12) {
                isAM = false;
            } else {
                hour = hour % 12;
                isAM = false;
            }

            // The minute text is copied as it is, so leading zeros are kept. A missing minute part
            // throws, and the method returns "".
            String min = breaks[1];

            ret = hour + ":" + min + " " + ((isAM) ? "AM" : "PM");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Looks up a venue ID in the activity's map database through CommonFunctions. A blank ID or a
     * detached fragment gives "-".
     */
    private String getVenue(String venueID) {

        MatchActivity activity = ((MatchActivity) getActivity());

        if(activity == null) return "-";

        if(venueID == null || venueID.trim().equals("")) return "-";

        String venueName = CommonFunctions.getVenueFromDB(activity.mapDatabase, venueID);
        if(venueName.equals("")) {
            // The isVenueAgainLoaded flag lives on the activity, so at most one reload of the
            // venue map is started per activity, however many unknown venues are asked for. Until
            // a name is found, the result is "-".
            if(!activity.isVenueAgainLoaded) {
                activity.isVenueAgainLoaded = true;
                CommonFunctions.loadVenueMap(activity.sharedPreferences, activity.mapDatabase, activity.apiRequest, activity);
            }
            return "-";
        } else {
            return venueName;
        }
    }

    /**
     * Maps a month number to its English name. The month number may have a leading zero for months
     * 1 to 9. Anything outside 1 to 12, such as "13" or "00", gives "".
     */
    private String getMonth(String month) {
        String ret = "";

        if(month == null || month.trim().equals("")) return ret;

        String temp = month.trim();

        if(temp.equals("01") || temp.equals("1")) {
            ret = "January";
        } else if(temp.equals("02") || temp.equals("2")) {
            ret = "February";
        } else if(temp.equals("03") || temp.equals("3")) {
            ret = "March";
        } else if(temp.equals("04") || temp.equals("4")) {
            ret = "April";
        } else if(temp.equals("05") || temp.equals("5")) {
            ret = "May";
        } else if(temp.equals("06") || temp.equals("6")) {
            ret = "June";
        } else if(temp.equals("07") || temp.equals("7")) {
            ret = "July";
        } else if(temp.equals("08") || temp.equals("8")) {
            ret = "August";
        } else if(temp.equals("09") || temp.equals("9")) {
            ret = "September";
        } else if(temp.equals("10")) {
            ret = "October";
        } else if(temp.equals("11")) {
            ret = "November";
        } else if(temp.equals("12")) {
            ret = "December";
        }

        return ret;
    }

    /**
     * Splits the string at "/" and fills up to four IDs in order: team 1 captain, team 1
     * wicketkeeper, team 2 captain and team 2 wicketkeeper. For example, "11/22/33" sets the first
     * three and leaves the team 2 keeper as it was.
     */
    private void storeCaptainAndWicketKeepers(InfoModel model, String captainsAndKeepers) {
        if(captainsAndKeepers == null || captainsAndKeepers.trim().equals("")) return;

        try {
            String[] captainKeeperIDs = captainsAndKeepers.split("/");

            if(captainKeeperIDs.length > 0) {
                model.setTeam1CaptainID(captainKeeperIDs[0]);
            }

            if(captainKeeperIDs.length > 1) {
                model.setTeam1WicketKeeperID(captainKeeperIDs[1]);
            }

            if(captainKeeperIDs.length > 2) {
                model.setTeam2CaptainID(captainKeeperIDs[2]);
            }

            if(captainKeeperIDs.length > 3) {
                model.setTeam2WicketKeeperID(captainKeeperIDs[3]);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Always hides the progress bar. Exactly one of the data panel and the "unavailable" panel is
     * then shown, chosen by isAvailable.
     */
    private void showRequiredUI() {
        progressBar.setVisibility(View.GONE);

        if(isAvailable) {
            data.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            data.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }
}
