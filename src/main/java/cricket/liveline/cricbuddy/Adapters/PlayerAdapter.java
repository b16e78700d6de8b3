/*
 * Lists players with name, country and photo. The photo URL is the PLAYER_IMAGE_BASE_URL string
 * resource, then the player's numeric id in base 36, then ".png". Tapping a row starts
 * PlayerActivity with the same base-36 id, the name and the country as extras, so the list and the
 * detail screen use one id encoding. Each text and image step in onBindViewHolder has its own try,
 * so a failure in one field leaves the others bound.
 */
package cricket.liveline.cricbuddy.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.PlayerActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.Model.PlayerInfo;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerHolder> {

    private Context context;
    private ArrayList<PlayerInfo> players;

    public PlayerAdapter(Context context, ArrayList<PlayerInfo> players) {
        this.context = context;
        this.players = players;
    }

    // Converts the numeric id to its base-36 form (digits and upper-case letters).
    private String getPlayerID(int playerID) {

        // Zero gets an empty id here because the loop below would not run for it.
        if (playerID == 0)
            return "";

        StringBuilder stringBuilder = new StringBuilder();
        int remainder, quotient;
        String result = "";

        try {
            while (playerID != 0) {
                // Digits come out least significant first, so result is built in reverse. Example:
                // for 1000, 1000 % 36 = 28 gives 'S' and the quotient is 27. Then 27 gives 'R', so
                // result is "SR", and the reversal below gives "RS".
                remainder = playerID % 36;
                quotient = playerID / 36;

                if (remainder <= 9) {
                    result = "" + result + remainder;
                } else {
                    // Remainders 10 to 35 map to the letters 'A' to 'Z'. For example, 28 becomes
                    // 'A' + 18, which is 'S'.
                    char c = (char) ('A' + (remainder - 10));
                    result = "" + result + c;
                }
                playerID = quotient;
            }

            // Reading result backwards puts the most significant digit first.
            for (int i = result.length() - 1; i >= 0; i--) {
                stringBuilder.append("" + result.charAt(i));
            }
        } catch (Exception e) {

        } finally {
            // Returning from finally hands back whatever was built and suppresses any exception
            // raised in the try.
            return stringBuilder.toString();
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, int i) {

        try {
            holder.name.setText(players.get(i).getName());
        } catch (Exception e) {

        }

        try {
            holder.country.setText(players.get(i).getCountry());
        } catch (Exception e) {

        }

        // Image Settings.
        try {
            // Example: id 1000 loads the base URL followed by "RS.png".
            CommonFunctions.loadImage(context.getString(R.string.PLAYER_IMAGE_BASE_URL) + getPlayerID(players.get(i).getId()) + ".png", holder.image);
        } catch (Exception e) {

        }

    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_player, viewGroup, false);
        return new PlayerHolder(v);
    }

    public class PlayerHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView name;
        private TextView country;

        public PlayerHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image_item_player);
            name = itemView.findViewById(R.id.name_item_player);
            country = itemView.findViewById(R.id.country_item_player);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, PlayerActivity.class);
                    // The id is encoded the same way as the image URL. getAdapterPosition picks
                    // the row's position at tap time.
                    intent.putExtra("playerID", getPlayerID(players.get(getAdapterPosition()).getId()));
                    intent.putExtra("playerName", players.get(getAdapterPosition()).getName());
                    intent.putExtra("country", players.get(getAdapterPosition()).getCountry());
                    context.startActivity(intent);

                }
            });

        }
    }

}
