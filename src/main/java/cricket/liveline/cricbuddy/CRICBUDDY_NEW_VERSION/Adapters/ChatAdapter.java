/*
 * Feeds a RecyclerView of chat messages taken from a list held by reference, so changes to that
 * list show up after a notify call. Each row gets one of two layouts. Messages whose uID equals
 * the activity's userID use type 2 with message_item2, and all others use type 1 with
 * message_item. Both branches format the message time the same way: a millisecond-timestamp string
 * is turned into a 12-hour "h:mm AM/PM" label, and the label is cleared if the time cannot be
 * parsed.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.ChatMessage;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Rows are read straight from messages on every bind, so the list must not shrink without a notify
 * call.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ChatMessage> messages;
    private MatchActivity activity;

    public ChatAdapter(Context context, ArrayList<ChatMessage> messages, MatchActivity activity) {
        this.context = context;
        this.messages = messages;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is chosen only when activity is non-null and the uID is non-null and equal to
        // activity.userID; otherwise it is type 1.
        if(activity!=null && messages.get(position).getuID()!=null && messages.get(position).getuID().equals(activity.userID))
            return 2;

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) {
            final ChatHolder holder1 = (ChatHolder) holder;
            holder1.name.setText(messages.get(position).getName());
            holder1.msg.setText(messages.get(position).getMessage());

            try{
                Calendar calendar = Calendar.getInstance();
                // getTime must hold decimal epoch milliseconds. A null or non-numeric value
                // throws, and the catch clears the label.
                calendar.setTimeInMillis(Long.parseLong(messages.get(position).getTime()));
                int hour=calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                boolean am=true;

                // Converts the 24-hour clock: hour 0 gives 12 AM, hour 12 stays 12 PM, and hour 15
                // becomes 3 PM.
                if(hour==0){
                    hour=12;
                }else if(hour>=12){
                    am=false;
                    if(hour!=12)
                        hour-=12;
                }

                String amPm=" AM";
                if(!am)amPm=" PM";

                // Minutes below 10 get a leading zero, so hour 15 and minute 7 give "3:07 PM".
                String time=""+hour+":"+(minute<10 ? "0"+minute : minute)+amPm;
                holder1.time.setText(time);

            }catch(Exception e){
                // Clearing the label also stops a recycled row from keeping an older message's
                // time.
                holder1.time.setText("");
            }
        }else if (holder.getItemViewType() == 2) {
            final ChatHolder2 holder2 = (ChatHolder2) holder;
            holder2.name.setText(messages.get(position).getName());
            holder2.msg.setText(messages.get(position).getMessage());

            try{
                Calendar calendar = Calendar.getInstance();
                // Same conversion as for type 1 rows, applied to the user's own messages.
                calendar.setTimeInMillis(Long.parseLong(messages.get(position).getTime()));
                int hour=calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                boolean am=true;

                if(hour==0){
                    hour=12;
                }else if(hour>=12){
                    am=false;
                    if(hour!=12)
                        hour-=12;
                }

                String amPm=" AM";
                if(!am)amPm=" PM";

                String time=""+hour+":"+(minute<10 ? "0"+minute : minute)+amPm;
                holder2.time.setText(time);

            }catch(Exception e){
                holder2.time.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
            return new ChatHolder(view);
        }

        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.message_item2, parent, false);
            return new ChatHolder2(view);
        }

        // getItemViewType only ever returns 1 or 2, so this null branch is not reached through it.
        return null;
    }

    /**
     * Both holders find the same three view ids; they differ only in the layout they are inflated
     * from.
     */
    public class ChatHolder extends RecyclerView.ViewHolder{
        private TextView name,msg,time;
        public ChatHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            msg=itemView.findViewById(R.id.msg);
            time=itemView.findViewById(R.id.time);
        }
    }

    public class ChatHolder2 extends RecyclerView.ViewHolder{
        private TextView name,msg,time;
        public ChatHolder2(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            msg=itemView.findViewById(R.id.msg);
            time=itemView.findViewById(R.id.time);
        }
    }
}
