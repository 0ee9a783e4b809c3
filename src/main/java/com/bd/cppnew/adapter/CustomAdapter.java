/*
 * Binds a list of volunteers to RecyclerView rows. Each row inflates the user item layout, and the
 * holder looks up its three text views once, so binding only sets text. The list is stored by
 * reference, so its size at each call is the item count.
 */
package com.bd.cppnew.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bd.cppnew.R;
import com.bd.cppnew.model.Volunteer;

import java.util.List;

/**
 * One row per volunteer: name and mobile number.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    /**
     * The wildcard type lets subclasses pass a list of any Volunteer subtype, such as donors; this
     * class only reads from it.
     */
    private List<? extends Volunteer> volunteerList;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * bloodGroup is looked up for every row, but this class never sets it; subclasses fill it.
         */
        public TextView name, bloodGroup, mobile;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            bloodGroup = view.findViewById(R.id.blood_group);
            mobile = view.findViewById(R.id.mobile);
        }
    }

    public CustomAdapter(List<? extends Volunteer> volunteerList) {
        this.volunteerList = volunteerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the stored list directly, so it must be below getItemCount().
        Volunteer volunteer = volunteerList.get(position);
        holder.name.setText(volunteer.getName());
        holder.mobile.setText(volunteer.getMobile());
    }

    @Override
    public int getItemCount() {
        return volunteerList.size();
    }
}
