/*
 * A RecyclerView adapter for a flat list that mixes innings headers (type 1) and session rows
 * (type 2). Each item's getType value chooses the holder. Each item's data string is read
 * differently by type: a header holds an innings number, and a session row holds dot-separated
 * fields.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SessionHistoryTableData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;

public class SessionHistoryTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SessionHistoryTableData> sessionHistoryTableData;

    public SessionHistoryTableAdapter(Context context, ArrayList<SessionHistoryTableData> sessionHistoryTableData) {
        this.context = context;
        this.sessionHistoryTableData = sessionHistoryTableData;
    }

    /**
     * Turns "1" to "6" into ordinals. Any other value gives "", and the header then reads "
     * Innings SSN".
     */
    private String getInningOrdinal(String inningNumber){
        switch (inningNumber) {
            case "1":
                return "1st";
            case "2":
                return "2nd";
            case "3":
                return "3rd";
            case "4":
                return "4th";
            case "5":
                return "5th";
            case "6":
                return "6th";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return sessionHistoryTableData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data itself, and onCreateViewHolder only builds holders for
        // 1 and 2.
        return sessionHistoryTableData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType=holder.getItemViewType();
        if(viewType == 1){
            ParentHolder parentHolder=(ParentHolder) holder;
            // For example, data "2" gives "2nd Innings SSN".
            parentHolder.inningNumber.setText(getInningOrdinal(sessionHistoryTableData.get(position).getData())+" Innings SSN");
        }
        else if(viewType == 2){
            ChildHolder childHolder=(ChildHolder) holder;
            // Child data is "over.open.pass"
            String[] array= sessionHistoryTableData.get(position).getData().split("\\.");
            // With fewer than three parts the labels after the missing index are left empty. For
            // example, "12.40" sets the session and open labels and clears pass.
            childHolder.open.setText("");
            // Clearing first matters because holders are recycled. Without it, a row with missing
            // parts would keep the open or pass text of a row bound earlier. The session label is
            // not cleared because split always yields at least one part.
            childHolder.pass.setText("");
            try{
                // For example, "12.40.45" gives "12 Over", "40 runs" and "45 runs".
                childHolder.session.setText(array[0]+" Over");
                childHolder.open.setText(array[1]+" runs");
                childHolder.pass.setText(array[2]+" runs");
            }catch (Exception ignored){}
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each of the two types has its own layout, inflated without attaching to the parent.
        if(viewType==1)
            return new ParentHolder(LayoutInflater.from(context).inflate(R.layout.item_session_history_table_parent,parent,false));
        else if(viewType == 2)
            return new ChildHolder(LayoutInflater.from(context).inflate(R.layout.item_session_history_table_child,parent,false));
        else return null;
    }

    /**
     * Header holder, which holds only the innings label.
     */
    public class ParentHolder extends RecyclerView.ViewHolder {
        private TextView inningNumber;

        public ParentHolder(@NonNull View itemView) {
            super(itemView);
            inningNumber=itemView.findViewById(R.id.inning_number);
        }
    }

    /**
     * Session row holder, whose three labels are filled from the split data parts in order.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {
        private TextView session,open,pass;

        public ChildHolder(@NonNull View itemView) {
            super(itemView);
            session=itemView.findViewById(R.id.session);
            open=itemView.findViewById(R.id.open);
            pass=itemView.findViewById(R.id.pass);
        }
    }

}
