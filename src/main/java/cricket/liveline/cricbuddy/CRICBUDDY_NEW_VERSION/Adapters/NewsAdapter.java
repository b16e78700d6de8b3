/*
 * Shows news items in a RecyclerView, one row per entry of the list given to the constructor,
 * filling an image, title, description and formatted date. Tapping a row packs that item's fields
 * into an Intent and opens NewsActivity. A shared isClicked flag lets only the first tap through
 * until the owner calls resetAdapterClick.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.NewsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.News;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list reference is held as given, so the row count and bound data track whatever the
     * owner puts in it.
     */
    private ArrayList<News> newses;
    /**
     * Set by the first row tap and checked by every later tap, so repeated taps start NewsActivity
     * only once until resetAdapterClick clears it.
     */
    private boolean isClicked;

    public NewsAdapter(Context context, ArrayList<News> newses) {
        this.context = context;
        this.newses = newses;

        isClicked = false;
    }

    /**
     * Splits a hyphen-separated year-month-day string and rebuilds it as day, month name and year:
     * an input of the form yyyy-03-dd gives "dd March, yyyy". Only the month part is trimmed. A
     * month outside 1 to 12 adds no name, a non-numeric month throws NumberFormatException, and
     * fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private String getDateString(String date) {

        String[] values = date.split("-");

        String str = "";

        str = str + values[2] + " ";

        switch (Integer.parseInt(values[1].trim())) {
            case 1:
                str = str + "January";
                break;
            case 2:
                str = str + "February";
                break;
            case 3:
                str = str + "March";
                break;
            case 4:
                str = str + "April";
                break;
            case 5:
                str = str + "May";
                break;
            case 6:
                str = str + "June";
                break;
            case 7:
                str = str + "July";
                break;
            case 8:
                str = str + "August";
                break;
            case 9:
                str = str + "September";
                break;
            case 10:
                str = str + "October";
                break;
            case 11:
                str = str + "November";
                break;
            case 12:
                str = str + "December";
                break;
        }

        str = str + ", " + values[0];

        return str;
    }

    @Override
    public int getItemCount() {
        return newses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates NewsHolder instances.
        final NewsHolder newsHolder = (NewsHolder)holder;

        // Images are loaded only for a non-blank URL, else the image is cleared; any load failure
        // is swallowed so the row still binds its text.
        if(newses.get(position).getImage_url()!=null && !newses.get(position).getImage_url().trim().equals("")) {
            try {
                CommonFunctions.loadImage(newses.get(position).getImage_url(),newsHolder.image);
            }
            catch(Exception e) {

            }
        }
        else
            newsHolder.image.setImageDrawable(null);

        // Title and description are trimmed with no null check, so both must be non-null for every
        // item.
        newsHolder.title.setText(newses.get(position).getTitle().trim());
        newsHolder.description.setText(newses.get(position).getDescription().trim());
        // With no date the text view is cleared, so a recycled row shows no other item's date.
        if(newses.get(position).getDate()!=null && !newses.get(position).getDate().equals("") )
            newsHolder.date.setText("Added on : " + getDateString(newses.get(position).getDate().trim()));
        else
            newsHolder.date.setText("");




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with false applies the parent's layout parameters without attaching
        // the row, since RecyclerView attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.home_news_item, parent, false);

        return new NewsHolder(v);
    }

    /**
     * Until this is called, every row tap after the first is ignored.
     */
    public void resetAdapterClick() {
        isClicked = false;
    }

    public class NewsHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title, description, date;

        public NewsHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            date = itemView.findViewById(R.id.date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(isClicked)
                        return;

                    isClicked = true;

                    // The position is read at tap time, so the opened item matches what the row
                    // currently shows.
                    int pos = getAdapterPosition();

                    // The date is sent raw, not passed through getDateString, and the source
                    // travels under the key "copywrite".
                    Intent intent = new Intent(context, NewsActivity.class);
                    intent.putExtra("imageURL",newses.get(pos).getImage_url());
                    intent.putExtra("date",newses.get(pos).getDate());
                    intent.putExtra("copywrite",newses.get(pos).getSource());
                    intent.putExtra("title",newses.get(pos).getTitle());
                    intent.putExtra("description",newses.get(pos).getDescription());

                    context.startActivity(intent);
                }
            });
        }
    }
}
